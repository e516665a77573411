#!/usr/bin/env bash
# Runs Debian's aapt over the app's res and every AAR's res (tools/android-libs.sh made them) and writes:
#   target/generated-sources/r/**/R.java   one R per package of target/r-packages.txt (tools/srcs.py) and the manifest's;
#                                          an AAR's own R is trimmed to its R.txt symbols (tools/rtrim.py)
#   target/resources.ap_                   the linked resources and src/main/assets; Robolectric loads them (android_resource_apk)
#   target/test-config/com/android/tools/test_config.properties   tells Robolectric where manifest and resources are
# Skips aapt while the manifest, src/main/res, src/main/assets, the AARs and the package list are unchanged.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
manifest=$root/src/main/AndroidManifest.xml
res=$root/src/main/res
assets=$root/src/main/assets
apk=$t/resources.ap_
fw=/usr/share/android-framework-res/framework-res.apk
[[ -f $manifest ]] || { echo "r.sh: $manifest is missing" >&2; exit 1; }
command -v aapt >/dev/null && [[ -f $fw ]] || { echo "r.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
mkdir -p "$t/test-config/com/android/tools"
cat > "$t/test-config/com/android/tools/test_config.properties" <<P
android_merged_manifest=$manifest
android_resource_apk=$apk
android_merged_assets=$assets
android_custom_package=$pkg
P
pk=$(paste -sd: "$t/r-packages.txt")
key="$pk|$(cat "$t/r-strip.txt")"
if [[ -f $apk && -f $t/r.key && "$(cat "$t/r.key")" == "$key" && ! $manifest -nt $apk && ! $t/android/.done -nt $apk \
      && -z "$( [[ -d $res ]] && find "$res" -newer "$apk" -print -quit)" \
      && -z "$( [[ -d $assets ]] && find "$assets" -newer "$apk" -print -quit)" ]]; then
  exit 0
fi
args=(package -f -m -J "$t/generated-sources/r" -M "$manifest")
[[ -d $res ]] && args+=(-S "$res")
[[ -d $assets ]] && args+=(-A "$assets")
while read -r d; do [[ -n $d ]] && args+=(-S "$d"); done < "$t/android/aar-res.txt"
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt "${args[@]}" --auto-add-overlay --extra-packages "$pk" -I "$fw" -F "$apk.tmp"
mv "$apk.tmp" "$apk"
python3 "$root/tools/rtrim.py" "$t/generated-sources/r" "$pkg" "$t/android/aar" "$t/r-source-packages.txt"
# An R inner class that a built source declares itself as a top-level R$x (grwothreport/R$id.java) is dropped from R.java.
while read -r p c; do
  [[ -n $p ]] || continue
  f=$t/generated-sources/r/${p//.//}/R.java
  python3 - "$f" "$c" <<'PY'
import re, sys
f, c = sys.argv[1:]
s = open(f).read()
m = re.search(r'\n    public static final class %s \{' % c, s)
if m:
    end = s.index('\n    }\n', m.end()) + 7
    open(f, 'w').write(s[:m.start()] + s[end - 1:])
PY
done < "$t/r-strip.txt"
echo "$key" > "$t/r.key"
echo "r.sh: R for $pkg and $(wc -l < "$t/r-packages.txt") more packages"
