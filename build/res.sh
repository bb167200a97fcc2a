#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes.jar and libs/*.jar into target/classes,
# their res/ into Debian's aapt, which makes R (for the app and each AAR's package) and the resources apk.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
res=() pkgs=()
for file in target/aar/*.aar; do
    aar=${file%.aar}/
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
    if [ -d "$aar"res ]; then
        # This aapt is old: it reads <item type="id"/>, not <id/>.
        find "$aar"res -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$aar"res)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
