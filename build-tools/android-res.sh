#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that copy-dependencies put in target/aar and
# target/aar-test: their classes go to target/classes or target/test-classes, their resources
# (patched where aapt 10 rejects them) join the app's in one aapt call, which writes R.java for the
# app and for every library that reads its own R, and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
unpack() { # aar, classes folder
  local d="$t/aar-x/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*' > /dev/null
  done
  return 0
}
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  unpack "$aar" "$t/classes"
  d="$t/aar-x/$(basename "$aar" .aar)"
  [ -s "$d/R.txt" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' \
      -e '/<attr[^>]*name="android:/s# format="[^"]*"##' {} +
    res+=(-S "$d/res")
  fi
done
for aar in "$t"/aar-test/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$t/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
