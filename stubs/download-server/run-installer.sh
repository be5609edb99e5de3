#!/usr/bin/env bash
# Starts one installer (001_ise or 002_install) in the current folder against the local STAND-IN
# download server: makes the stub files if missing, starts nginx, points the JVM at it by settings
# alone (hosts file, trust store) and stops nginx when the installer ends.
# Usage: run-installer.sh 001_ise|002_install [install folder] [package file]
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../.." && pwd)
module=${1:?usage: run-installer.sh 001_ise|002_install [install folder] [package file]}
shift

need=()
command -v nginx >/dev/null || need+=(nginx-light)
command -v zip >/dev/null || need+=(zip)
command -v openssl >/dev/null || need+=(openssl)
command -v mvn >/dev/null || need+=(maven)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
fi

[ -d "$root/$module/target/lib" ] || (cd "$root" && mvn -q -B -DskipTests package)
bash "$here/make-stubs.sh"

run="$here/run"
if [ -f "$run/nginx.pid" ]; then kill "$(cat "$run/nginx.pid")" 2>/dev/null || true; sleep 1; fi
nginx -p "$run/" -c "$here/nginx.conf" -e "$run/error.log"
trap 'kill "$(cat "$run/nginx.pid")" 2>/dev/null || true' EXIT

java -Djdk.net.hosts.file="$here/hosts" \
  -Djavax.net.ssl.trustStore="$run/truststore.p12" -Djavax.net.ssl.trustStorePassword=changeit \
  -cp "$root/$module/target/classes:$root/$module/target/lib/*" \
  de.ralnezo.ise.pcti.install.Main "$@"
