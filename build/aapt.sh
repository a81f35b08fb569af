#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the AARs.
#  1. unzips every AAR (target/aar-files/*.aar) into target/aars/<artifactId>-<version>/
#  2. puts the AARs' classes.jar (+ libs/*.jar) contents into target/classes (compile + test classpath);
#     test-scope AARs (target/aar-files-test) go into target/test-classes
#  3. aapt: R.java for the app and for every AAR's package (same ids), and the binary resource apk
#     target/resources.ap_ that Robolectric loads (see src/test/config/com/android/tools/test_config.properties)
#  framework attributes newer than <framework-res.apk> (API 29), e.g. android:lStar (core 1.7+), get their real ids
#  from android.R$attr in <android-all.jar> (the runtime SDK) through a small extra "android" package (see below)
# Usage: aapt.sh <basedir> <builddir> <framework-res.apk> <android-all.jar>
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK=$3; ANDROID_ALL=${4:-}
AARS=$OUT/aars; GEN=$OUT/generated-sources/r; CLASSES=$OUT/classes; TEST_CLASSES=$OUT/test-classes
for tool in aapt unzip javap; do # (javap: from the JDK that runs Maven)
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$GEN" "$AARS"; mkdir -p "$GEN" "$CLASSES" "$TEST_CLASSES" "$AARS"

res_args=(-S "$BASE/src/main/res"); pkgs=()
for a in "$OUT"/aar-files/*.aar; do
  d=$AARS/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLASSES"; fi
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done
for a in "$OUT"/aar-files-test/*.aar; do
  if [ -f "$a" ]; then unzip -q -o -p "$a" classes.jar > "$OUT/tmp-classes.jar"
    unzip -q -o "$OUT/tmp-classes.jar" -d "$TEST_CLASSES"; rm -f "$OUT/tmp-classes.jar"; fi
done
rm -f "$CLASSES/META-INF/MANIFEST.MF" "$TEST_CLASSES/META-INF/MANIFEST.MF"

# aapt (v1) compatibility rewrites of the AARs' values (they were written for aapt2):
#  <id name="x"/>                          -> <item type="id" name="x"/>
#  <attr format="float" name="android:y"/> -> <attr name="android:y"/>  (re-declaring a framework attr's format)
find "$AARS" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
# aapt (v1) rejects forward references (@id/x before the @+id/x that declares it; aapt2 allows them):
# declare every @+id of every res folder up front in a generated values file
IDS=$OUT/aapt-ids; rm -rf "$IDS"; mkdir -p "$IDS/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$BASE/src/main/res" "$AARS"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/values/ids.xml"
res_args+=(-S "$IDS")
ASSETS=$OUT/assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$ASSETS/"; fi

# R.java only for the AAR packages whose R some library class actually references (halves javac time)
referenced=$(grep -r -a -o -h --exclude='R.class' --exclude='R$*.class' -E '[A-Za-z0-9_/]+/R\$[a-z]+' "$CLASSES" | sed 's#/R\$.*##; s#/#.#g' | sort -u)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -x -F "$referenced" | paste -sd: -)

# Framework attributes newer than the API 29 framework-res.apk (android:lStar, used by core 1.7+'s ColorStateListItem):
# aapt v1 fails on them ("In <declare-styleable> ColorStateListItem, unable to find attribute android:lStar").
# Dropping them is not enough: the library R classes would then lack fields that library bytecode reads
# (androidx.core.R$styleable.ColorStateListItem_android_lStar -> NoSuchFieldError in ColorStateListInflaterCompat,
# i.e. in ContextCompat.getColorStateList of any <selector>). Instead each one is declared, public, at its real id
# from android.R$attr of the runtime SDK (the android-all jar), in a tiny package 0x01 "android" built with aapt -x
# and passed as the first -I. aapt then resolves them in styleables, style items and XML attributes as aapt2 does with
# a newer compileSdk (style items / XML attributes with them go to auto-versioned -v22 copies, which SDK 35 uses).
# The attr format comes from a same-named library attr (core's app:lStar is float), else it is left open.
FWX=$OUT/framework-extra; rm -rf "$FWX"; mkdir -p "$FWX/res/values"
aapt dump resources "$FRAMEWORK" | sed -n 's#.* android:attr/\([A-Za-z0-9_]*\): flags=0x40000000.*#\1#p' |
  sort -u > "$FWX/framework-attrs.txt"
# attr references: name="android:x" (styleables, styles), android:x="..." (XML files), ?android:[attr/]x, @android:attr/x
{ grep -rhoE '(name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=|\?android:(attr/)?[A-Za-z0-9_]+|@android:attr/[A-Za-z0-9_]+)' \
    "$BASE/src/main/res" "$AARS"/*/res 2>/dev/null || true; } |
  sed -E 's#^name="android:##; s#"$##; s#=$##; s#^[?@]android:(attr/)?##; s#^android:##' | sort -u > "$FWX/used-attrs.txt"
missing=$(comm -23 "$FWX/used-attrs.txt" "$FWX/framework-attrs.txt")
includes=()
if [ -n "$missing" ]; then
  [ -f "$ANDROID_ALL" ] || { echo "android attrs missing from $FRAMEWORK:" $missing "- pass the android-all jar" >&2; exit 1; }
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' |
    sed -n 's/.* static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' > "$FWX/sdk-attrs.txt"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for a in $missing; do
      id=$(awk -v a="$a" '$1 == a { printf "0x%08x", $2 }' "$FWX/sdk-attrs.txt")
      # (names in comments, e.g. material's "android:fitSystemWindows", are in neither: aapt never sees them)
      if [ -z "$id" ]; then echo "  <!-- android:$a: not in android.R.attr either -->"; continue; fi
      fmt=$({ grep -rhoE "<attr format=\"[^\"]+\" name=\"$a\"" "$AARS"/*/res/values*/ 2>/dev/null || true; } | head -1 |
        sed -E 's/.*(format="[^"]+").*/ \1/')
      echo "  <attr name=\"$a\"$fmt/>"; echo "  <public type=\"attr\" name=\"$a\" id=\"$id\"/>"
    done; echo '</resources>'; } > "$FWX/res/values/attrs.xml"
  if grep -q '<public' "$FWX/res/values/attrs.xml"; then
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$FWX/AndroidManifest.xml"
    echo "android attrs newer than $(basename "$FRAMEWORK"), declared at their android.R.attr ids:" \
      $(sed -n 's#.*<public type="attr" name="\([^"]*\)" id="\([^"]*\)"/>#\1=\2#p' "$FWX/res/values/attrs.xml")
    aapt package -f -x -M "$FWX/AndroidManifest.xml" -S "$FWX/res" -F "$FWX/framework-extra.apk"
    includes+=(-I "$FWX/framework-extra.apk") # first: after framework-res.apk, aapt misses the attrs' formats
  fi
fi
includes+=(-I "$FRAMEWORK")

set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${includes[@]}" \
  "${res_args[@]}" \
  -A "$ASSETS" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$OUT/resources.ap_" \
  2> "$OUT/aapt-stderr.txt" || { cat "$OUT/aapt-stderr.txt" >&2; exit 1; }
{ set +x; } 2>/dev/null
# aapt warns "ResourceType W ... entry count inconsistent / is beyond type entryCount" because the two packages 0x01
# have different attr counts: harmless (ids and formats resolve), filtered out; anything else is shown
grep -v -E '^ResourceType W .*(entry count inconsistent|is beyond type entryCount|is larger than entry count)' \
  "$OUT/aapt-stderr.txt" >&2 || true
