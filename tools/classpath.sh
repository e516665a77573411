#!/usr/bin/env bash
# Writes the full test runtime class path to target/test-classpath.txt (and prints it), so that
#   java -cp "$(cat target/test-classpath.txt)" SomeMain   runs Robolectric outside surefire.
# Maven's process-test-classes phase runs this after writing target/deps-classpath.txt; run by hand it runs that step too.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
if [[ ! -f $t/deps-classpath.txt || $root/tools/app/pom.xml -nt $t/deps-classpath.txt ]]; then
  (cd "$root" && mvn -B -q -pl tools/app dependency:build-classpath -Dmdep.outputFile="$t/deps-classpath.txt" -Dmdep.includeScope=test)
fi
cp="$t/test-classes:$t/classes:$t/android/monitor.jar:$(cat "$t/deps-classpath.txt")"
echo "$cp" > "$t/test-classpath.txt"
echo "$cp"
