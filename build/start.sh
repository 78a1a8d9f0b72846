#!/usr/bin/env bash
# Starts the app the way Android would, with Robolectric as the host and the backend stand-in
# (stubs/server) beside it, and prints each screen shown. Commands on standard input:
#   click TEXT|ID   long TEXT|ID   type ID TEXT   enter ID   pull TEXT|ID   scroll ID N   js NAME ARGS
#   pickfile PATH   back   wait MS   quit        (a row of a list: ID[N])
# e.g.  printf 'click 同意\n' | bash build/start.sh
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile < /dev/null
# The JVM options a JDK 17 host needs for what the app does with files (as the tests' argLine).
export MAVEN_OPTS="${MAVEN_OPTS:-} --add-opens java.base/java.io=ALL-UNNAMED"
exec mvn -B -q exec:java -Dexec.mainClass=com.selbelio.mobileoa.AppHost \
  -Dexec.classpathScope=test -Dexec.cleanupDaemonThreads=false -Drobolectric.usePreinstrumentedJars=false
