#!/bin/bash
# Stand-in for the Firebase Realtime Database service, which can't be had here: starts the npm package
# firebase-server on 127.0.0.1:5000 (empty), waits until it listens, runs the given command, then stops it.
# rules.json denies reads while /closed exists, so a test can see a denied read.
# Usage: stubs/with-db.sh <command...>
node "$(dirname "$0")/node_modules/firebase-server/bin/firebase-server.js" -p 5000 -a 127.0.0.1 -n localhost:5000 -r "$(dirname "$0")/rules.json" &
pid=$!
for i in $(seq 100); do (exec 3<>/dev/tcp/127.0.0.1/5000) 2>/dev/null && break; sleep 0.1; done
"$@"
rc=$?
kill $pid
exit $rc
