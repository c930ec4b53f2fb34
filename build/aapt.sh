#!/bin/bash
# Unpacks the AARs that copy-dependencies put in target/aar: their classes go to target/classes
# (androidx test AARs to target/test-classes), their res to aapt, which makes R for the app, for
# open.lib.supplies and for each AAR package, and the resource package Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
RES=()
PKGS=open.lib.supplies
for f in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$f" .aar)
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    out=$T/classes
    case $f in */androidx.*) out=$T/test-classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d $out || [ $? = 11 ]; }
    done
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && RES+=(-S "$d/res")
    PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$PKGS" -F $T/resources.ap_
