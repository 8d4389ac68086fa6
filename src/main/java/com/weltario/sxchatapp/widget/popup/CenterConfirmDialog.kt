/*
 * A centered confirmation popup that lists the given friends horizontally. Both its send and
 * cancel buttons share one listener supplied by the caller, so the caller tells the buttons apart
 * by the view it receives. The binding attaches to the already inflated layout in onCreate.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.MConfirmAdapter
import com.weltario.sxchatapp.databinding.MessageInstantconfirmNew2Binding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.im.entity.ChatMessage

class CenterConfirmDialog(context: Context,  var friends: List<Friend>,
                          var itemsOnClick: View.OnClickListener,var chatMessage:ChatMessage? = null) : CenterPopupView(context) {
    /**
     * Null until onCreate binds it to the content view.
     */
    var binding:MessageInstantconfirmNew2Binding? = null
    override fun getImplLayoutId() = R.layout.message_instantconfirm_new2

    override fun onCreate() {
        super.onCreate()
        binding = MessageInstantconfirmNew2Binding.bind(contentView)
        binding?.run {
            horizontalListView.setAdapter(MConfirmAdapter(friends))

            btnSend.setOnClickListener(itemsOnClick)
            btnCancle.setOnClickListener(itemsOnClick)
        }
    }



}
