#!/bin/bash
# The Android half of a module's build, run by Maven (antrun) at `initialize` from the module's directory.
# Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}, puts their classes on the
# class path (target/classes, target/test-classes), and links the program's resources with Debian's aapt v1
# against framework-res.apk: target/resources.ap_ and an R class for the program and every library package.
# Usage: build/android.sh <app package> <extra R packages, colon separated> <res dir>...
set -euo pipefail
APP_PACKAGE=$1; EXTRA_PACKAGES=$2; shift 2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target

rm -rf $T/aar-classes $T/aar-test-classes $T/res-libs $T/generated-sources/r $T/classes $T/test-classes
mkdir -p $T/aar-classes $T/aar-test-classes $T/res-libs $T/generated-sources/r $T/aar-tmp
packages=$EXTRA_PACKAGES
libres=()
for kind in main test; do
  out=$T/aar-classes; [ $kind = test ] && out=$T/aar-test-classes
  for aar in $T/aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    tmp=$T/aar-tmp/$name; rm -rf "$tmp"; mkdir -p "$tmp"
    unzip -q -o "$aar" -d "$tmp"
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qq -o "$jar" -d $out -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2> >(grep -v 'caution: excluded' >&2)
    done
    if [ -s "$tmp/R.txt" ]; then
      pkg=$(grep -o 'package="[^"]*"' "$tmp/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      packages="$packages:$pkg"
      if [ $kind = main ] && [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
        mkdir -p $T/res-libs/$name; cp -r "$tmp/res" $T/res-libs/$name/res; libres+=(-S $T/res-libs/$name/res)
      fi
    fi
  done
done
rm -rf $T/aar-tmp

# aapt v1 knows API 29 and the older resource syntax: filter the copies of the library resources.
if [ -n "$(ls -A $T/res-libs)" ]; then
  find $T/res-libs -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -prune -exec rm -rf {} +
  macros=$T/macros.sed; : > $macros
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' $T/res-libs | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1([<"])|\2\\1|g#' >> $macros || true
  find $T/res-libs -name '*.xml' -print0 | xargs -0 sed -i -E \
    -e '/<attr name="android:lStar"\s*\/>/d' \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' \
    -e 's#"@id/#"@+id/#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    -e '/<macro name=/d' -f $macros
  for f in $(grep -rl '<declare-styleable' $T/res-libs); do
    awk '/<declare-styleable/{delete s} /^\s*<attr name="[^"]+"\s*\/>\s*$/{if($0 in s) next; s[$0]=1} {print}' "$f" > "$f.tmp" && mv "$f.tmp" "$f"
  done
fi

res=()
for dir in "$@"; do [ -d "$dir" ] && res+=(-S "$dir"); done
[ -d src/main/assets ] && res+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${libres[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "${packages#:}" -F $T/resources.ap_

# androidx.core reads ColorStateListItem_android_lStar on new SDKs; aapt v1 can't declare it: alias it to lStar.
for r in $(find $T/generated-sources/r -name R.java); do
  sed -i -E -e '/^\s*\/\*\*/,/\*\//d' -e '/^\s*\/\//d' \
    -e 's/^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/' "$r"
done

mkdir -p $T/classes $T/test-classes/com/android/tools
cp -al $T/aar-classes/. $T/classes/
cp -al $T/aar-test-classes/. $T/test-classes/
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
