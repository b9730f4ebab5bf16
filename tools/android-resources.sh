#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the support libraries'
# AARs that maven-dependency-plugin copied to target/aar, puts their classes on the class paths,
# compiles src/main/res with their res through Debian's aapt into R.java and a resource apk, and
# tells Robolectric where the manifest and that apk are.
set -euo pipefail
top=$(pwd)
aars=$top/target/aar
gen=$top/target/generated-sources/r
rm -rf "$aars/x" "$gen"
mkdir -p "$gen" "$top/target/classes" "$top/target/test-classes/com/android/tools"
res=()
packages=com.alnoren.biizaa
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/x/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  case "$name" in
    # Robolectric's own AARs (androidx.test) serve the tests alone.
    androidx.test.*) (cd "$top/target/test-classes" && jar xf "$dir/classes.jar"); continue ;;
  esac
  if [ -f "$dir/classes.jar" ]; then
    (cd "$top/target/classes" && jar xf "$dir/classes.jar")
  fi
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
  fi
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$packages" -F "$top/target/resources.ap_"
cat > "$top/target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.ap_
PROPERTIES
