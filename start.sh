#!/usr/bin/env bash
# Starts the app as a user does, on its host here (Robolectric): the stub server of stubs/server
# runs, then the manifest's launcher activity starts with the real Application; the looper is
# driven through splash, agreement and home, and each screen is written to screenshots/*.png.
set -euo pipefail
cd "$(dirname "$0")"
java stubs/server/stubserver/StubServer.java 8787 stubs/server/data/config.properties &
server=$!
trap 'kill $server 2>/dev/null' EXIT
sleep 3
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
ls screenshots/
