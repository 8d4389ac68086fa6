/*
 * Passes the scan-login data map unchanged to CommonService.scanLogin.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.net.service.CommonService

fun BaseRepository.scanLoginRequest(token: CommonService, data: HashMap<String, Any>) = token.scanLogin(data)
