#!/usr/bin/env bash
# The start: builds when needed, then runs the school server stand-in on 127.0.0.1 and the app from
# its launcher under Robolectric, reading a person's actions one a line (from FILE, else stdin).
# Usage: tools/start.sh [FILE]      Actions: see src/test/java/start/StartSession.java
set -euo pipefail
cd "$(dirname "$0")/.."
if [[ ! -f target/test-classpath.txt || -n "${REBUILD:-}" ]]; then
  mvn -B -q -DskipTests test >&2
fi
mkdir -p target
log="target/start-$(date +%Y%m%d-%H%M%S)-$$.log"   # the app's own log, one file a run
echo "app log: $log"
# C2 crashed now and then (SIGSEGV) compiling ActivityInfo's constructor on x86: it stays interpreted
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -XX:CompileCommand=quiet \
  '-XX:CompileCommand=exclude,android.content.pm.ActivityInfo::<init>' -XX:ErrorFile=target/hs_err_pid%p.log \
  -cp "$(cat target/test-classpath.txt)" start.StartApp "$@" 2>"$log"
