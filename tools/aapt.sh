#!/usr/bin/env bash
# Makes R and the resource apk with Debian's aapt from src/main/res and the AAR libraries' res
# folders, puts the libraries' classes on the class path (target/classes) and writes the
# test_config.properties through which Robolectric loads the same resources.
set -euo pipefail
t=target
mkdir -p $t/classes/com/android/tools $t/generated-sources/r $t/android
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
    # ActionBarSherlock declares some attributes that appcompat and design declare too, in
    # another format: it takes theirs
    [ "$d" = $t/aar/com.actionbarsherlock.actionbarsherlock ] && perl -0pi -e \
      's#\n    <attr name="background" format="[^"]*" />##; s#<attr name="(background|navigationMode|displayOptions|itemBackground|actionBarSize|windowMinWidthMajor|windowMinWidthMinor)"[^>]*?(/>|>.*?</attr>)#<attr name="$1" />#gs' \
      "$d/res/values/values.xml"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f --auto-add-overlay --no-version-vectors -m \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/android/resources.ap_ 2> >(grep -v "libpng warning" >&2)
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/android/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.cytato.freely.i_invoice
PROPS
