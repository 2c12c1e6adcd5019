#!/bin/bash
# Run by Maven in generate-sources: explodes the AARs that Maven copied into target/aar and
# target/aar-test, puts their classes into the class folders, makes R and the resource package
# with Debian's aapt, and writes the config that Robolectric's binary resource mode reads.
set -euo pipefail
base=$1
framework=$2
target=$base/target

explode() {
    local aars=$1 into=$2 classes=$3
    rm -rf "$into"
    mkdir -p "$into" "$classes"
    for aar in "$aars"/*.aar; do
        [ -e "$aar" ] || continue
        local dir=$into/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                unzip -qo "$jar" -d "$classes"
            fi
        done
    done
}

explode "$target/aar" "$target/exploded" "$target/classes"
explode "$target/aar-test" "$target/exploded-test" "$target/test-classes"

resources=(-S "$base/src/main/res")
packages=()
for dir in "$target"/exploded/*; do
    [ -d "$dir/res" ] && resources+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${resources[@]}" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lanlaren.chieoboardreview
PROPERTIES
