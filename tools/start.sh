#!/bin/bash
# Starts the app: SplashActivity, the launcher, run under Robolectric with the servers of stubs/ up.
# Prints the screen it reached and saves a picture of it to target/start.png.
set -e
cd "$(dirname "$0")/.."
bash stubs/servers.sh start
trap 'bash stubs/servers.sh stop' EXIT
mvn -B -ntp -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
