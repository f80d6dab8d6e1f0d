#!/bin/sh
# Unpacks the aars that Maven copied to target/aar: their classes go to target/classes, their res to aapt,
# which makes R (final ids) for the app and each aar's package, and the resource package Robolectric loads.
set -e
t=target
res=""
pkgs=""
for a in $t/aar/*.aar; do
    d=${a%.aar}
    rm -rf "$d"
    unzip -qo "$a" -d "$d"
    unzip -qo "$d/classes.jar" -d $t/classes
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "${pkgs#:}" -J $t/generated-sources/r -F $t/resources.ap_
