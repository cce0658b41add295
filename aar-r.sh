#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes (test-only
# ones to target/test-classes); their res/ and packages go into one aapt run that makes R for the
# app and each library, and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/target"
res=(); pkgs=()
for kind in main test; do
  out=classes; [ $kind = test ] && out=test-classes
  mkdir -p $out
  for aar in aar/$kind/*.aar; do
    name=$(basename "$aar" .aar)
    [ $kind = test ] && [ -e aar/main/$name.aar ] && continue
    x=aar/x/$name; rm -rf $x; mkdir -p $x; unzip -qo "$aar" -d $x
    [ -f $x/classes.jar ] && unzip -qo $x/classes.jar -d $out
    if [ -s $x/R.txt ]; then
      [ -d $x/res ] && res+=(-S $x/res)
      pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml))
    fi
  done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
