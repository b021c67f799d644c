#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes
# where javac and the tests see them, and runs Debian's aapt to make R and the resource .ap_.
set -euo pipefail
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
out=${2:-target}
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res_args=(-S src/main/res)
packages=()
for aar in "$out"/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay "${res_args[@]}" -I "$framework_res" \
    -M src/main/AndroidManifest.xml -A src/main/assets -J "$out/generated-sources/r" \
    --extra-packages "$extra" -F "$out/resources.ap_"
echo "android_resource_apk=$(cd "$out" && pwd)/resources.ap_" > "$out/test-classes/com/android/tools/test_config.properties"
