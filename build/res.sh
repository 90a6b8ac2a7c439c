#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under target/aar (classes onto the class paths, res for aapt),
# then compiles the manifest, src/main/res and the libraries' res with Debian's aapt into R sources
# and target/resources.apk (with src/main/assets), which Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar-x"

unpack() { # aar, class folder
  local name dir
  name=$(basename "$1" .aar)
  dir="$target/aar-x/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]
  done
}

for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do unpack "$aar" "$target/test-classes"; done

res_args=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aar-x/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -J "$target/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$target/resources.apk"
