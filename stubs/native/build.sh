#!/bin/bash
# Builds the native-library stand-ins (libdallascommon, libJNIPushApi, libJNIFaceApi) into $1/native,
# the folder that the tests' java.library.path names. Needs gcc and the JDK's JNI headers.
set -e
OUT=$1/native; D=$(cd "$(dirname "$0")" && pwd)
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
for n in dallascommon JNIPushApi JNIFaceApi; do
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$OUT/lib$n.so" "$D/$n.c"
done
