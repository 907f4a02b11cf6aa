#!/usr/bin/env bash
# Run by Maven before compiling: puts the classes of every AAR in target/aar on the class path
# and links the app's resources with theirs through aapt, which writes R and target/app.ap_.
set -e
t=target
mkdir -p $t/classes $t/r
res=(-S src/main/res)
packages=
for aar in $t/aar/*.aar; do
    d=${aar%.aar}
    rm -rf $d && unzip -qo $aar -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
    [ -d $d/res ] && res+=(-S $d/res)
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay --extra-packages ${packages#:} \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/app.ap_
