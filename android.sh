#!/bin/sh
# The part of Android's Gradle plugin that Maven lacks. exec-maven-plugin runs it (generate-sources)
# after maven-dependency-plugin copied the AARs listed in pom.xml to target/aar/{main,test}:
#  - each AAR's classes.jar (+ libs/*.jar) is unpacked into target/classes (test AARs: target/test-classes);
#  - aapt links app + library resources into target/android/resources.ap_, which Robolectric loads,
#    and writes R for every library package, with ids matching the app's own R.java (pinned by
#    res/values/public.xml), compiled into target/classes; the app's R.java is compiled from src/main/java.
set -eu
cd "$(dirname "$0")"
command -v aapt >/dev/null || { echo "android.sh: run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
A=target/android
rm -rf $A target/classes target/test-classes
mkdir -p $A/gen target/classes target/test-classes
res="" pkgs=""
for aar in target/aar/main/*.aar target/aar/test/*.aar; do
  d=$A/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  case $aar in */test/*) out=target/test-classes ;; *) out=target/classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi; done
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q}' "$d/AndroidManifest.xml")"
  fi
done
rm -rf target/aar # copied afresh by the next build, so the set always matches pom.xml
# Debian's aapt is v1 (API 29): rewrite the aapt2-only <id name=".."/> form, drop the API 31 android:lStar attr.
find $A -path '*/res/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
# The manifest Robolectric reads: the app's plus what ui-test-manifest adds (ComponentActivity, for createComposeRule).
extra=$(sed -n '/<application>/,/<\/application>/{//!p}' $A/ui-test-manifest-*/AndroidManifest.xml | tr -d '\n')
sed "s#</application>#$extra</application>#" src/main/AndroidManifest.xml > $A/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $A/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -F $A/resources.ap_ -J $A/gen --extra-packages "${pkgs#:}"
javac -nowarn -d target/classes $(find $A/gen -name R.java ! -path '*/dev/midanix/linkguardian/*')
