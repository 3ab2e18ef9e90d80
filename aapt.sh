#!/bin/bash
# Build step (run by Maven at generate-sources): unpacks the AARs that Maven copied to target/aar, puts their classes
# on the class paths, and has Debian's aapt make R.java and the resources file that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar/unpacked $t/generated-sources/r
mkdir -p $t/aar/unpacked $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/test/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aar/unpacked/$name
  unzip -q -o "$aar" -d "$dir"
  out=$t/test-classes
  if [[ -f $t/aar/main/$name.aar ]]; then
    out=$t/classes
    if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
      # aapt v1 reads no <id name="x"/> tags in values files
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' {} +
      res+=(-S "$dir/res")
    fi
    if [[ -s $dir/R.txt ]]; then
      pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/*'
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --min-sdk-version 21 --target-sdk-version 34 --extra-packages "$extra"
# the next build copies the AARs anew, so that no earlier version stays behind
rm -rf $t/aar/main $t/aar/test
