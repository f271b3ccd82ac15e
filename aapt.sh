#!/usr/bin/env bash
# Unpacks the aar dependencies (classes into target/classes) and makes each app's R and resource APK with aapt.
set -e
cd "$(dirname "$0")"
res=() pkgs=()
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d target/classes; done
  [ -d "$dir/res" ] && res+=(-S "$dir/res") && pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
for app in sweetrecipes urdudalrecipes; do
  aapt package -f -m --auto-add-overlay -M src/$app/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/$app/assets \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/$app.apk
  mkdir -p target/$app/com/android/tools
  printf 'android_merged_manifest=src/%s/AndroidManifest.xml\nandroid_resource_apk=target/%s.apk\n' \
    $app $app > target/$app/com/android/tools/test_config.properties
done
