#!/usr/bin/env bash
# Before the app compiles: aapt makes R (for the app and each library package) and the resources APK from
# src/main/res, assets and the libraries' res; Robolectric finds them through test_config.properties; the sources
# that compile so far are linked into $out/src (excluded.txt lists those left out until their gaps are filled).
set -e
app=$(cd "$(dirname "$0")" && pwd); root=$(dirname "$app"); out=$1; libs=$2
res=(); pkgs=()
for d in "$libs"/aar/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
rm -rf "$out/r" "$out/src" "$out/resources.apk"; mkdir -p "$out/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.apk" 2>&1 | grep -v 'libpng warning' || true
[ -f "$out/resources.apk" ] || { echo "aapt failed"; exit 1; }
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.zalbenex.cidian\n' \
  "$out/resources.apk" "$root/src/main/AndroidManifest.xml" > "$out/test-classes/com/android/tools/test_config.properties"
cd "$root/src/main/java"
find . -type f | sed 's|^\./||' | grep -vxFf <(grep -v "^#" "${EXCLUDED:-$app/excluded.txt}" | sed "/^$/d"; echo /dev/null) | while read -r f; do
  mkdir -p "$out/src/$(dirname "$f")"; ln -s "$PWD/$f" "$out/src/$f"
done
