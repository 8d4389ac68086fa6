-- Stand-in: the archive of the app's IM messages. Files every one-to-one ("chat") and room ("groupchat") message
-- with a body that a local user sends through this Prosody, and serves the list as JSON over HTTP at
-- GET /sxchat_archive/?after=<seq> ([{seq, when, from, to, isRoom, message}], from/to the JID node: user id or room
-- jid), which the backend stand-in (stubs/server Social) reads into its history (/im/archive). GET /sxchat_archive/online/<user>
-- answers 1 while the user has a connected session on this host, else 0 (the stand-in's online state).
local json = require "util.json";
local jid_node = require "util.jid".node;

module:depends("http");

local archive, seq = {}, 0;

module:hook("pre-message/bare", function (event)
	local stanza = event.stanza;
	local body, kind = stanza:get_child_text("body"), stanza.attr.type;
	if not body or (kind ~= "chat" and kind ~= "groupchat") then return; end
	seq = seq + 1;
	archive[#archive + 1] = { seq = seq, when = os.time(), from = jid_node(stanza.attr.from or event.origin.full_jid),
		to = jid_node(stanza.attr.to), isRoom = kind == "groupchat" and 1 or 0, message = body };
	if #archive > 10000 then table.remove(archive, 1); end
end, 1);

-- POST /sxchat_room/<room jid node> (body: the message JSON): the backend stand-in's room events (kick, mute,
-- announcement), sent into the room as a groupchat message from the room itself to everyone in it.
-- POST /sxchat_room/<room jid node>/<user>: the same to that local user alone, as a chat message from the room.
local st = require "util.stanza";
module:provides("http", {
	name = "sxchat_room";
	route = {
		["POST /*"] = function (event, path)
			local node, user = path:match("^([^/]+)/?(.*)$");
			local muc_host = "conference." .. module.host;
			if user ~= "" then
				module:send(st.message({ from = node .. "@" .. muc_host, to = user .. "@" .. module.host, type = "chat" })
					:tag("body"):text(event.request.body));
				return 204;
			end
			local muc = prosody.hosts[muc_host] and prosody.hosts[muc_host].modules.muc;
			local room = muc and muc.get_room_from_jid(node .. "@" .. muc_host);
			if not room then return 404; end
			room:broadcast_message(st.message({ from = room.jid, type = "groupchat" }):tag("body"):text(event.request.body));
			return 204;
		end;
	};
});

module:provides("http", {
	route = {
		["GET /"] = function (event)
			local after = tonumber(event.request.url.query and event.request.url.query:match("after=(%d+)")) or 0;
			local out = {};
			for _, m in ipairs(archive) do
				if m.seq > after then out[#out + 1] = m; end
			end
			event.response.headers.content_type = "application/json";
			return #out > 0 and json.encode_array(out) or "[]";
		end;
		["GET /online/*"] = function (event, user)
			return prosody.hosts[module.host].sessions[user] and "1" or "0";
		end;
	};
});
