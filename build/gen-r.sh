#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of every unpacked AAR on the
# class path (target/classes) and generates R for the app and for every library package with
# Debian's aapt, linked against the framework-res.apk of the android-framework-res package; the
# resource package also carries src/main/assets, where Robolectric reads the app's assets.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p "$T/classes" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=(com.solvevex.multiphotopicker)
# one folder per AAR (groupId.artifactId-version: two "common"/"runtime" artifacts share a name)
for a in "$T"/aar-files/*.aar; do
    d="$T/aars/$(basename "$a" .aar)"
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d"; }
done
while IFS= read -r man; do
    d=$(dirname "$man")
    stamp="$d/.unpacked"
    if [ ! -f "$stamp" ]; then
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'
        done
        touch "$stamp"
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$man" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
done < <(find "$T/aars" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
