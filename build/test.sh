#!/usr/bin/env bash
# Builds the app and runs every test, with the stubs/server started for them (README).
set -e
cd "$(dirname "$0")/.."
mvn -B -q generate-sources            # target/ and R before the server starts
bash build/server.sh start
trap 'bash build/server.sh stop' EXIT
mvn -B test "$@"
