#!/usr/bin/env bash
# Android resources for the Maven build: jetifies the AARs on the old support library, puts each
# unpacked AAR's classes where javac and surefire see them (and, alone, in aar-classes), compiles
# the app's and the AARs' resources with aapt into one set of R classes and target/resources.ap_,
# and writes Robolectric's test_config.properties.
# Arguments: the framework resource apk that aapt links against (-I), the build directory.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
target=${2:-$base/target}
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/aar-classes" "$gen" "$target/test-classes/com/android/tools" "$target/assets"

# R packages that the sources import beside the manifest's own
packages=(com.pingan.course.module.practicepartner com.iflytek.aitrs.sdk com.alivc.ffmpeg)
res_dirs=()
# AARs on the old support library are rewritten to androidx first, as Android's build jetifies them
for file in "$target"/support-aars/*.aar; do
  [ -e "$file" ] || continue
  jetified=$target/aars/jetified-$(basename "$file")
  rm -f "$target/aars/$(basename "$file")"
  [ -f "$jetified" ] || java -cp "$target/jetifier/*" "$base/build/Jetify.java" "$file" "$jetified"
done
for file in "$target"/aars/*.aar; do
  aar=$target/aar/$(basename "$file" .aar)
  if [ ! -d "$aar" ]; then
    mkdir -p "$aar" && (cd "$aar" && unzip -qo "$file")
  fi
  if [ -f "$aar/classes.jar" ]; then
    (cd "$target/classes" && unzip -qo "$aar/classes.jar")
    (cd "$target/aar-classes" && unzip -qo "$aar/classes.jar")
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # this aapt cannot read <id name="x"/> in values
    { grep -rlE '<id name=' "$aar/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    res_dirs+=(-S "$aar/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(IFS=:; echo "${packages[*]}")
assets=$base/src/main/assets
[ -d "$assets" ] || assets=$target/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_dirs[@]}" \
  -A "$assets" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
PROPS
