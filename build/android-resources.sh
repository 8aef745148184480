#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path, rewrites their res
# for Debian's aapt v1, and makes every R class and target/resources.ap_ in one aapt run.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/aar $T/assets $T/generated-sources/r
mkdir -p $T/aar $T/assets $T/classes $T/test-classes $T/generated-sources/r
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  for f in $T/aars/$kind/*.aar; do
    name=$(basename "$f" .aar)
    [ $kind = test ] && [ -e "$T/aars/main/$name.aar" ] && continue
    d=$T/aar/$name
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d $out -x 'module-info.class' '*/R.class' '*/R$*.class'
    done
    [ $kind = main ] && [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
  done
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
python3 build/fix-res.py $T/aar
packages=com.karumi.dexter:unnamed
res_args=(-S src/main/res)
for f in $T/aars/main/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -d "$d/res" ] || continue
  res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -J $T/generated-sources/r -F $T/resources.ap_ -A $T/assets --extra-packages "$packages" "${res_args[@]}"
