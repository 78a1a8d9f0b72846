#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied the
# AAR closure to target/aar/main (compile/runtime) and target/aar/test (test-only). It
#  0. stages src/main/java and stubs/ into target/staged-src, less the files the pom leaves out;
#  1. unpacks each AAR, and its classes.jar (+ libs/*.jar) into target/classes (test-only AARs:
#     target/test-classes), which is how they get onto Maven's compile and test class paths;
#  2. runs aapt (v1, Debian) over src/main/res + every AAR's res/ (and src/main/assets + AAR assets),
#     writing R.java for the app package, for every library package and for the app's own
#     packages that take R from elsewhere, and the binary resource APK target/resources.ap_;
#  3. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
BASE=${1:?usage: android-prepare.sh <project basedir> <app package> [R packages] [excluded sources]}
APP_PACKAGE=${2:?usage: android-prepare.sh <project basedir> <app package> [R packages] [excluded sources]}
OWN_R_PACKAGES=${3:-}
EXCLUDED=${4:-}
cd "$BASE"
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-prepare: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$T/staged-src"
mkdir -p "$T/staged-src"
cp -r src/main/java/. "$T/staged-src/"
[ -d stubs ] && (cd stubs && find . -name '*.java' -exec cp --parents {} "../$T/staged-src/" \;)
set -f
for entry in $EXCLUDED; do
  case "$entry" in
    */\*\*) rm -rf "$T/staged-src/${entry%/\*\*}" ;;
    *) rm -f "$T/staged-src/$entry" ;;
  esac
done
set +f

rm -rf "$T/aar/unpacked" "$T/aar/ids" "$T/aar/assets" "$T/generated-sources/aapt"
mkdir -p "$T/aar/unpacked" "$T/aar/assets" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes/com/android/tools"

res_args=(-S src/main/res)
declare -A r_txt=()   # library package -> its AARs' R.txt files
unpack_classes() {   # <unpacked aar dir> <class output dir>
  local d=$1 out=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  return 0
}
# AARs are built by aapt2; rewrite the two aapt2-only forms in their values that aapt v1 rejects:
# <id name="x"/> ("Found tag id where item is expected") and a format on an android: attr in a
# declare-styleable ("Attribute "android:alpha" has already been defined").
aapt1_compat() {
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
}
for aar in "$T"/aar/main/*.aar; do
  [ -f "$aar" ] || continue
  d="$T/aar/unpacked/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -d "$d/res" ] && aapt1_compat "$d/res"
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/aar/assets/"
  unpack_classes "$d" "$T/classes"
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -f "$d/R.txt" ] && r_txt[$pkg]+=" $d/R.txt"
done
for aar in "$T"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  d="$T/aar/unpacked/test-$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$T/test-classes"
done

[ -d src/main/assets ] && cp -r src/main/assets/. "$T/aar/assets/"   # the app's assets win

# aapt2 accepts @id/x before the file that declares @+id/x; aapt v1 does not. Declare every
# @+id (AARs' and the app's) as an id resource, in an extra, lowest-priority resource directory.
mkdir -p "$T/aar/ids/res/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' --include='*.xml' src/main/res "$T"/aar/unpacked/*/res 2>/dev/null \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/aar/ids/res/values/ids.xml"
res_args+=(-S "$T/aar/ids/res")

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -A "$T/aar/assets" \
  -J "$T/generated-sources/aapt" \
  --output-text-symbols "$T/aar" \
  -F "$T/resources.ap_"

# R classes of the libraries, the way the Android Gradle plugin makes them: the symbols each AAR's
# R.txt lists, with the ids aapt gave them in the app's R.txt. (aapt's --extra-packages would
# write all ~34k symbols into every package's R.java: same result, ~15 s more javac.)
r_java() {   # <package> <app R.txt>, library R.txt lines on stdin
  awk -v pkg="$1" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; jt[k] = $1; next }
    { k = $2 " " $3 }
    (k in val) && !(k in done) {
      done[k] = 1
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "        public static final " jt[k] " " $3 " = " val[k] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "    public static final class %s {\n%s    }\n", order[i], body[order[i]]
      print "}"
    }' "$2" -
}
for pkg in "${!r_txt[@]}"; do
  [ "$pkg" = "$APP_PACKAGE" ] && continue
  out="$T/generated-sources/aapt/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  cat ${r_txt[$pkg]} | r_java "$pkg" "$T/aar/R.txt" > "$out"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
# The app's own packages that take R from another package get the app's R under their name.
for pkg in $OWN_R_PACKAGES; do
  out="$T/generated-sources/aapt/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  sed "s/^package $APP_PACKAGE;/package $pkg;/" "$T/generated-sources/aapt/${APP_PACKAGE//.//}/R.java" > "$out"
done
