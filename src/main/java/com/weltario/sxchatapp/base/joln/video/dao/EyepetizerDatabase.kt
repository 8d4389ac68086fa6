package com.weltario.sxchatapp.base.joln.video.dao

/** The video main page's local data. */
object EyepetizerDatabase {
    val mainPageDao = MainPageDao()
}

/** The main page's local data access; the app stores nothing through it yet. */
class MainPageDao
