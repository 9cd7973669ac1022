#!/bin/bash
# Puts the AARs' classes on the class path (target/classes) and makes R with Debian's aapt
# from src/main/res and the AARs' resources; writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target; X=$T/aar-x; R=$T/generated-sources/r
mkdir -p $X $R $T/classes $T/test-classes/com/android/tools
res=(); pkgs=()
for aar in $T/aars/*.aar; do
  d=$X/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ]; then
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
    rm -rf $T/classes/META-INF; touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk -J $R -F $T/resources.ap_ \
  ${extra:+--extra-packages $extra}
rm -f $R/com/syratia/zone/Manifest.java   # src/main/java holds the app's own copy
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml

android_custom_package=com.syratia.zone
P
