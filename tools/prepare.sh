#!/usr/bin/env bash
# Maven's initialize phase runs this (exec-maven-plugin): AARs and build tools, the filtered source tree, R and resources.
# Each step is quick when its inputs are unchanged.
set -euo pipefail
tools=$(cd "$(dirname "$0")" && pwd)
"$tools/android-libs.sh"
python3 "$tools/srcs.py" "$tools/.."
"$tools/r.sh"
