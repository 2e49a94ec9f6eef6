#!/usr/bin/env bash
# Compiles Android resources with Debian's aapt (v1) against Debian's framework-res.apk (API 29):
#   target/generated-sources/aapt/<pkg>/R.java   (compiled as a normal source root; the extra packages' R classes
#     are the app's R under their names, r-extra.py)
#   target/aapt/resources.ap_                    (binary resources + manifest, loaded by Robolectric)
#   target/aapt/test-config/com/android/tools/test_config.properties  (Robolectric wiring, on surefire's class path;
#     Robolectric 4.18.1's DefaultManifestFactory reads only these 3 keys: android_merged_manifest, android_resource_apk,
#     android_custom_package -- assets go into the apk via -A)
# Needs: apt-get install aapt android-framework-res
set -euo pipefail
PKG="$1"
BASE="$(cd "${2:-$(dirname "$0")/../..}" && pwd)"
T="${3:-$(dirname "$0")/target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "aapt.sh: need Debian packages aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/generated-sources/aapt" "$T/aapt"
mkdir -p "$T/generated-sources/aapt" "$T/aapt/test-config/com/android/tools" "$T/aapt/assets"
# the app's assets, then each AAR's (threetenabp's TZDB.dat, ...), the app's first
ASSETS="$T/aapt/assets"; [ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"

RES_ARGS=(-S "$BASE/src/main/res")
EXTRA=()
# AAR resources (opt-in: AAPT_AAR_RES=1): every main-scope AAR with a res/ dir, app res first (highest priority).
# AAR res is written by aapt2 and needs two rewrites for aapt v1: <id name=".."/> -> <item type="id" name=".."/>,
# and attributes unknown to the API-29 framework-res.apk (android:lStar, API 31) dropped.
if [ "${AAPT_AAR_RES:-1}" = 1 ] && [ -f "$T/aar/aars.tsv" ]; then
  declare -A SEEN=()
  i=0
  while IFS=$'\t' read -r scope gav pkg dir; do
    case "$scope" in compile|runtime|provided) ;; *) continue;; esac
    [ -n "${SEEN[$dir]:-}" ] && continue; SEEN[$dir]=1
    [ -d "$dir/assets" ] && cp -rn "$dir/assets/." "$ASSETS/"
    if [ -d "$dir/res" ]; then
      i=$((i+1)); R="$T/aapt/aar-res/$i-$(basename "$dir")"; mkdir -p "$R"; cp -r "$dir/res/." "$R/"
      find "$R" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; /android:lStar/d' {} +
      # aapt v1 knows no <macro> (material 1.8+): put each macro's value where @macro/name is used, drop the macro;
      # and a framework attr inside a declare-styleable takes no format of its own
      python3 "$(dirname "$0")/aar-res-fix.py" "$R"
      RES_ARGS+=(-S "$R")
    fi
    [ -n "$pkg" ] && [ "$pkg" != "$PKG" ] && [[ " ${EXTRA[*]:-} " != *" $pkg "* ]] && EXTRA+=("$pkg")
  done < "$T/aar/aars.tsv"
fi
# the module R packages that the code reads (com.zendemex.design.R, ...): one resource set, one R each
while read -r pkg; do
  [ -n "$pkg" ] && [ "$pkg" != "$PKG" ] && [[ " ${EXTRA[*]:-} " != *" $pkg "* ]] && EXTRA+=("$pkg")
done < "$(dirname "$0")/r-packages.txt"

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK" \
  --custom-package "$PKG" \
  -J "$T/generated-sources/aapt" \
  --output-text-symbols "$T/aapt" \
  -F "$T/aapt/resources.ap_"
set +x
python3 "$(dirname "$0")/r-lstar-fix.py" "$T/generated-sources/aapt"
# resource names that are no Java names (string keys read by name, e.g. country_en-us) get no R field
find "$T/generated-sources/aapt" -name R.java -exec sed -i -E '/public static (final )?int [A-Za-z0-9_]*-[A-Za-z0-9_-]*=/d' {} +
# the extra packages' R classes: the app's R under each name (not aapt's --extra-packages, a full copy each)
python3 "$(dirname "$0")/r-extra.py" "$T/generated-sources/aapt" "$PKG" "${EXTRA[@]}"

cat > "$T/aapt/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$PKG
PROPS
