#!/usr/bin/env bash
# Starts the program here: the server stand-in, then the app under Robolectric from its launcher activity
# (stubs/host/edmt/dev/smartrouterboard/Arranque.java). Prints each screen's texts and its screenshot's path.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=Arranque -Dsurefire.failIfNoSpecifiedTests=false
