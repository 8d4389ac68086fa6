package com.weltario.sxchatapp.bean

/** One page of /shortVideo/page; the app reads none of its fields. */
class ShortVideoResp
