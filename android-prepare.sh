#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the class paths, makes R and the resources apk with aapt, and writes the
# test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD
T=$B/target
PKG=com.belsaro.gcatalog.android.viva
rm -rf "$T/aar" "$T/generated-sources/r" "$T/resources.ap_"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res_args=() extra=()
for kind in main test; do
	for a in "$T/aar-$kind"/*.aar; do
		[ -e "$a" ] || continue
		d="$T/aar/$(basename "$a" .aar)"
		unzip -qo "$a" -d "$d"
		out=$T/classes; [ $kind = test ] && out=$T/test-classes
		for j in "$d/classes.jar" "$d"/libs/*.jar; do
			if [ -e "$j" ]; then unzip -qqo "$j" -d "$out" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; fi
		done
		if [ $kind = main ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
			res_args+=(-S "$d/res")
			extra+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
		fi
	done
done

extra_pkgs=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay ${extra_pkgs:+--extra-packages "$extra_pkgs"} \
	-M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$T/generated-sources/r" -F "$T/resources.ap_" 2>&1 | grep -v 'libpng warning' || true
[ -f "$T/resources.ap_" ] || { echo "aapt failed"; exit 1; }
# viva/Manifest.java and BuildConfig.java are the project's own sources
rm -f "$T/generated-sources/r/${PKG//.//}/Manifest.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOF
