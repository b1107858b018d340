#!/bin/bash
# Starts the stand-in for the app's server (stubs/backend/server.py) on https://127.0.0.1:443, in its
# own process, after making in target/backend/ (at run time, nothing of it committed): a key and a
# self-signed certificate for api.company.example, the trust store trust.p12 (password changeit)
# and the hosts file that the test JVM gets through the pom's surefire argLine. A second run
# restarts it. Stop: kill "$(cat target/backend/pid)". Needs keytool (JDK), openssl and python3.
set -euo pipefail
cd "$(dirname "$0")/../.."
D=target/backend
mkdir -p "$D"
if [ -f "$D/pid" ]; then
  pid=$(cat "$D/pid")
  grep -qs server.py "/proc/$pid/cmdline" && kill "$pid" 2>/dev/null || true
  for _ in $(seq 50); do grep -qs server.py "/proc/$pid/cmdline" || break; sleep 0.1; done
  rm -f "$D/pid"
fi
rm -f "$D/server.p12" "$D/trust.p12" "$D/cert.pem" "$D/key.pem"
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 365 -dname CN=api.company.example \
  -ext SAN=dns:api.company.example,dns:localhost,ip:127.0.0.1 -storetype PKCS12 \
  -keystore "$D/server.p12" -storepass changeit -keypass changeit 2>/dev/null
keytool -exportcert -rfc -alias backend -keystore "$D/server.p12" -storepass changeit -file "$D/cert.pem" 2>/dev/null
openssl pkcs12 -in "$D/server.p12" -passin pass:changeit -nocerts -nodes -out "$D/key.pem" 2>/dev/null
keytool -importcert -noprompt -alias backend -file "$D/cert.pem" -storetype PKCS12 \
  -keystore "$D/trust.p12" -storepass changeit 2>/dev/null
printf '127.0.0.1 api.company.example\n127.0.0.1 localhost\n' > "$D/hosts"
nohup python3 stubs/backend/server.py --cert "$D/cert.pem" --key "$D/key.pem" \
  --seed stubs/backend/seed.json > "$D/server.log" 2>&1 < /dev/null &
echo $! > "$D/pid"
for _ in $(seq 100); do
  if python3 -c 'import ssl,sys,urllib.request as u; c=ssl.create_default_context(cafile=sys.argv[1]); u.urlopen("https://localhost/state", context=c, timeout=2)' "$D/cert.pem" 2>/dev/null; then
    echo "backend stand-in up (pid $(cat "$D/pid")), log in $D/server.log"; exit 0
  fi
  kill -0 "$(cat "$D/pid")" 2>/dev/null || break
  sleep 0.2
done
echo "backend stand-in failed to start:" >&2; cat "$D/server.log" >&2; exit 1
