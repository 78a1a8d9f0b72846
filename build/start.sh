#!/usr/bin/env bash
# Starts the app the way Android would, with Robolectric as the host and the backend stand-in
# (stubs/server) beside it, and prints each screen shown. Commands on standard input:
#   click TEXT|ID   type ID TEXT   back   wait MS   quit
# e.g.  printf 'click 同意\n' | bash build/start.sh
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile < /dev/null
exec mvn -B -q exec:java -Dexec.mainClass=com.selbelio.mobileoa.AppHost \
  -Dexec.classpathScope=test -Dexec.cleanupDaemonThreads=false -Drobolectric.usePreinstrumentedJars=false
