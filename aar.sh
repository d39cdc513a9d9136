#!/bin/sh
# AAR classes onto the class path; aapt makes R and target/r.apk.
set -e
mkdir -p target/classes target/r
res="-S src/main/res" pkgs="" n=0
for aar in "$@"; do
    n=$((n + 1)) d=target/aar$n
    unzip -qo "$aar" -d $d
    unzip -qo $d/classes.jar -d target/classes -x 'META-INF/*'
    [ -d $d/res ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt p -f -m -J target/r -M src/main/AndroidManifest.xml $res --auto-add-overlay \
    --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk -F target/r.apk
