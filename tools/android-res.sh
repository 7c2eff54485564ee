#!/bin/bash
# Build step (generate-sources): unpacks the support library AARs, puts their classes beside the
# app's, makes R for the app and each AAR package and the resource APK with aapt, and writes the
# file by which Robolectric finds that APK and the manifest.
# Usage: android-res.sh <project dir> <build dir>
set -e
base=$1
out=$2
mkdir -p "$out/aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res=()
packages=""
for aar in "$out"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aars/$name"
    case $name in
        androidx.test.*) dest="$out/test-classes" ;;
        *) dest="$out/classes" ;;
    esac
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        if [ -f "$dir/classes.jar" ]; then (cd "$dest" && jar xf "$dir/classes.jar"); fi
    fi
    if [ "$dest" = "$out/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    -F "$out/resources.ap_" --extra-packages "${packages#:}"
# The stand-in server's TLS key, trusted by the test JVM and the start, with one name for each host in
# stubs/hosts. There is one key per machine, copied into each build dir, so that test JVMs of several
# build dirs running at once (the server listens on fixed ports) trust whichever of them serves.
key=${TMPDIR:-/tmp}/stubserver-$(id -u).jks
if [ ! -f "$key" ] || [ "$base/stubs/hosts" -nt "$key" ]; then
    names=$(grep -v '^#' "$base/stubs/hosts" | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}')
    keytool -genkeypair -keystore "$key.$$" -storepass changeit -keypass changeit -alias server \
        -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubserver -ext "SAN=${names}ip:127.0.0.1"
    mv -f "$key.$$" "$key"
fi
cp "$key" "$out/server.jks"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=sikh.studio.sikhi
PROPS
