#!/usr/bin/env bash
# Resolves the app's AARs (tools/android/pom.xml) and prepares them for the build, into target/android/:
#   libs/             the flat list of AARs and jars; those still on the old support library mapped to AndroidX (tools/Jetify.java)
#   aar-classes.jar   classes of every AAR merged (arouter-api patched by tools/ArouterPatch.java)
#   aar/<name>/res    each AAR's res, rewritten for Debian's aapt 1; aar-res.txt lists them, aar-packages.txt their packages
#   monitor.jar       androidx.test:monitor classes, for the test class path
#   tools/            the relocated kotlin-android-extensions plugin, the AndroidX arouter-compiler (tools/shade/pom.xml)
# Skips all of it while its inputs are unchanged. Usage: tools/android-libs.sh (from anywhere).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$root/target/android
stamp=$out/.done
repo=${MAVEN_REPO_LOCAL:-$HOME/.m2/repository}
inputs=("$root/tools/android/pom.xml" "$root/tools/shade/pom.xml" "$root/tools/android-libs.sh" "$root/tools/aar.py" "$root/tools/ArouterPatch.java" "$root/tools/Jetify.java")
if [[ -f $stamp && $(stat -c %s "$out/aar-classes.jar" 2>/dev/null || echo 0) -gt 100000 && -f $repo/local/build/arouter-compiler-androidx/1.5.2/arouter-compiler-androidx-1.5.2.jar ]]; then
  fresh=1; for f in "${inputs[@]}"; do [[ $f -nt $stamp ]] && fresh=0; done
  [[ $fresh == 1 ]] && exit 0
fi
mvn=(mvn -B -q -Dmaven.repo.local="$repo")
rm -rf "$out"; mkdir -p "$out/libs"
echo "android-libs: build tools"
"${mvn[@]}" -f "$root/tools/shade/pom.xml" package -Dout="$out/tools"
echo "android-libs: resolving AARs"
"${mvn[@]}" -f "$root/tools/android/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:tree -Dverbose -DoutputFile="$out/tree.txt"
python3 "$root/tools/aar.py" flat "$out/tree.txt" "$repo" "$out/flat-pom.xml"
"${mvn[@]}" -f "$out/flat-pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies -DoutputDirectory="$out/libs" -Dmdep.prependGroupId=false
t=$out/tools
# Jetifier, as a Gradle build with android.enableJetifier=true: support-library libraries (album, arouter-api) to AndroidX
java -cp "$t/jetifier/*:$t/asm.jar:$t/asm-commons.jar:$t/asm-tree.jar" "$root/tools/Jetify.java" "$out"/libs/*.aar "$out"/libs/*.jar
python3 "$root/tools/aar.py" unpack "$out/libs" "$out" "$root/tools/app/pom.xml"
# arouter-api (already jetified; the patch's own AndroidX mapping is kept as a check): loadRouterMap() registers the route tables of arouter-api itself and of module "app"
api=$(ls -d "$out"/aar/arouter-api-*)
java -cp "$t/asm.jar:$t/asm-commons.jar:$t/asm-tree.jar" "$root/tools/ArouterPatch.java" "$api/classes.jar" "$api/classes-patched.jar" arouterapi app
mv "$api/classes-patched.jar" "$api/classes.jar"
mapfile -t jars < "$out/aar-jars.txt"
python3 "$root/tools/aar.py" merge "$out/aar-classes.jar" "${jars[@]}"
touch "$stamp"
echo "android-libs: $(wc -l < "$out/aar-jars.txt") AAR jars merged into target/android/aar-classes.jar"
