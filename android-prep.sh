#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; run by pom.xml (exec-maven-plugin, generate-sources).
#  1. unpack every AAR dependency into $BUILD_DIR/aar/<file name>-<path checksum>/
#  2. copy each AAR's classes (classes.jar, libs/*.jar) into target/classes (compile/runtime AARs)
#     or target/test-classes (test-only AARs, e.g. androidx.test:monitor), so javac and surefire see them
#  3. run aapt once over the app's res and every AAR's res: R.java for the app package and for every
#     library package that has resources (--extra-packages), plus the binary resource apk
#  4. write com/android/tools/test_config.properties, through which Robolectric finds manifest + apk
# Inputs (environment): BUILD_DIR MANIFEST RES_DIR FRAMEWORK_RES AAPT MAIN_AARS TEST_AARS
# (MAIN_AARS / TEST_AARS: ':'-separated AAR paths from maven-dependency-plugin build-classpath).
set -euo pipefail
: "${BUILD_DIR:?}" "${MANIFEST:?}" "${RES_DIR:?}" "${FRAMEWORK_RES:?}"
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-prep: no $AAPT (Debian: apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: no $FRAMEWORK_RES (Debian: apt-get install android-framework-res)" >&2; exit 1; }

unzip_to() { # archive dest
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

manifest_package() { # AndroidManifest.xml -> value of <manifest package="...">
  tr '\n\r\t' '   ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}

explode() { # aar classes-dest; sets $dir to the unpacked AAR (no subshell, so set -e stays in force)
  # artifactId-version alone is not unique (android.arch.core:runtime vs android.arch.lifecycle:runtime)
  local aar=$1 jar
  dir="$BUILD_DIR/aar/$(basename "$aar" .aar)-$(printf %s "$aar" | cksum | cut -d' ' -f1)"
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"
    unzip_to "$aar" "$dir"
    touch "$dir/.unpacked"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip_to "$jar" "$2"; fi
  done
}

app_pkg=$(manifest_package "$MANIFEST")
if [ -z "$app_pkg" ]; then echo "android-prep: no package in $MANIFEST" >&2; exit 1; fi

IFS=: read -r -a main_aars <<< "${MAIN_AARS-}"
IFS=: read -r -a test_aars <<< "${TEST_AARS-}"

res_args=()   # first -S wins: app, then libraries in Maven's dependency order (dependents first)
if [ -d "$RES_DIR" ]; then res_args+=(-S "$RES_DIR"); fi
packages=()
for aar in ${main_aars[@]+"${main_aars[@]}"}; do
  explode "$aar" "$BUILD_DIR/classes"
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  # an empty R.txt means the library's code uses no R class; no R.txt (very old AAR): assume it does
  if [ -s "$dir/R.txt" ] || [ ! -e "$dir/R.txt" ]; then
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    if [ -z "$pkg" ]; then echo "android-prep: no package in $dir/AndroidManifest.xml" >&2; exit 1; fi
    case " $app_pkg ${packages[*]-} " in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
  fi
done
for aar in ${test_aars[@]+"${test_aars[@]}"}; do
  case ":${MAIN_AARS-}:" in *":$aar:"*) continue ;; esac
  explode "$aar" "$BUILD_DIR/test-classes"
done

opt_args=()
if [ ${#packages[@]} -gt 0 ]; then opt_args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")"); fi

# aapt writes into a scratch dir; only changed R.java files are copied on, so an unchanged
# rebuild does not make javac recompile everything.
gen="$BUILD_DIR/generated-sources/r" tmp="$BUILD_DIR/aapt-r"
rm -rf "$tmp"; mkdir -p "$tmp" "$gen"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" ${res_args[@]+"${res_args[@]}"} ${opt_args[@]+"${opt_args[@]}"} \
  -I "$FRAMEWORK_RES" -J "$tmp" -F "$BUILD_DIR/resources.ap_"
(cd "$tmp" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$tmp/$f" "$gen/$f"; then mkdir -p "$(dirname "$gen/$f")"; cp "$tmp/$f" "$gen/$f"; fi
done
(cd "$gen" && find . -name '*.java') | while read -r f; do
  if [ ! -f "$tmp/$f" ]; then rm -f "$gen/$f"; fi
done

cfg="$BUILD_DIR/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$BUILD_DIR/resources.ap_
android_custom_package=$app_pkg
PROPS
