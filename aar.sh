#!/usr/bin/env bash
# Unpacks the support library AARs that Maven lists (Maven puts no AAR on a class path) and makes
# R with Debian's aapt. "main": compile AARs into target/classes, then R; "test": test AARs.
set -euo pipefail
t=target
if [ "$1" = test ]; then
  list=$t/test-aars.txt out=$t/test-classes dir=$t/test-aars
else
  list=$t/aars.txt out=$t/classes dir=$t/aars
fi
mkdir -p "$out" "$dir"
res=() pkgs=()
i=0
for aar in $(tr ':' ' ' < "$list"); do
  d=$dir/$i; i=$((i + 1))
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
[ "$1" = test ] && exit 0
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J $t/generated-sources/r -F $t/resources.ap_
