#!/bin/bash
# Starts/stops the stand-ins for the app's servers: PostgreSQL + parse-server (Parse), the socket.io
# chat and the media server, all on this machine, at the addresses in src/main/assets/settings.properties.
#   stubs/servers.sh start   installs what is missing (apt postgresql, npm ci), starts, waits, seeds
#   stubs/servers.sh stop    stops the node servers (and PostgreSQL if start started it)
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)
SRV=$ROOT/stubs/server
RUN=$SRV/run
set -a; . "$ROOT/src/main/assets/settings.properties"; set +a

# answers 0 when the address gives any HTTP answer below 500
answers() { node -e 'fetch(process.argv[1]).then(r => process.exit(r.status < 500 ? 0 : 1), () => process.exit(1))' "$1"; }

running() { [ -f "$RUN/$1.pid" ] && kill -0 "$(cat "$RUN/$1.pid")" 2>/dev/null; }

start() {
  mkdir -p "$RUN"
  if ! command -v pg_ctlcluster >/dev/null; then
    apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
  fi
  [ -d "$SRV/node_modules" ] || (cd "$SRV" && npm ci)

  # PostgreSQL: the first cluster (15 main on Debian 12); exit 2 = already running
  read -r PGVER PGNAME _ < <(pg_lsclusters -h | head -1)
  rc=0; pg_ctlcluster "$PGVER" "$PGNAME" start || rc=$?
  [ $rc = 0 ] && touch "$RUN/pg.started"
  [ $rc = 0 ] || [ $rc = 2 ]
  # PG_URL = postgres://user:password@host:port/db
  local rest=${PG_URL#*://} user pass hostport db
  user=${rest%%:*}; rest=${rest#*:}; pass=${rest%%@*}; rest=${rest#*@}
  hostport=${rest%%/*}; db=${rest#*/}
  for i in $(seq 60); do pg_isready -q -h "${hostport%:*}" -p "${hostport#*:}" && break; sleep 1; done
  psql_() { (cd /tmp && runuser -u postgres -- psql -qtAX -v u="$user" -v p="$pass" -v d="$db" "$@"); }
  if [ -z "$(echo "SELECT 1 FROM pg_roles WHERE rolname = :'u'" | psql_)" ]; then
    echo "CREATE ROLE :\"u\" LOGIN PASSWORD :'p'" | psql_
  fi
  if [ -z "$(echo "SELECT 1 FROM pg_database WHERE datname = :'d'" | psql_)" ]; then
    (cd /tmp && runuser -u postgres -- createdb -O "$user" "$db")
  fi

  cd "$RUN"  # parse-server writes its logs/ folder here
  for s in parse chat media; do
    running $s && continue
    setsid nohup node "$SRV/$s.js" >"$RUN/$s.log" 2>&1 </dev/null &
    echo $! >"$RUN/$s.pid"
  done

  for url in "${PARSE_SERVER_URL}health" "$CHAT_URL/socket.io/?EIO=4&transport=polling" "$MEDIA_URL"; do
    for i in $(seq 90); do
      answers "$url" && break
      for s in parse chat media; do
        running $s || { echo "$s.js stopped:"; tail -20 "$RUN/$s.log"; exit 1; }
      done
      sleep 1
    done
    answers "$url" || { echo "no answer from $url"; exit 1; }
  done
  node "$SRV/seed.js"
  echo "servers up: $PARSE_SERVER_URL $CHAT_URL $MEDIA_URL (logs in $RUN)"
}

stop() {
  for s in parse chat media; do
    if running $s; then
      pid=$(cat "$RUN/$s.pid"); kill "$pid"
      for i in $(seq 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.5; done
    fi
    rm -f "$RUN/$s.pid"
  done
  if [ -f "$RUN/pg.started" ]; then
    read -r PGVER PGNAME _ < <(pg_lsclusters -h | head -1)
    pg_ctlcluster "$PGVER" "$PGNAME" stop || true
    rm -f "$RUN/pg.started"
  fi
}

case "$1" in
  start) start ;;
  stop) stop ;;
  *) echo "usage: $0 start|stop"; exit 1 ;;
esac
