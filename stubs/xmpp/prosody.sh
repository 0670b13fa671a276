#!/usr/bin/env bash
# The app's XMPP server: Debian's prosody on loopback, its JID domain 203.0.113.10 (a name in the
# JIDs, never dialled). Accounts come by in-band registration from the HTTP server replacement.
# Usage: stubs/xmpp/prosody.sh start|stop. Data and log go to target/prosody; a start that finds
# it running leaves it as it is. It offers TLS with a certificate of its own, made at each start,
# which target/prosody/truststore.jks holds for the app (password changeit); its other clients on
# this machine (the HTTP server replacement, the tests' second clients) may still sign in without.
set -euo pipefail
cd "$(dirname "$0")/../.."
run=$PWD/target/prosody
port=${REDCARD_XMPP_PORT:-15222}
case "${1:-start}" in
stop)
	[ -f "$run/pid" ] && kill "$(cat "$run/pid")" 2>/dev/null || true
	rm -f "$run/pid"
	exit 0 ;;
esac
if ! command -v prosody >/dev/null; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq prosody
fi
if [ -f "$run/pid" ] && kill -0 "$(cat "$run/pid")" 2>/dev/null; then
	exit 0
fi
# A fresh start has no accounts, as the HTTP server replacement starts with none.
rm -rf "$run/data" "$run/truststore.jks"
mkdir -p "$run/data"
openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=203.0.113.10" \
	-keyout "$run/xmpp.key" -out "$run/xmpp.crt" 2>/dev/null
"${JAVA_HOME:-/usr}/bin/keytool" -importcert -noprompt -alias prosody -file "$run/xmpp.crt" -keystore "$run/truststore.jks" \
	-storetype JKS -storepass changeit >/dev/null 2>&1
cat > "$run/prosody.cfg.lua" <<CFG
daemonize = false
run_as_root = true
pidfile = "$run/pid"
data_path = "$run/data"
log = { info = "$run/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { $port }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
authentication = "internal_plain"
certificates = "$run"
ssl = { key = "$run/xmpp.key", certificate = "$run/xmpp.crt" }
modules_disabled = { "s2s", "posix" }
modules_enabled = { "tls", "roster", "saslauth", "disco", "register", "offline", "presence", "message", "iq", "ping" }
VirtualHost "203.0.113.10"
CFG
nohup prosody --config "$run/prosody.cfg.lua" > "$run/stdout.log" 2>&1 &
echo $! > "$run/pid"
for i in $(seq 1 50); do
	if (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null; then
		exit 0
	fi
	sleep 0.2
done
echo "prosody did not start; see $run" >&2
exit 1
