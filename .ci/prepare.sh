#!/usr/bin/env bash
# Build step (generate-sources): copies src/main/java into target/src-main less the paths that
# build-excludes.txt names, unpacks the AAR dependencies (classes into target/classes, res for aapt),
# and runs aapt to make R for every R package the code imports and the resource package Robolectric loads.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
cd "$root/target"
rm -rf src-main aar-x classes kotlin-classes && mkdir -p src-main aar-x classes generated-sources/r test-classes/com/android/tools
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) > sources.all
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$root/build-excludes.txt" | grep -v '^$' > excludes.clean || true
awk 'FILENAME == ARGV[1] { p[n++] = $0; next } { for (i = 0; i < n; i++) if ($0 == p[i] || (substr(p[i], length(p[i])) == "/" && index($0, p[i]) == 1)) next; print }' \
  excludes.clean sources.all > sources.kept
(cd "$root/src/main/java" && xargs -a "$root/target/sources.kept" cp -p --parents -t "$root/target/src-main")
for a in aar/*.aar; do n=$(basename "$a" .aar); mkdir -p "aar-x/$n"; unzip -q -o "$a" -d "aar-x/$n"; done
for d in aar-x/*; do [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d classes; done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar-x/*/AndroidManifest.xml | sort -u | paste -sd:)
own=com.ixsalia.infrastructure:com.ixsalia.vip:com.ixsalia.opentable:com.ixsalia.payment:com.ixsalia.promotion:com.ixsalia.takeaway:com.ixsalia.eleme:com.ixsalia.meituan:com.ixsalia.wallet
res=(); for d in aar-x/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ --extra-packages "$pkgs:$own"
cat > test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.ixsalia.tableorder
P
