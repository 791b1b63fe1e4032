#!/usr/bin/env bash
# The Android steps that Maven has no plugin for, run at generate-sources (pom.xml):
#  1. each AAR's classes.jar (and libs/*.jar) into target/classes (test-only AARs into target/test-classes);
#  2. Debian's aapt: R for the app and the libraries, and target/resources.apk for Robolectric;
#  3. Robolectric's test_config.properties;
#  4. the native stand-in of libmvc (stubs/mvc), built with the machine's gcc for its own architecture.
set -euo pipefail
shopt -s nullglob
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
native=${1:-$t/native}
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"

unpack() { # $1 aar, $2 classes folder
    local n; n=$(basename "$1" .aar)
    local d=$t/aar-x/$n
    if [ ! -e "$d/.done" ]; then
        rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do # exit 11: a jar with nothing but META-INF
            [ -f "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
        done
        touch "$d/.done"
    fi
}
res_dirs=(); packages=(cn.caltelio.lib cn.caltelio.swipetoloadlayout)
for aar in "$t"/aar/main/*.aar; do
    unpack "$aar" "$t/classes"
    d=$t/aar-x/$(basename "$aar" .aar)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res_dirs+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$t"/aar/test/*.aar; do
    [ -e "$t/aar/main/$(basename "$aar")" ] || unpack "$aar" "$t/test-classes"
done

apk=$t/resources.apk
manifest=$root/src/main/AndroidManifest.xml
if [ ! -e "$apk" ] || [ -n "$(find "$manifest" "$root/src/main/res" "$root/src/main/assets" -newer "$apk" 2>/dev/null | head -1)" ]; then
    assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
    rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
    aapt package -f -m --auto-add-overlay -M "$manifest" -S "$root/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
        -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
        --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$apk.tmp"
    mv "$apk.tmp" "$apk"
fi
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=com.ixlebex.face3d
PROPS

csrc=("$root"/stubs/mvc/*.c)
if [ ${#csrc[@]} -gt 0 ]; then
    jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
    mkdir -p "$native"
    if [ ! -e "$native/libmvc.so" ] || [ -n "$(find "$root/stubs/mvc" -newer "$native/libmvc.so" | head -1)" ]; then
        gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "${csrc[@]}" -o "$native/libmvc.so"
    fi
fi
