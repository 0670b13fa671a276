#!/usr/bin/env bash
# The program's start: the chat server (prosody), then the app from StartActivity under
# Robolectric; StartProgram starts the HTTP server replacement in its JVM. Prints the texts of the
# screen it settles on and writes its picture (target/screen.png, or -Dscreen.png=PATH).
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/xmpp/prosody.sh start
mvn -B -ntp -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false "$@"
