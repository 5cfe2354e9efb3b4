#!/bin/bash
# Builds the app and runs all its tests with the servers of stubs/ up; stops the servers after.
set -e
cd "$(dirname "$0")/.."
bash stubs/servers.sh start
trap 'bash stubs/servers.sh stop' EXIT
mvn -B -ntp test "$@"
