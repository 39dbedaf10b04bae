#!/bin/sh
# Starts the back-end stand-in (stubs/server) in the foreground on 127.0.0.1, ports 80 and 443 (root
# needed; STANDIN_HTTP/STANDIN_HTTPS override them). It prints "READY <http port> <https port>" once
# both listeners answer, then one line per request. Optional argument: a log file for all output.
# Usage: sh stubs/start-server.sh [logfile]
set -e
cd "$(dirname "$0")/.."
sh stubs/make-cert.sh
sh stubs/make-hosts.sh
mkdir -p target/standin
javac -encoding UTF-8 -nowarn -d target/standin stubs/server/*.java
if [ -n "$1" ]; then exec > "$1" 2>&1; fi
exec java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/standin-trust.jks \
    -Djavax.net.ssl.trustStorePassword=changeit -Dfile.encoding=UTF-8 -Duser.timezone=Asia/Shanghai -cp target/standin \
    StandIn "${STANDIN_HTTP:-80}" "${STANDIN_HTTPS:-443}" stubs/standin.p12 changeit stubs/server/seed.json
