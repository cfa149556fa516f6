#!/bin/sh
# Unpacks the support library AARs (classes into target/classes), then makes R and the resource
# apk with aapt, and tells Robolectric where they are.
set -e
cd target
mkdir -p classes generated-sources/r test-classes/com/android/tools
res=
for aar in aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
  [ ! -d "$dir/res" ] || res="$res -S $dir/res"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages android.support.v7.recyclerview:android.support.v7.cardview:android.support.compat:android.support.coordinatorlayout
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.solrolin.applocker.scurity.wallet
END
