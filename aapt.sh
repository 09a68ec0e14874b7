#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after dependency:build-classpath has written the
# paths of every (transitive) aar to target/aars.txt. Needs: apt-get install -y aapt android-framework-res unzip
#  1. unzips each aar to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#     so javac, kotlinc and surefire see the library classes
#  2. aapt: R.java for the app and for every library package (target/generated-sources/r)
#     and target/resources.ap_ (resources and assets), which Robolectric loads
#     (see src/test/resources/com/android/tools/test_config.properties)
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
MAIN=src/main
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  echo "aapt.sh: run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1
fi

aars=$(tr ':' '\n' < target/aars.txt | sort)
if [ "$aars" != "$(cat target/aar/list 2>/dev/null)" ]; then
  # first build, or the dependency set changed: start from scratch
  rm -rf target/aar target/classes target/resources.ap_
  mkdir -p target/aar target/classes
  for a in $aars; do
    d=target/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        unzip -qo "$j" -d target/classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
      fi
    done
    if [ -d "$d/res" ]; then
      # aapt2-only syntax -> aapt(1): <id name="x"/> shorthand; a format= on a redeclared android: attr
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    fi
  done
  echo "$aars" > target/aar/list
fi

# R.java and resources.ap_ up to date?
if [ -f target/resources.ap_ ] && [ -z "$(find $MAIN/AndroidManifest.xml $MAIN/res $MAIN/assets target/aar/list "$0" src/main/java/unnamed/ViewIds.java src/main/java/unnamed/ResourceIds.java -newer target/resources.ap_ | head -1)" ]; then
  exit 0
fi

res=() pkgs=()
for a in $aars; do
  d=target/aar/$(basename "$a" .aar)
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  # every library with resources gets its own R class (its code reads e.g. androidx.appcompat.R$styleable)
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# aapt(1) cannot resolve a forward @id/x that comes before its @+id/x: pre-declare every @+id of the libraries
mkdir -p target/aar/ids/values target/generated-sources/r
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' target/aar/*/res 2>/dev/null | sort -u | sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > target/aar/ids/values/ids.xml

# numeric ids keep the values that unnamed/ViewIds.java (R.id) and unnamed/ResourceIds.java (R.layout)
# give: every id is declared and pinned, and every layout that res/ holds
mkdir -p target/pinned/values
{ echo '<resources>'
  sed -nE 's#^ *(public static final int )?([A-Za-z0-9_]+) *= *([0-9]+);.*#\2 \3#p' src/main/java/unnamed/ViewIds.java | while read -r n v; do
    printf '  <item type="id" name="%s"/>\n  <public type="id" name="%s" id="0x%x"/>\n' "$n" "$n" "$v"; done
  sed -nE 's#.*int ([A-Za-z0-9_]+) *= *([0-9]+);.*#\1 \2#p' src/main/java/unnamed/ResourceIds.java | while read -r n v; do
    if [ -f $MAIN/res/layout/$n.xml ]; then printf '  <public type="layout" name="%s" id="0x%x"/>\n' "$n" "$v"; fi; done
  echo '</resources>'; } > target/pinned/values/public.xml

aapt package -f -m --auto-add-overlay \
  -M $MAIN/AndroidManifest.xml -S $MAIN/res -S target/pinned "${res[@]}" -S target/aar/ids -A $MAIN/assets \
  -I $FW \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/generated-sources/r \
  -F target/resources.ap_
