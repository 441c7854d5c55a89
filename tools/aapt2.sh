#!/bin/bash
# Compiles the Android resources with Debian's aapt2 (shipped in the same Debian package "aapt", API 29)
# and puts the AAR classes and the library R classes on the class path.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath has written
# the paths of every AAR the build uses (all scopes, transitive) to target/aars.txt.
# Needs the Debian packages aapt and android-framework-res, bash, sed, awk (mawk is enough), unzip, javac.
set -euo pipefail
cd "$(dirname "$0")/.."
PKG=valnorel.colorbynumbers.mangapixelart
APP_R=src/main/java/valnorel/colorbynumbers/mangapixelart/R.java
FW=/usr/share/android-framework-res/framework-res.apk
T=target
AAR=$T/aar
FLAT=$T/aapt2
CLASSES=$T/classes
JAVAC=javac; [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/javac" ] && JAVAC="$JAVA_HOME/bin/javac"

# 0. Unzip each AAR afresh into target/aar/<artifactId>-<version>/ (classes.jar, res/, R.txt, manifest, libs/).
rm -rf $AAR $FLAT && mkdir -p $AAR $FLAT $CLASSES
{ tr ':' '\n' < $T/aars.txt; echo; } | while IFS= read -r f; do
    [ -n "$f" ] && unzip -qo "$f" -d "$AAR/$(basename "$f" .aar)"
done

# 1. android:lStar (API 31, androidx.core >= 1.7) is unknown to the API-29 framework-res: make it a
#    private attr named android_lStar, so the styleable index keeps its name ColorStateListItem_android_lStar.
find $AAR -path '*/res/values*' -name '*.xml' -exec sed -i \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +

# 2. --stable-ids file from the hand-written R.java, so the compiled resources carry exactly its ids
#    (a style field Theme_App names the resource Theme.App).
{ grep -rhoE '<style name="[^"]*\.[^"]*"' src/main/res/values* $AAR/*/res/values* 2>/dev/null || true; } \
    | cut -d'"' -f2 | sort -u > $T/dotted-styles.txt
awk -v pkg=$PKG '
NR == FNR { m = $0; gsub(/\./, "_", m); real[m] = $0; next }
/static final class [a-z]+/ { t = $0; sub(/.*class /, "", t); sub(/[^a-z].*/, "", t) }
t != "styleable" && /static int [A-Za-z0-9_]+ *= *0x7f/ {
    n = $0; sub(/.*static int /, "", n); sub(/[^A-Za-z0-9_].*/, "", n); if (t == "style" && n in real) n = real[n]
    v = $0; sub(/.*= *0x/, "", v); printf "%s:%s/%s = 0x%s\n", pkg, t, n, substr(v, 1, 8) }' \
    $T/dotted-styles.txt $APP_R > $T/stable-ids.txt

# 3. aapt2 compile each res dir; link with the AARs as overlays and the app last (the last one wins).
#    An R class is generated for each AAR package whose R.txt is not empty (their classes.jar lack it).
aapt2 compile --dir src/main/res -o $FLAT/app.flata
LINK_ARGS=(-A src/main/assets)
LIB_PKGS=()
for d in $AAR/*/; do
    n=$(basename "$d")
    if [ -d "$d/res" ]; then aapt2 compile --dir "$d/res" -o "$FLAT/$n.flata"; LINK_ARGS+=(-R "$FLAT/$n.flata"); fi
    [ -d "$d/assets" ] && LINK_ARGS+=(-A "$d/assets")
    [ -s "$d/R.txt" ] && LIB_PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf $T/r-gen && mkdir -p $T/r-gen
EXTRA=$(IFS=:; echo "${LIB_PKGS[*]}")
aapt2 link -o $T/app.ap_ -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --stable-ids $T/stable-ids.txt --java $T/r-gen ${EXTRA:+--extra-packages "$EXTRA"} \
    "${LINK_ARGS[@]}" -R $FLAT/app.flata

# 4. Library R classes (never the app's own R, which is hand-written) and all AAR classes -> target/classes.
rm -f $T/r-gen/${PKG//.//}/R.java
find $T/r-gen -name R.java > $T/r-gen.txt
[ -s $T/r-gen.txt ] && "$JAVAC" -nowarn -encoding UTF-8 -d $CLASSES @$T/r-gen.txt
for j in $AAR/*/classes.jar $AAR/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $CLASSES
done
echo "aapt2.sh: $T/app.ap_ built; R classes for ${#LIB_PKGS[@]} library packages; AAR classes in $CLASSES"
