#!/bin/bash
# Unpacks the support AARs, compiles and links the Android resources with aapt2 (ids kept as R.java
# gives them), and writes the file through which Robolectric finds the linked resources.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
T=$ROOT/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_R=src/main/java/com/norvavel/ule/postdistribution/R.java
mkdir -p "$T/aar" "$T/res" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

libs=() packages=()
for kind in main test; do
  for aar in "$T"/aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
      dest=$T/classes; [ $kind = test ] && dest=$T/test-classes
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] || continue
        unzip -q -o "$jar" -d "$dest" -x 'META-INF/*' || [ $? = 11 ]   # 11: no META-INF to leave out
      done
    fi
    [ $kind = test ] && continue
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ]; then
      [ -f "$T/res/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$T/res/$name.zip"
      libs+=(-R "$T/res/$name.zip")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

rm -f "$T/res/app.zip"
aapt2 compile --dir src/main/res -o "$T/res/app.zip"
packages+=(com.norvavel.ule.liberary.UleTakePic)

# One stable id per R.java entry (styleable aside); style names carry dots where R.java has underscores.
awk '/public static final class/ {type=$5} /public static final int [A-Za-z0-9_]+ = 0x/ && type != "styleable" {
       name=$5; if (type == "style" && name ~ /^[A-Z]/) gsub(/_/, ".", name)
       sub(/;$/, "", $7); print "com.norvavel.ule.postdistribution:" type "/" name " = " $7 }' "$APP_R" > "$T/res/ids.txt"

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -o "$T/app.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --stable-ids "$T/res/ids.txt" --auto-add-overlay --java "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${assets[@]}" "${libs[@]}" "$T/res/app.zip"
# R.java in the sources is the app's one copy of R.
rm -f "$T/generated-sources/r/com/norvavel/ule/postdistribution/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.norvavel.ule.postdistribution
PROPS
