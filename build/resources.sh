#!/usr/bin/env bash
# Unpacks the AARs copied to $1/aars (and $1/test-aars): their classes go to the class paths,
# their resources (patched copies, as aapt 1 reads them) beside the app's own; aapt makes R and
# the resource table that Robolectric loads.
set -euo pipefail
target=$1 framework=$2
# Nothing to do when the resource table is newer than every input.
if [ -f "$target/app.ap_" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$target/aars" "$target/test-aars" -newer "$target/app.ap_" | head -1)" ]; then
  exit 0
fi
rm -rf "$target/res-patched" "$target/aar"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
for jar in "$target"/test-aars/*.aar; do
  unzip -qo "$jar" classes.jar -d "$target/aar" && unzip -qo "$target/aar/classes.jar" -d "$target/test-classes"
done
res=(-S src/main/res) packages=()
for file in "$target"/aars/*.aar; do
  aar="$target/aar/$(basename "$file" .aar)/"
  unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] || continue
  copy="$target/res-patched/$(basename "$aar")"
  mkdir -p "$copy" && cp -r "$aar"res/. "$copy"
  find "$copy" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  find "$copy" -path '*/values*/*.xml' -exec sed -i \
    -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
    -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item type="dimen" name="\1">\2</item>|g' {} +
  find "$copy" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  res+=(-S "$copy")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/app.ap_" "${res[@]}" --extra-packages "$extra"
