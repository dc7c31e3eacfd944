#!/usr/bin/env bash
# Starts the app on the host: the sample catalogue server on a free localhost port, the app under
# Robolectric from its Application and launcher activity; prints the faces shown and writes
# start.png. Run scripts/prepare.sh once first.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.screenshot="$PWD/start.png" \
  -DtrimStackTrace=false -Dsurefire.useFile=false | grep -v '^\[' || true
