/*
 * Singleton that configures a contact-list request builder with a new ContactListProcessor, which
 * returns results unchanged. All other builder options keep their defaults.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

internal object ContactListRequestConfig : Function1<RequestBuilder<FriendService, BaseData<List<AttentionUser>>, List<AttentionUser>>, Unit> {
    override fun invoke(builder: RequestBuilder<FriendService, BaseData<List<AttentionUser>>, List<AttentionUser>>) {
        builder.processBean = ContactListProcessor()
    }
}
