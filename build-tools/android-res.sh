#!/bin/bash
# Unpacks the AAR dependencies that Maven copied (target/aar/main, target/aar/test): their classes
# go onto the class path (target/classes or target/test-classes), their res/ to aapt, which makes
# R.java for the app and each library package, and the resources apk that Robolectric reads.
set -e
T="$1"            # target directory
BASE="$2"         # project base directory
U="$T/aar-unpacked"
mkdir -p "$U" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() {        # $1 aar, $2 class output dir
  local name; name=$(basename "$1" .aar)
  local d="$U/$name"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$1" -d "$d"
    # Typekit's font attr clashes with support-compat's: aapt v1 takes one format only
    [ -f "$d/res/values/values.xml" ] && sed -i -E 's#<attr (format="string" )?name="font"( format="string")?/>#<attr name="font"/>#' "$d/res/values/values.xml"
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  true
}
RES=(); PKGS=()
for a in "$T"/aar/main/*.aar; do
  [ -f "$a" ] || continue
  unpack "$a" "$T/classes"
  d="$U/$(basename "$a" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # androidx (brought by firebase) repeats the support library's resources under new packages:
    # their R classes are made from the support library's copies
    case "$(basename "$a")" in androidx.*) ;; *) RES+=(-S "$d/res") ;; esac
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in "$T"/aar/test/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$T/aar/main/$(basename "$a")" ] || unpack "$a" "$T/test-classes"
done
ASSETS=(); [ -d "$T/assets" ] && ASSETS=(-A "$T/assets")
EXTRA=$(printf "%s\n" "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$BASE/src/main/res" "${RES[@]}" \
  "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
