#!/usr/bin/env bash
# Copies src/main/java less build/kept-out.txt to the folder that is compiled; unpacks each AAR (classes onto the class path, res/ for aapt) and links src/main/res with every AAR's res/ in one
# aapt run: R.java for the app's R packages and each AAR's, all sharing one set of ids, the resources APK, and the
# config that Robolectric reads from the test class path.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
out="$target/generated-sources/r"
rm -rf "$target/src-build" && cp -r "$base/src/main/java" "$target/src-build"
while read -r kept; do rm -f "$target/src-build/$kept"; done < "$base/build/kept-out.txt"
rm -rf "$out" && mkdir -p "$out" "$target/classes" "$target/test-classes/com/android/tools"
pkgs=$(grep -v '^#' "$base/build/r-packages.txt" | tr '\n' ':')
args=(-S "$base/src/main/res")
for aar in "$target"/aar/*.aar; do
  d="${aar%.aar}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -x "META-INF/*" -d "$target/classes" || [ $? -eq 11 ]; fi
    done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs="$pkgs$pkg:"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$out" -M "$base/src/main/AndroidManifest.xml" \
  "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs%:}" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.lorvaria.cleaner
PROPS
