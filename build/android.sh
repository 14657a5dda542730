#!/usr/bin/env bash
# Unpacks the AARs' classes onto the class path and makes R and the resource package with Debian's aapt.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
for scope in main test; do
    out=$target/classes; [ $scope = test ] && out=$target/test-classes
    mkdir -p "$out" "$target/aar/$scope"
    for aar in "$target/aar-files/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/$scope/$(basename "$aar" .aar)
        [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
        # 11: a classes.jar with nothing but META-INF (support-v4)
        [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$out" || [ $? = 11 ]
    done
done
args=(-S src/main/res)
packages=()
for dir in "$target"/aar/main/*/; do
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p "$target/generated-sources/r"
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
