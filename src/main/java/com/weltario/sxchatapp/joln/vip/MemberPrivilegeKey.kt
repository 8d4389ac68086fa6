package com.weltario.sxchatapp.joln.vip

// Stable key for each privilege cell in the member privilege row.
internal val memberPrivilegeKey: (Int) -> Any = { i -> "privilege_$i" }
