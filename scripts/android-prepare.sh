#!/usr/bin/env bash
# Unpacks the aar dependencies that Maven resolved (their classes into target/classes, test-only
# ones into target/test-classes), makes R with Debian's aapt from src/main/res and the aars' res,
# and writes Robolectric's config pointing at the packaged resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
IFS=: read -r -a runtime <<< "$(cat "$t/aars-runtime.txt")"
IFS=: read -r -a all <<< "$(cat "$t/aars-all.txt")"
res_args=(); packages=()
n=0
for aar in "${all[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n + 1)); dir="$t/aar/$n"
  unzip -q -o "$aar" -d "$dir"
  dest="$t/test-aar-classes"; main=no
  for r in "${runtime[@]}"; do [ "$r" = "$aar" ] && { dest="$t/classes"; main=yes; }; done
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null || [ $? = 11 ]
  done
  if [ $main = yes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
PROPS
