#!/usr/bin/env bash
# Starts the app: the stubs/server, then the app under Robolectric as Android starts it (MyApplication.onCreate, the
# LAUNCHER activity, each activity it starts), printing each activity shown; screens are saved in target/screens/.
set -e
cd "$(dirname "$0")/.."
mvn -B -q generate-sources
bash build/server.sh start
trap 'bash build/server.sh stop' EXIT
mvn -B test -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false "$@" 2>&1 | grep -E '^\[start\]|Tests run|FAIL|ERROR'
