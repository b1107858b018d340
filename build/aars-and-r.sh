#!/usr/bin/env bash
# Called by the pom in generate-sources: puts the AARs' classes on the class path (main ones into
# target/classes, test ones into target/test-classes) and makes R with Debian's aapt over the app's
# and the AARs' res (AndroidX res clashes with the support library's: only their packages go in).
set -e
T=target; res=''; pk=''
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes; mkdir -p $out
  for a in $T/aar/$kind/*.aar; do
    d=$T/aar/x-$kind/$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && { unzip -qo $j -d $out -x 'META-INF/*' || [ $? = 11 ]; }; done
    [ $kind = test ] && continue
    pk=$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    case $(basename $a) in androidx*) ;; *) [ -d $d/res ] && res="$res -S $d/res";; esac
  done
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $res --extra-packages ${pk#:} -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=cn.sellera.ebpmcAndroid\n' \
  $PWD/src/main/AndroidManifest.xml $PWD/$T/resources.ap_ > $T/test-classes/com/android/tools/test_config.properties
