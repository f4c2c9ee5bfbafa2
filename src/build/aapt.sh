#!/usr/bin/env bash
# generate-sources step (pom.xml, maven-antrun-plugin). usage: aapt.sh <basedir> <builddir> <java.home>
# Unpacks the AAR dependencies (classes onto the class path, res/ to aapt) and makes R.java and
# resources.ap_ from src/main/res and src/main/assets.
set -euo pipefail
base=$1; out=$2; jar="$3/bin/jar"; fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  echo "aapt.sh: apt-get install -y aapt android-framework-res" >&2; exit 1; fi
unpack() { # <dir of .aar files> <unpack root> <classes dir>: each AAR into its own dir, its jars into classes
  mkdir -p "$2" "$3"; local f d j
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue; d="$2/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && "$jar" xf "$f"); fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$3" && "$jar" xf "$j"); done
  done
  rm -rf "$3/META-INF"
}
unpack "$out/aar-files/main" "$out/aar" "$out/classes"
unpack "$out/aar-files/test" "$out/aar-test" "$out/test-classes"
lib_args=(); pkgs=()
for d in "$out"/aar/*/; do            # glob order = groupId.artifactId order, the same everywhere
  d=${d%/}; has_res=0
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then lib_args+=(-S "$d/res"); has_res=1; fi
  if [ -s "$d/R.txt" ] || [ $has_res = 1 ]; then    # its classes use <its package>.R
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
# the app's own R classes under the other packages that its files import R from
pkgs+=(com.dalsaria.zenith.library com.dalsaria.calendar com.dalsaria.palaemon com.dalsaria.yggdrasill.filemanager
       com.dalsaria.xlog com.dalsaria.launcher.bll)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${lib_args[@]}" "${assets[@]}" -I "$fw" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
