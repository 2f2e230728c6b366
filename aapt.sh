#!/usr/bin/env bash
# Runs before compilation (generate-sources). Inputs: the AAR files that
# maven-dependency-plugin copied (all scopes, transitive), the app's manifest/res/assets.
#  1. unpack each AAR to $work/aar/<name>/
#  2. unpack its classes.jar and libs/*.jar into one class directory (target/aar-classes)
#  3. aapt (v1): app res + every AAR res -> one resources apk + R.java for the app package
#     and for every AAR package (--extra-packages); merged assets dir for Robolectric
set -euo pipefail
manifest=$1 app_res=$2 app_assets=$3 aars=$4 work=$5 classes=$6 framework=$7 out_apk=$8 r_dir=$9
own_pkgs=${10:-}   # further R packages the app's own code reads (e.g. com.umeng.umzid), ":"-separated

stamp=$work/.stamp
if [ -f "$stamp" ] && [ -f "$out_apk" ] && [ -d "$classes" ] \
   && [ -z "$(find "$manifest" "$app_res" "$aars" $( [ -d "$app_assets" ] && echo "$app_assets") "$0" -newer "$stamp" | head -1)" ]; then
  echo "aapt.sh: up to date"; exit 0
fi
JAR=${JAR:-jar}   # the pom passes ${java.home}/bin/jar

rm -rf "$work/aar" "$work/merged-assets" "$r_dir" "$classes"
mkdir -p "$work/aar" "$work/merged-assets" "$r_dir" "$classes" "$(dirname "$out_apk")"
[ -d "$app_assets" ] && cp -R "$app_assets/." "$work/merged-assets/"

res_args=(-S "$app_res")
pkgs=()
[ -n "$own_pkgs" ] && IFS=: read -r -a pkgs <<< "$own_pkgs"
for aar in "$aars"/*.aar; do
  d=$work/aar/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && "$JAR" xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && "$JAR" xf "$j")
  done
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(tr '\n\r' '  ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # AARs built with aapt2 may use <id name="x"/> in values; aapt v1 only knows <item type="id" .../>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then cp -Rn "$d/assets/." "$work/merged-assets/"; fi
done
rm -rf "$classes/META-INF/MANIFEST.MF"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${res_args[@]}" -A "$work/merged-assets" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$r_dir" -F "$out_apk"
{ set +x; } 2>/dev/null
touch "$stamp"
