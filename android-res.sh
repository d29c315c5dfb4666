#!/bin/bash
# Unpacks the AARs that Maven copied to $1/aar into $1/classes, and makes R for the app, its own
# packages and each AAR with Debian's aapt (shared/BUILD.md). Robolectric then loads the real resources.
set -e
T=$1; B=$(pwd)
OWN=com.zentaria.dallas_core:com.zentaria.dallas_mo:com.zentaria.movinginspection:com.zentaria.publics:com.example.pdfpager:me.minetsh.imaging
rm -rf "$T/aar-x" "$T/generated-sources/r"; mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" src/main/assets
RES=(); PK=$OWN
for a in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$a" .aar)"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qn "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qn "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; done
  [ -f "$d/res/values/values.xml" ] && sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$d/res/values/values.xml"
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
python3 jetify.py "$T/classes/com/scwang"
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" --extra-packages "$PK"
mkdir -p "$T/classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.zentaria.dallas\n' \
  "$B/src/main/AndroidManifest.xml" "$(cd "$T" && pwd)/resources.ap_" "$B/src/main/assets" > "$T/classes/com/android/tools/test_config.properties"
