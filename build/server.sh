#!/usr/bin/env bash
# start | stop the stubs/server replacement of the app's API server (http://127.0.0.1:18080) in the background.
cd "$(dirname "$0")/.." && mkdir -p target
case "$1" in
start)
    [ -f target/server.pid ] && kill -0 "$(cat target/server.pid)" 2>/dev/null && exit 0
    setsid bash stubs/server/run.sh > target/server.log 2>&1 &
    echo $! > target/server.pid
    for _ in $(seq 1 120); do (exec 3<>/dev/tcp/127.0.0.1/18080) 2>/dev/null && exit 0; sleep 0.5; done
    echo "the stubs/server did not start: see target/server.log" >&2; cat target/server.log >&2; exit 1 ;;
stop)
    [ -f target/server.pid ] && kill -- -"$(cat target/server.pid)" 2>/dev/null; rm -f target/server.pid ;;
esac
