#!/usr/bin/env bash
# Build step run by the pom (generate-sources): lays out the sources that are in the build,
# unpacks the AAR dependencies (classes into the class output folders, res for aapt) and runs
# Debian's aapt to make R.java and the resource apk that Robolectric loads.
# Usage: aapt-link.sh <basedir> <target dir> "<excluded source paths>"
set -euo pipefail
base=$1; target=$2; excluded=${3:-}

# 1. Sources: src/main/java less the files the pom leaves out of the build.
rm -rf "$target/app-src"
mkdir -p "$target"
cp -r "$base/src/main/java" "$target/app-src"
# An entry "!path" keeps that file although a folder listed with it stays out.
keep=$target/kept-src; rm -rf "$keep"
for p in $excluded; do
  case $p in !*) mkdir -p "$keep/$(dirname "${p#!}")"; cp "$target/app-src/${p#!}" "$keep/${p#!}";; esac
done
for p in $excluded; do case $p in !*) ;; *) rm -rf "$target/app-src/${p%/}";; esac; done
[ -d "$keep" ] && cp -r "$keep/." "$target/app-src/"

unpack() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else python3 -c 'import sys,zipfile; zipfile.ZipFile(sys.argv[1]).extractall(sys.argv[2])' "$1" "$2"; fi
}

# 2. AARs: classes.jar into the class folders, res kept for aapt (rewritten once for aapt 1).
resdirs=(); packages=()
for scope in main test; do
  out=$target/classes; [ $scope = test ] && out=$target/test-classes
  mkdir -p "$out"
  list=$(cat "$target/aars/$scope.txt" 2>/dev/null || true)
  IFS=: read -r -a aars <<< "$list" || true
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$target/aars/$scope/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; unpack "$aar" "$dir"
      if [ -d "$dir/res" ]; then
        find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)$' -exec rm -rf {} +
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr )format="[^"]*" (name="android:[^"]*")#\1\2#g' \
          -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dir/.done"
    fi
    [ -f "$dir/classes.jar" ] && unpack "$dir/classes.jar" "$out"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unpack "$j" "$out"; done
    if [ $scope = main ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resdirs+=(-S "$dir/res"); fi
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done

# 3. aapt: the app's res first (highest priority), then the AARs in class-path order.
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
