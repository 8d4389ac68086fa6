#!/usr/bin/env bash
# The start (README, "Start"): starts the stand-ins the app needs — Prosody (stubs/prosody) and the backend server
# (stubs/server) — then hosts the app in Robolectric: BaseApplication and the manifest's launcher activity, going on
# by itself. Each screen it reaches is printed with its visible texts and saved under app/target/screens/.
# Settings (environment): SXCHAT_PORT (backend, default 18080), START_SECONDS (how long the app runs, default 60).
set -euo pipefail
cd "$(dirname "$0")"
port="${SXCHAT_PORT:-18080}"
bash stubs/prosody/start.sh
mvn -B -q install -DskipTests
mvn -B -q -f stubs/server/pom.xml dependency:build-classpath -Dmdep.outputFile=target/cp.txt
java -Dsxchat.prosodyctl="prosodyctl --config $PWD/stubs/prosody/prosody.cfg.lua" \
  -cp "stubs/server/target/classes:$(cat stubs/server/target/cp.txt)" com.weltario.sxchatapp.server.Server "$port" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 1 100); do (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.2; done
mvn -B -q -o -f app/pom.xml surefire:test -Dtest=StartApp -Dsx.server.port="$port" \
  -Dstart.seconds="${START_SECONDS:-60}"
