#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml). Maven puts no AAR on a class path and has no
# Android resource step, so this unpacks the AARs that Maven copied to target/aars (their classes
# into the class output: main ones into target/classes, test-only ones into target/test-classes),
# links the app's resources and assets with those of the AARs using Debian's aapt into
# target/resources.ap_, keeps the libraries' R classes in target/generated-sources/r (the app's
# own R is the committed R.java, whose numbers res/values/public.xml pins) and tells Robolectric
# where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=()
packages=()

# $1: the AAR, $2: where its classes go
unpack() {
    local d="$t/aar/$(basename "$1" .aar)"
    [ -d "$d" ] && return 1
    mkdir -p "$d"
    unzip -qo "$1" -d "$d"
    local j
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
    return 0
}

for aar in "$t"/aars/main/*.aar; do
    unpack "$aar" "$t/classes"
    d="$t/aar/$(basename "$aar" .aar)"
    if [ -d "$d/res" ]; then
        # aapt 1 reads neither <id name="x"/> nor the API 31 attribute android:lStar.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' \
            -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' {} +
        { grep -rl 'android:lStar' "$d/res" || true; } | xargs -r sed -i 's|android:lStar="[^"]*"||g'
        res_args+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$t"/aars/test/*.aar; do
    unpack "$aar" "$t/test-classes" || true
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
rm "$t/generated-sources/r/com/brarivio/clothesdesigner/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.brarivio.clothesdesigner
PROPS
