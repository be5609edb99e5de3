#!/usr/bin/env bash
# Makes the files of the local STAND-IN download server into run/ (git-ignored), each only if
# missing: a self-signed key and certificate for both production download hosts, a trust store
# holding the certificate for the installer's JVM, and the sample packages under www/software/,
# one per container name, encrypted with the hinweis.gad value of the language file.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../.." && pwd)
run="$here/run"
mkdir -p "$run/tmp" "$run/www/software"

if [ ! -f "$run/server.crt" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=download.example" \
    -addext "subjectAltName=DNS:download.example,DNS:download.vendor.example" \
    -keyout "$run/server.key" -out "$run/server.crt" 2>/dev/null
  rm -f "$run/truststore.p12"
fi
if [ ! -f "$run/truststore.p12" ]; then
  keytool -importcert -noprompt -alias download -file "$run/server.crt" \
    -keystore "$run/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi

password=$(grep '^hinweis.gad=' "$root/001_ise/src/main/resources/sprache.de" | cut -d= -f2-)
for container in MVSCSIGN_J17.zip MVSC.zip; do
  [ -f "$run/www/software/$container" ] && continue
  work=$(mktemp -d)
  mkdir -p "$work/classes" "$work/paket/Konfig" "$work/paket/Db" "$work/paket/Lib"
  javac --release 17 -d "$work/classes" "$here/MvscStandIn.java"
  jar cfe "$work/paket/MVSC.jar" MvscStandIn -C "$work/classes" .
  echo "<defaults><paket>$container</paket></defaults>" > "$work/paket/defaults.xml"
  echo "<hostnames><host>download.example</host></hostnames>" > "$work/paket/Konfig/Hostnames.xml"
  echo "CREATE TABLE SETTINGS (NAME VARCHAR(64), WERT VARCHAR(256));" > "$work/paket/Db/createdb.sql"
  echo "Bibliotheken der Anwendung" > "$work/paket/Lib/liesmich.txt"
  cp "$root/001_ise/src/main/resources/sprache.de" "$work/paket/sprache.de"
  (cd "$work/paket" && zip -q -r -P "$password" "$run/www/software/$container" .)
  rm -rf "$work"
done
