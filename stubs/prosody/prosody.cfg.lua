-- Stand-in: the app's XMPP server is Debian's Prosody, configured here for loopback only and started by
-- stubs/prosody/start.sh. One virtual host, a MUC component for the rooms, plain accounts that the backend
-- stand-in (stubs/server) creates with `prosodyctl --config <this file> register <userId> <domain> <password>`.
-- Settings (environment): SXCHAT_PROSODY_DATA (data folder), SXCHAT_XMPP_DOMAIN, SXCHAT_XMPP_PORT.
local data = ENV_SXCHAT_PROSODY_DATA or "/tmp/sxchat-prosody"
local domain = ENV_SXCHAT_XMPP_DOMAIN or "localhost"

data_path = data
pidfile = data .. "/prosody.pid"
log = { info = data .. "/prosody.log" }
run_as_root = true
certificates = data

interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_SXCHAT_XMPP_PORT or "5222") }
http_ports = {}
https_ports = {}
modules_enabled = { "roster", "saslauth", "disco", "ping", "posix" }
modules_disabled = { "s2s" }

authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost(domain)

Component("conference." .. domain) "muc"
    muc_room_locking = false
    muc_room_default_persistent = true
