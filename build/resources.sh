#!/bin/bash
# Unpacks the AARs and runs aapt (see pom.xml).
set -euo pipefail
shopt -s nullglob
t=target x=target/aar/x gen=target/generated-sources/r
rm -rf "$x" "$gen"
mkdir -p "$x" "$gen" $t/classes $t/test-classes
res=() pkgs=()
unpack() { # aar, class folder
  d=$x/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
}
for a in $t/aar/main/*.aar; do
  unpack "$a" $t/classes
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [[ $p != tattoo.my.photo && " ${pkgs[*]-} " != *" $p "* ]]; then pkgs+=("$p"); fi
  fi
done
for a in $t/aar/test/*.aar; do unpack "$a" $t/test-classes; done
args=()
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
if [ ${#pkgs[@]} -gt 0 ]; then args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
echo "aapt extra packages: ${pkgs[*]-}"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" "${args[@]}" -F $t/resources.ap_
