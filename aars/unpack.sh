#!/usr/bin/env bash
# Unpacks each AAR copied to $1/aar-files: the whole AAR to $1/aars/<name>/ (res/ and the manifest
# for aapt), its classes.jar and libs/*.jar into $1/classes (this module's jar).
set -e
target=$1
mkdir -p "$target/classes" "$target/aars"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
  done
  touch "$dir/.done"
done
rm -rf "$target/classes/META-INF/"*.kotlin_module.ignored 2>/dev/null || true
