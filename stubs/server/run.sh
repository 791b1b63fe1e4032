#!/usr/bin/env bash
# Stand-in of the app's API server (stubs/server, replacement of the real backend): compiles it with javac into
# target/stub-server and runs it in the foreground on http://127.0.0.1:18080 (stops on SIGTERM).
# Options: -Dstub.version=N (or STUB_VERSION) offers app version N; -Dstub.port=P (or STUB_PORT).
set -e
cd "$(dirname "$0")/../.."
out=target/stub-server
rm -rf "$out" && mkdir -p "$out"
javac -nowarn -encoding UTF-8 -d "$out" $(find stubs/server/src -name '*.java')
exec java ${STUB_JAVA_OPTS:-} "$@" -cp "$out" face3d.stub.StubServer
