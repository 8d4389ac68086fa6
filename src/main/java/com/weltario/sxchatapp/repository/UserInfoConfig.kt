/*
 * Configures user info requests so that each User bean the builder processes is first passed to
 * UserDao.updateByUser and then handed on.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object UserInfoConfig : (RequestBuilder<CommonService, BaseData<User>, User>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<User>, User>) {
        // The second lambda argument is ignored, and the same User instance is returned after the
        // store update.
        builder.processBean = { user, _ ->
            UserDao.getInstance().updateByUser(user)
            user
        }
    }
}
