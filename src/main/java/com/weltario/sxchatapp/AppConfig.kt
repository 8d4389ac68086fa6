package com.weltario.sxchatapp

import com.weltario.sxchatapp.bean.ConfigBean

/**
 * The server configuration as the rest of the app reads it (CoreManager.config): the same
 * ConfigBean that /configv1 returns and CoreManager.saveConfigBean keeps.
 */
typealias AppConfig = ConfigBean
