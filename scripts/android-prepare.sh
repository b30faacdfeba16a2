#!/usr/bin/env bash
# Run by mvn (exec-maven-plugin, phase generate-sources); args: <basedir> <build dir> <app package>.
# Input: the AAR lists that maven-dependency-plugin:build-classpath wrote in phase initialize
#   target/android/aars-main.txt (compile scope), target/android/aars-test.txt (all scopes).
#  1. unpack every AAR to target/android/aars/<group-last-part>_<artifactId>-<version>/
#  2. classes.jar + libs/*.jar of main-scope AARs -> target/classes      (compile, test and run class path)
#     classes.jar + libs/*.jar of test-only AARs -> target/test-classes (test class path)
#  3. aapt (Debian's aapt1) links src/main/res + every main AAR's res/ against framework-res (API 29):
#     R.java for the app package and for every AAR package -> target/generated-sources/r
#     resources apk -> target/android/resources.ap_
#  4. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
#  5. the compile roots: target/main-src = src/main/java, target/sdk-src = stubs/sdk,
#     target/test-src = src/test/java, target/server-src = stubs/server/src;
#     whole files are copied, so line numbers in errors and stack traces stay those of the sources.
#     A developer's build may leave out files (env MORE_EXCLUDES: a file of repo paths, one a line).
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
mkdir -p "$2"
BUILD=$(cd "$2" && pwd)
APP_PACKAGE=$3
MORE_EXCLUDES=${MORE_EXCLUDES:-}

FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prepare: needs Debian's aapt and framework-res: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

OUT=$BUILD/android
AARDIR=$OUT/aars
GEN=$BUILD/generated-sources/r
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes
mkdir -p "$AARDIR" "$CLASSES" "$TEST_CLASSES"

# build-classpath writes one line, entries separated by ':'
read_list() { if [ -s "$1" ]; then tr ':' '\n' < "$1" | sed '/^$/d'; fi; }
mapfile -t MAIN_AARS < <(read_list "$OUT/aars-main.txt")
mapfile -t ALL_AARS  < <(read_list "$OUT/aars-test.txt")
is_main() { local a; for a in "${MAIN_AARS[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

# aapt1 rejects three things that aapt2-era AARs contain; fix them in our unpacked copy only
#  - a format on a framework attr inside a styleable: <attr format="float" name="android:alpha"/>
#    (constraintlayout 2.x)
#  - the short id syntax in values: <id name="x"/>   (lifecycle 2.3+, savedstate 1.1+)
#  - forward references @id/x to an id that a later element creates with @+id/x   (material 1.3+)
sanitize_res() {
  find "$1" -name '*.xml' -path '*/values*' -exec perl -pi -e \
    's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
     s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;
     s/<id name=/<item type="id" name=/g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
}

RES_ARGS=(-S "$BASEDIR/src/main/res")
EXTRA_PACKAGES=()
for aar in "${ALL_AARS[@]}"; do
  # <repo>/<group path>/<artifactId>/<version>/<artifactId>-<version>.aar
  group_last=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")
  dir=$AARDIR/${group_last}_$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ] && [ "${AAR_SANITIZE:-1}" = 1 ]; then sanitize_res "$dir/res"; fi
    touch "$dir/.unpacked"
  fi

  if is_main "$aar"; then target=$CLASSES; else target=$TEST_CLASSES; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$target"; fi
  done

  is_main "$aar" || continue        # test-only AARs (androidx.test:monitor, ...) bring no resources
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  # an R class for each library whose R.txt is not empty (its code reads R fields)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ] && [ "$pkg" != "$APP_PACKAGE" ]; then EXTRA_PACKAGES+=("$pkg"); fi
done
# signatures/manifests of the extracted jars are of no use in a class folder
rm -f "$CLASSES"/META-INF/MANIFEST.MF "$CLASSES"/META-INF/*.SF "$CLASSES"/META-INF/*.RSA "$CLASSES"/META-INF/*.DSA \
      "$TEST_CLASSES"/META-INF/MANIFEST.MF "$TEST_CLASSES"/META-INF/*.SF "$TEST_CLASSES"/META-INF/*.RSA "$TEST_CLASSES"/META-INF/*.DSA

EXTRA=""
if [ ${#EXTRA_PACKAGES[@]} -gt 0 ]; then EXTRA=$(printf '%s\n' "${EXTRA_PACKAGES[@]}" | sort -u | paste -sd: -); fi
ASSET_ARGS=()
if [ -d "$BASEDIR/src/main/assets" ]; then ASSET_ARGS=(-A "$BASEDIR/src/main/assets"); fi

copy_root() { rm -rf "$BUILD/$2"; mkdir -p "$BUILD/$2"; if [ -d "$BASEDIR/$1" ]; then cp -a "$BASEDIR/$1/." "$BUILD/$2/"; fi; }
copy_root src/main/java main-src; copy_root stubs/sdk sdk-src; copy_root src/test/java test-src; copy_root stubs/server/src server-src
if [ -n "$MORE_EXCLUDES" ] && [ -f "$MORE_EXCLUDES" ]; then
  sed -e 's#^src/main/java/#main-src/#' -e 's#^stubs/sdk/#sdk-src/#' -e 's#^src/test/java/#test-src/#' \
      -e 's#^stubs/server/src/#server-src/#' "$MORE_EXCLUDES" | sed '/^$/d' | (cd "$BUILD" && xargs -r rm -f --)
fi

rm -rf "$GEN"; mkdir -p "$GEN"
# -S order = priority: the app's res first, then the AARs in Maven class path order
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$GEN" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/resources.ap_"

# Robolectric 4.18.1 reads these three keys (org.robolectric.internal.DefaultManifestFactory)
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-prepare: ${#ALL_AARS[@]} AARs (${#MAIN_AARS[@]} main), R for $APP_PACKAGE + ${#EXTRA_PACKAGES[@]} library packages"
