#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class paths, compiles the app's resources with theirs through
# Debian's aapt into R.java and the package target/app.ap_, and points Robolectric at that package.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Resource overlays: dependents before their dependencies (the last -S is the base).
ORDER="design appcompat-v7 recyclerview-v7 cardview-v7 transition coordinatorlayout support-compat"

rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-aar-classes $T/generated-sources/r $T/test-classes/com/android/tools
declare -A res_dir=()
packages=()
for aar in $T/aars/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    classes=$T/classes
    if [[ $(basename "$aar") == androidx.test.* ]]; then classes=$T/test-aar-classes; fi
    unzip -qo "$dir/classes.jar" -d "$classes"
    if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
        name=$(basename "$aar" .aar | sed -E 's/^com\.android\.support\.//; s/-[0-9.]+$//')
        res_dir[$name]=$dir/res
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

overlays=(-S src/main/res)
for name in "${!res_dir[@]}"; do
    if [[ " $ORDER " != *" $name "* ]]; then overlays+=(-S "${res_dir[$name]}"); fi
done
for name in $ORDER; do
    if [ -n "${res_dir[$name]:-}" ]; then overlays+=(-S "${res_dir[$name]}"); fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${overlays[@]}" -A src/main/assets -I $FRAMEWORK \
    -J $T/generated-sources/r -F $T/app.ap_ \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"

echo "android_resource_apk=$(pwd)/$T/app.ap_" > $T/test-classes/com/android/tools/test_config.properties
