#!/usr/bin/env bash
# Does for Maven what Android's build tools would: unpacks the AARs and the viewpagerindicator
# apklib that the dependency plugin copied to target/libs, puts the AARs' classes on the class
# paths, and has Debian's aapt make R.java and target/resources.ap_ (the app's resources, manifest
# and assets, which Robolectric reads) from the app's res and the libraries' res.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r

for lib in $t/libs/*.aar $t/libs/*.apklib; do
    name=$(basename "${lib%.*}")
    unzip -qo "$lib" -d "$t/aar/$name"
done

for aar in $t/aar/*/classes.jar; do
    case "$aar" in
        */monitor/*|*/espresso-idling-resource/*) dest=$t/test-classes ;;
        *) dest=$t/classes ;;
    esac
    unzip -qo "$aar" -d "$dest" -x 'META-INF/*'
done

# IcsLinearLayout's private hasDividerBeforeChildAt clashes with LinearLayout's hidden method of
# the same name in newer android.jar; it is renamed within that file only.
sed -i 's/hasDividerBeforeChildAt/icsHasDividerBeforeChildAt/g' \
    $t/aar/library/src/com/viewpagerindicator/IcsLinearLayout.java

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res -S $t/aar/appcompat-v7/res -S $t/aar/library/res -S $t/aar/OneSignal/res \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:com.viewpagerindicator:com.onesignal \
    -J $t/generated-sources/r \
    -F $t/resources.ap_
