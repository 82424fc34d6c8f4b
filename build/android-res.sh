#!/usr/bin/env bash
# Build step for Android resources with plain Maven (run by pom.xml in generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to TARGET/aar, puts their classes into
# TARGET/classes, links every resource with Debian's aapt 1 into R classes (app, own packages and
# every AAR package) and TARGET/resources.ap_, writes com.briravio.wmlib.R2 (a copy of its R for
# ButterKnife annotations) and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf "$T/aar-unpacked" "$GEN"
mkdir -p "$T/aar-unpacked" "$T/classes" "$GEN"
pkgs="com.briravio.wmlib:com.briravio.common"
res=()
for a in "$T"/aar/*/*.aar; do
    d=$T/aar-unpacked/$(basename "$a" .aar)
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; done
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    if [ -d "$d/res" ]; then
        # aapt 1 rejects <id name="x"/> in values
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -J "$GEN" \
    -F "$T/resources.ap_" --extra-packages "$pkgs" -S src/main/res "${res[@]}"
sed 's/public final class R {/public final class R2 {/' "$GEN/com/briravio/wmlib/R.java" > "$GEN/com/briravio/wmlib/R2.java"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.briravio.thApp
PROPS
