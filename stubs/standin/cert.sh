#!/bin/bash
# Writes $1/hosts-K for the test JVMs K = 1..4 (every name of stubs/standin/hosts at address
# 127.0.K.$2, $2 defaulting to 1) and $1/standin.jks, the server stand-in's key and certificate for
# those names (password "standin"), which the runs trust with -Djavax.net.ssl.trustStore.
set -e
D=$1; N=${2:-1}; H="$(dirname "$0")/hosts"
mkdir -p "$D"
for K in 1 2 3 4; do sed "/ localhost$/!s/^127\.0\.0\.1 /127.0.$K.$N /" "$H" > "$D/hosts-$K"; done
[ -f "$D/standin.jks" ] && [ "$D/standin.jks" -nt "$H" ] && exit 0
rm -f "$D/standin.jks"
SAN=$(grep -v '^#' "$H" | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' | sed 's/,$//')
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
  -ext "SAN=$SAN" -keystore "$D/standin.jks" -storepass standin -keypass standin -storetype JKS 2>/dev/null
