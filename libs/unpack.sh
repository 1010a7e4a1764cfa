#!/usr/bin/env bash
# Unpacks each AAR in $1/aars (or $1): its classes go to $2 (default $1/classes), so that Maven puts them on the
# class path; its res/ and manifest (package name) stay in $1/aar/<name>/ for aapt.
set -e
dir=$1; classes=${2:-$1/classes}
[ -d "$dir/aars" ] && src="$dir/aars" || src="$dir"
for f in "$src"/*.aar; do
  [ -f "$f" ] || continue
  d="$dir/aar/$(basename "$f" .aar)"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  # Debian's aapt reads ids in values as <item type="id">, not as the newer <id> tag
  [ -d "$d/res/values" ] && sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' "$d"/res/values/*.xml
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x 'META-INF/*'
  done
done
true
