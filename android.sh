#!/bin/bash
# Run by Maven in an app module (its folder is the working directory), with the app's package.
# Unpacks the AARs that target/aars holds, compiles the resources with Debian's aapt (R for the app
# and every library package, and target/resources.ap_) and writes Robolectric's test_config.
set -e
package=$1
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/aar target/classes target/test-classes/com/android/tools target/generated-sources/r
res=()
libraries=()
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=target/aar/$name
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    classes=target/classes
    case $name in androidx.test*) classes=target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$classes"; fi
    done
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        libraries+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${libraries[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" --extra-packages "$extra" \
    -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=$package
EOF
