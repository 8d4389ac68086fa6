package com.weltario.sxchatapp.base.joln.video.model

/** The card of one item of the follow feed (Content.data); the app reads none of its fields. */
class FollowCard
