#!/bin/bash
# Resources with Debian's aapt (v1) and its API-29 framework-res.apk, run by the pom at generate-sources.
# Unpacks every AAR that Maven copied to target/aars, puts its classes.jar and libs/*.jar on target/classes,
# adapts its res/ to aapt v1, then links src/main/res with them into target/resources.ap_ and writes R classes
# for com.aldevel.test and for every library package that has resources into target/generated-sources/r.
set -eu
shopt -s nullglob
t=target
framework=/usr/share/android-framework-res/framework-res.apk
src=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
  d=${aar%.aar}
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$jar" -d $t/classes; done
  [ -s "$d/R.txt" ] || continue
  packages+=($(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml"))
  [ -d "$d/res" ] || continue
  rm -rf "$d"/res/*-v[3-9][0-9]*
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#@id/#@+id/#g' {} +
  if grep -qs '<macro ' "$d/res/values/values.xml"; then
    sed -n -E 's#.*<macro name="([^"]*)">([^<]*)</macro>.*#s@\\@macro/\1\\b@\2@g#p' "$d/res/values/values.xml" > "$d/macros.sed"
    sed -i '/<macro /d' "$d/res/values/values.xml"
    grep -rl '@macro/' "$d/res" | xargs -r sed -i -f "$d/macros.sed"
  fi
  src+=(-S "$d/res")
done
r=$t/generated-sources/r
rm -rf $r && mkdir -p $r
# Robolectric's binary resource mode reads assets from the resources package: they go in with -A.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${src[@]}" -A src/main/assets -I $framework -J $r -F $t/resources.ap_
# Each library's R holds the same ids as the app's: a subclass per resource type is enough, since the libraries'
# classes read R fields by name and the JVM finds static fields in superclasses.
sed -i 's/public static final class/public static class/' $r/com/aldevel/test/R.java
types=$(sed -n -E 's/^ *public static class ([a-z_]+) .*/\1/p' $r/com/aldevel/test/R.java)
for p in "${packages[@]}"; do
  mkdir -p $r/${p//.//}
  { echo "package $p;"; echo "public final class R {"
    for c in $types; do echo "    public static final class $c extends com.aldevel.test.R.$c {}"; done
    echo "}"; } > $r/${p//.//}/R.java
done
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.aldevel.test
END
