#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied the AARs to target/aar/main (compile+runtime scope) and target/aar/test
# (test-only scope).  It
#   1. unpacks every AAR into target/aar-x/<name>/ and puts the classes of its
#      classes.jar (+ libs/*.jar) into target/classes (main AARs: javac and the
#      test runtime see them there) or target/test-classes (test-only AARs such
#      as androidx.test:monitor); non-androidx AARs still built on the old
#      support library are jetified (AarTool.java jetify);
#   2. runs Debian's aapt (v1) once: R.java for the app package plus every AAR
#      package (--extra-packages) into target/generated-sources/r, R.txt, and
#      the binary resource package target/app-res.apk (resources.arsc,
#      compiled XML, binary manifest, assets) that Robolectric loads;
#   3. builds the host JNI library target/jni/libHelloJNI.so with gcc.
# usage: aar.sh BASEDIR TARGETDIR [framework-res.apk] [JDK home]
set -euo pipefail

BASEDIR=$1
TARGET=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
JDK=${4:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
JAVA=$JDK/bin/java
TOOL=$BASEDIR/src/build/AarTool.java

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

X=$TARGET/aar-x
rm -rf "$X" "$TARGET/generated-sources/r" "$TARGET/res-app"
mkdir -p "$X" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/r"

RES_ARGS=()
PKGS=()

unpack() { # $1 = aar file, $2 = class output dir
  local aar=$1 out=$2 name d j pkg
  name=$(basename "$aar" .aar)
  d=$X/$name
  mkdir -p "$d/classes"
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$d/classes"; fi
  done
  rm -f "$d/classes/META-INF/MANIFEST.MF"
  # Non-androidx AARs built on the old support library (slidinguppanel 3.4.0)
  # are jetified.  androidx.core itself ships android/support/v4 AIDL classes,
  # so androidx AARs are left alone.
  case "$name" in
    androidx.*) ;;
    *) if grep -rqlaE 'android/support/(v4|v7|annotation)/' "$d/classes"; then
         "$JAVA" "$TOOL" jetify "$d/classes"
       fi ;;
  esac
  cp -r "$d/classes/." "$out/"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only shorthand <id name="x"/> -> aapt v1 <item type="id" name="x"/>
    find "$d/res" -path '*/values*/*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
}

for aar in $(ls "$TARGET"/aar/main/*.aar | sort); do unpack "$aar" "$TARGET/classes"; done
for aar in $(ls "$TARGET"/aar/test/*.aar 2>/dev/null | sort); do unpack "$aar" "$TARGET/test-classes"; done

# The app's res/ is copied so that public.xml can be adjusted: aapt v1 aborts
# with "First type is not attr!" unless type 0x01 is attr.  If public.xml pins
# another type (ThemeIds.startPulseAnimation: anim 0x7f010011) at 0x7f01xxxx, that type is built at a
# free type id and "AarTool.java swap-types" swaps the two ids afterwards in
# resources.arsc, in every compiled XML of the APK, and in R.java/R.txt.
# (expects one <public .../> per line, as apktool writes them)
APPRES=$TARGET/res-app
cp -r "$BASEDIR/src/main/res" "$APPRES"
SWAP=""
PUBS=$(ls "$APPRES"/values*/public.xml 2>/dev/null || true)
if [ -n "$PUBS" ]; then
  T1=$(sed -nE '/id="0x7f01[0-9a-fA-F]{4}"/ s/.*type="([^"]+)".*/\1/p' $PUBS | sort -u)
  if [ -n "$T1" ] && [ "$T1" != attr ]; then
    [ "$(echo "$T1" | wc -l)" -eq 1 ] || { echo "public.xml pins several types at 0x7f01: $T1" >&2; exit 1; }
    USED=$(grep -ohE 'id="0x7f[0-9a-fA-F]{2}' $PUBS | cut -c9-10 | tr A-F a-f | sort -u)
    for SWAP in 02 03 04 05 06 07 08 09 0a 0b 0c 0d 0e 0f 10 11 12 13 14 15 16 17 18 19 1a; do
      echo "$USED" | grep -qx "$SWAP" || break
    done
    sed -i -E "/type=\"$T1\"/ s/id=\"0x7f01/id=\"0x7f$SWAP/" $PUBS
    echo "aar.sh: $T1 is pinned at type 0x01; aapt builds it at 0x$SWAP, swapped back below"
  fi
fi

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
if [ -d "$BASEDIR/src/main/assets" ]; then ASSETS=(-A "$BASEDIR/src/main/assets"); fi

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$APPRES" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  -J "$TARGET/generated-sources/r" \
  --extra-packages "$EXTRA" \
  --output-text-symbols "$TARGET" \
  -F "$TARGET/app-res.apk"
{ set +x; } 2>/dev/null

# aapt writes a Manifest class for the app's <permission>; the app has its own
rm -f "$TARGET"/generated-sources/r/com/lorsalix/mobilenumberlocator/Manifest.java

if [ -n "$SWAP" ]; then
  "$JAVA" "$TOOL" swap-types "$TARGET/app-res.apk" "$TARGET/app-res.apk" 0x01 "0x$SWAP"
  SED="s/0x7f01([0-9a-f]{4})/0x7fSWAPTMP\1/g; s/0x7f$SWAP([0-9a-f]{4})/0x7f01\1/g; s/0x7fSWAPTMP/0x7f$SWAP/g"
  find "$TARGET/generated-sources/r" -name R.java -exec sed -i -E "$SED" {} +
  sed -i -E "$SED" "$TARGET/R.txt"
fi

# host JNI library for the native-method check (jni.h from the JDK)
if ls "$BASEDIR"/src/main/jni/*.c >/dev/null 2>&1; then
  mkdir -p "$TARGET/jni"
  gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" \
    -o "$TARGET/jni/libHelloJNI.so" "$BASEDIR"/src/main/jni/*.c
fi
