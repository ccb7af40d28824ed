#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin): unpacks the AAR dependencies that
# maven-dependency-plugin copied to target/aars/{main,test}, puts their classes on the class paths,
# rewrites aapt2-only syntax in their resources for Debian's aapt v1, links the app's and the
# libraries' resources into target/resources.ap_ (read by Robolectric) and writes the R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r $T/stub-fw
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/stub-fw/res/values

unpack() { # $1 aar, $2 classes dir
  local d=$T/aar/$(basename "$1" .aar)
  mkdir -p "$d"; unzip -qo "$1" -d "$d" || [ $? -le 11 ]
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module.
    [ -f "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -le 11 ]; unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true; }
  done
  echo "$d"
}
# lottie-compose's POM imports a BOM that the registry lacks, so Maven can't list it as a dependency;
# dependency:copy run outside this project fetches the AAR alone.
LC=${1:-$HOME/.m2/repository}/com/airbnb/android/lottie-compose/6.1.0/lottie-compose-6.1.0.aar
if [ -f "$LC" ]; then cp "$LC" $T/aars/main/
else D=$PWD/$T/aars/main; (cd /tmp && mvn -q -B dependency:copy -Dartifact=com.airbnb.android:lottie-compose:6.1.0:aar -DoutputDirectory="$D")
fi
MAIN_RES=(); PKGS=(); ASSETS=()
for a in $T/aars/main/*.aar; do
  d=$(unpack "$a" $T/classes)
  [ -d "$d/res" ] && MAIN_RES+=(-S "$d/res")
  # The libraries' assets (threetenabp's time-zone rules) go into the app's assets.
  [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)|$d/R.txt")
  fi
done
for a in $T/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$a")" ] || unpack "$a" $T/test-classes >/dev/null
done

# aapt v1 does not know these aapt2 forms.
find $T/aar -path '*/res/*' -name '*.xml' -print0 | xargs -0 perl -0pi -e '
  s/<id name=/<item type="id" name=/g;
  s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item type="dimen" name="$1">$2<\/item>/g;
  s/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/<attr name="$1"\/>/g;
  s/<attr name="(android:[^"]+)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g;
  s/"\@id\//"\@+id\//g if $ARGV =~ m{/res/(layout|xml)};
'
python3 build/aapt_fixes.py $T/aar

# Framework resources newer than API 29 that the libraries reference, with their SDK-35 ids.
python3 - build/framework-newer-ids.tsv $T/stub-fw <<'PY'
import sys
rows=[l.rstrip('\n').split('\t') for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
d=sys.argv[2]
open(d+'/AndroidManifest.xml','w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
v=['<resources>']; p=['<resources>']
for r in rows:
    t,n,i=r[0],r[1],r[2]
    v.append(f'<attr name="{n}" format="{r[3]}"/>' if t=='attr' else f'<color name="{n}">#ff000000</color>')
    p.append(f'<public type="{t}" name="{n}" id="{i}"/>')
open(d+'/res/values/values.xml','w').write('\n'.join(v+['</resources>']))
open(d+'/res/values/public.xml','w').write('\n'.join(p+['</resources>']))
PY
aapt package -f -x -M $T/stub-fw/AndroidManifest.xml -S $T/stub-fw/res -F $T/framework-stub.apk

aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 24 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -S src/main/res "${MAIN_RES[@]}" "${ASSETS[@]}" -I $FW -I $T/framework-stub.apk \
  -J $T/generated-sources/r --custom-package com.melnodex.melnodex --extra-packages com.melnodex.widgets \
  --output-text-symbols $T -F $T/resources.ap_ 2>&1 | grep -v -e 'entry index is beyond' -e 'Package not found for resource' || true
[ -f $T/resources.ap_ ] || { echo "aapt failed"; exit 1; }

# The web wrapper's own manifest (src/main/twa): compiled against the linked resources and put in a
# copy of resources.ap_ in place of the app's, for the wrapper's runs and tests (TwaTestRunner).
aapt package -f -M src/main/twa/AndroidManifest.xml -I $FW -I $T/framework-stub.apk -I $T/resources.ap_ \
  -F $T/twa-manifest.ap_ 2>&1 | grep -v -e 'entry index is beyond' -e 'Package not found for resource' -e 'entry count inconsistent' || true
python3 - $T <<'PY'
import sys, zipfile
t = sys.argv[1]
manifest = zipfile.ZipFile(f'{t}/twa-manifest.ap_').read('AndroidManifest.xml')
with zipfile.ZipFile(f'{t}/resources.ap_') as src, zipfile.ZipFile(f'{t}/twa-resources.ap_', 'w') as out:
    for info in src.infolist():
        out.writestr(info, manifest if info.filename == 'AndroidManifest.xml' else src.read(info))
PY

# Each library's R holds the names of its own R.txt with the ids of the linked app.
python3 build/library_r.py $T/R.txt $T/generated-sources/r "${PKGS[@]}"
