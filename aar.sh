#!/bin/bash
# Build step that pom.xml runs: Maven puts no AAR on a class path, so this unpacks the support library's AARs
# (copied to target/aar) onto it, links their res/ and the app's with Debian's aapt into target/gen (R and
# resources.apk), and tells Robolectric where the resources are.
set -e
cd "$(dirname "$0")/target"
mkdir -p gen classes test-classes/com/android/tools
res=""; pkgs=""
for a in $(find aar -name '*.aar' | sort); do
  d=ex/${a%.aar}; mkdir -p $d; unzip -qo $a -d $d
  out=classes; case $a in aar/androidx/test/*) out=test-classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
  if [ -n "$(ls $d/res 2>/dev/null)" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
  --extra-packages ${pkgs#:} -J gen -F gen/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.melnenex\n' \
  "$(cd ..; pwd)/src/main/AndroidManifest.xml" "$PWD/gen/resources.apk" > test-classes/com/android/tools/test_config.properties
