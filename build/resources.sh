#!/usr/bin/env bash
# Takes the unpacked AARs in $1/aar: their classes go to the class paths, their resources
# (patched copies, as aapt 1 reads them) beside the app's own; aapt makes R and the resource
# table that Robolectric loads.
set -euo pipefail
target=$1 framework=$2
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
rm -rf "$target/res-patched"
res=(-S src/main/res) packages=()
for aar in "$target"/aar/*/; do
  name=$(basename "$aar")
  out="$target/classes"
  case "$name" in monitor-*) out="$target/test-classes" ;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
  done
  [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] || continue
  copy="$target/res-patched/$name"
  mkdir -p "$copy" && cp -r "$aar"res/. "$copy"
  find "$copy" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  find "$copy" -path '*/values*/*.xml' -exec sed -i \
    -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
    -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item type="dimen" name="\1">\2</item>|g' {} +
  find "$copy" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  res+=(-S "$copy")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/app.ap_" "${res[@]}" --extra-packages "$extra"
