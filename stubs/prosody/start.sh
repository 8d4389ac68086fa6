#!/usr/bin/env bash
# Stand-in: starts the app's XMPP server (Debian's Prosody with stubs/prosody/prosody.cfg.lua) in the background on
# loopback and waits until its client port answers. Installs prosody when missing. Reuses a server already answering.
# Settings (environment): SXCHAT_PROSODY_DATA (default /tmp/sxchat-prosody), SXCHAT_XMPP_DOMAIN (default localhost),
# SXCHAT_XMPP_PORT (default 5222), SXCHAT_PROSODY_HTTP_PORT (default 5280, mod_sxchat_archive's HTTP).
# Accounts: prosodyctl --config "$cfg" register <userId> <domain> <password>.
set -euo pipefail
cfg="$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
export SXCHAT_PROSODY_PLUGINS="$(dirname "$cfg")"
export SXCHAT_PROSODY_DATA="${SXCHAT_PROSODY_DATA:-/tmp/sxchat-prosody}"
port="${SXCHAT_XMPP_PORT:-5222}"
answers() { (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; }
if answers; then echo "prosody already answers on 127.0.0.1:$port"; exit 0; fi
if ! command -v prosody >/dev/null; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q prosody
fi
mkdir -p "$SXCHAT_PROSODY_DATA"
nohup prosody --config "$cfg" -F >"$SXCHAT_PROSODY_DATA/console.log" 2>&1 &
for _ in $(seq 1 100); do
  if answers; then echo "prosody answers on 127.0.0.1:$port (data $SXCHAT_PROSODY_DATA)"; exit 0; fi
  sleep 0.2
done
echo "prosody did not start:" >&2; cat "$SXCHAT_PROSODY_DATA/console.log" "$SXCHAT_PROSODY_DATA/prosody.log" >&2 || true
exit 1
