#!/usr/bin/env bash
# Makes every R class the code imports and the resources file Robolectric reads, with Debian's aapt:
# the app's res/ first, then each AAR's res/ (unpacked by ../aars), linked against framework-res.
set -e
target=$1; aars=$2; base=$(cd "$(dirname "$0")" && pwd)
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
pkgs="com.drasalia.basecommonlib:com.drasalia.usercenter:com.angel.nrzs:com.lanberix.developerlibrary:com.torvenix.downloadframework:butterknife:com.torvenix.bamenshenqi.webmodule"
res=(-S "$base/src/main/res")
for dir in "$aars"/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  # the support library's classes come without their res: their R takes the same names from androidx's
  case "$dir" in */com.android.support.*) continue;; esac
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$pkgs"
