-- Stand-in: the app's XMPP server is Debian's Prosody, configured here for loopback only and started by
-- stubs/prosody/start.sh. One virtual host, a MUC component for the rooms, plain accounts that the backend
-- stand-in (stubs/server) creates with `prosodyctl --config <this file> register <userId> <domain> <password>`.
-- mod_sxchat_archive (in this folder) files the messages sent through it and serves them over HTTP on loopback.
-- Settings (environment): SXCHAT_PROSODY_DATA (data folder), SXCHAT_XMPP_DOMAIN, SXCHAT_XMPP_PORT,
-- SXCHAT_PROSODY_HTTP_PORT (the archive's HTTP port, default 5280), SXCHAT_PROSODY_PLUGINS (this folder).
local data = ENV_SXCHAT_PROSODY_DATA or "/tmp/sxchat-prosody"
local domain = ENV_SXCHAT_XMPP_DOMAIN or "localhost"

data_path = data
pidfile = data .. "/prosody.pid"
log = { info = data .. "/prosody.log" }
run_as_root = true
certificates = data

interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_SXCHAT_XMPP_PORT or "5222") }
http_ports = { tonumber(ENV_SXCHAT_PROSODY_HTTP_PORT or "5280") }
http_interfaces = { "127.0.0.1" }
http_default_host = domain
plugin_paths = { ENV_SXCHAT_PROSODY_PLUGINS }  -- this folder (start.sh): mod_sxchat_archive
https_ports = {}
modules_enabled = { "roster", "saslauth", "disco", "ping", "posix", "sxchat_archive" }
modules_disabled = { "s2s" }

authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost(domain)

Component("conference." .. domain) "muc"
    muc_room_locking = false
    muc_room_default_persistent = true
