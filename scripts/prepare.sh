#!/usr/bin/env bash
# What Maven cannot do for this Android app: puts the AARs' classes on one jar, links the
# resources with aapt2, writes the R classes, runs protoc. Output goes to .build/ (BUILD_OUT).
set -euo pipefail
cd "$(dirname "$0")/.."
OUT="${BUILD_OUT:-$PWD/.build}"
M2="${HOME}/.m2/repository"
mkdir -p "$OUT"

# 1. Every resolved AAR and jar, with the merged-jar profile off.
mvn -q -B -Dprepare -Dbuild.out="$OUT" dependency:build-classpath -Dmdep.outputFile="$OUT/deps.txt" >/dev/null
mvn -q -B -Dprepare dependency:get -Dartifact=org.robolectric:android-all:14-robolectric-10818077 >/dev/null
case "$(uname -m)" in aarch64|arm64) PROTOC_ARCH=linux-aarch_64 ;; *) PROTOC_ARCH=linux-x86_64 ;; esac
mvn -q -B -Dprepare dependency:get -Dartifact=com.google.protobuf:protoc:3.25.5:exe:$PROTOC_ARCH >/dev/null

AARS="$OUT/aars"; rm -rf "$AARS" "$OUT/merged" "$OUT/gen" "$OUT/flat"; mkdir -p "$AARS" "$OUT/merged" "$OUT/gen" "$OUT/flat"
# Reverse order: a dependency's resources come before the ones that override them.
tr ':' '\n' < "$OUT/deps.txt" | grep '\.aar$' | tac > "$AARS/list.txt"
OVERLAYS=(); PKGS=()
while read -r aar; do
  name="$(basename "$aar" .aar)"; dir="$AARS/$name"
  mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$OUT/merged" 2>/dev/null || [ $? -eq 11 ]; fi
    # kotlinc finds top-level (extension) functions through the .kotlin_module files.
    if [ -f "$jar" ]; then unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$OUT/merged" 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt2 of Android 10 knows no <macro>: inline each one's value.
    python3 scripts/inline_macros.py "$dir/res"
    aapt2 compile --dir "$dir/res" -o "$OUT/flat/$name.zip"
    OVERLAYS+=(-R "$OUT/flat/$name.zip")
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] && PKGS+=("$pkg:$dir/R.txt")
  fi
done < "$AARS/list.txt"

# 2. The framework to link against: android-all 14's resources.arsc and manifest, stored.
FW="$OUT/framework"; rm -rf "$FW"; mkdir -p "$FW"
(cd "$FW" && unzip -qo "$M2/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar" resources.arsc AndroidManifest.xml && zip -q0 ../framework.apk resources.arsc AndroidManifest.xml)

# 3. The app's resources, linked last so they win.
aapt2 compile --dir src/main/res -o "$OUT/flat/app.zip"
aapt2 link -I "$OUT/framework.apk" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${OVERLAYS[@]}" -R "$OUT/flat/app.zip" --java "$OUT/gen" --extra-packages com.elrorel.miband \
  --output-text-symbols "$OUT/R.txt" -o "$OUT/resources.ap_"
# Library R classes from their own R.txt, with the final values of the linked table.
python3 scripts/library_r.py "$OUT/R.txt" "$OUT/rlib" "${PKGS[@]}"
mkdir -p "$OUT/rlib-classes"
find "$OUT/rlib" -name R.java > "$OUT/rlib/files.txt"
javac -nowarn -d "$OUT/merged" @"$OUT/rlib/files.txt"
rm -f "$OUT/android-libs.jar"; (cd "$OUT/merged" && zip -qr ../android-libs.jar .)

# 4. Protobuf (lite) classes.
PROTOC="$M2/com/google/protobuf/protoc/3.25.5/protoc-3.25.5-$PROTOC_ARCH.exe"; chmod +x "$PROTOC"
if [ -d src/main/proto ]; then "$PROTOC" -Isrc/main/proto --java_out=lite:"$OUT/gen" $(find src/main/proto -name '*.proto'); fi

# 5. Robolectric reads the linked app from here.
mkdir -p "$OUT/test-config/com/android/tools"
cat > "$OUT/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=miband8.watch.faces
PROPS
echo "prepared $OUT"
