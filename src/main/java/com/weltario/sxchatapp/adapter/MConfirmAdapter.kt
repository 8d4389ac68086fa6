/*
 * Supplies Friend rows to an AdapterView through the classic BaseAdapter contract. It inflates
 * item_instant_message only when no view is offered for reuse, and keeps the looked-up views in a
 * ViewHolder stored in the view's tag. Each row shows the remark name, falling back to the
 * nickname when the remark is empty.
 */
package com.weltario.sxchatapp.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.google.android.material.imageview.ShapeableImageView
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.bean.Friend

class MConfirmAdapter(var friends: List<Friend>) : BaseAdapter(){
    override fun getCount(): Int {
        return friends.size
    }

    override fun getItem(position: Int): Any {
        return friends[position]
    }

    override fun getItemId(position: Int): Long {
        // Row ids are just positions, so an id follows the slot, not the friend, when the list
        // changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder : ViewHolder
        var resultView: View
        if(null == convertView){


            holder = ViewHolder()
            // With no parent passed, layout attributes on the row's root element are not turned
            // into LayoutParams here.
            resultView =  LayoutInflater.from(parent?.context).inflate(R.layout.item_instant_message, null)

            holder.img = resultView.findViewById(R.id.hv_friend)
            holder.name=resultView.findViewById(R.id.tv_friend)

            resultView.tag=holder
        }else{
            // A reused view was inflated by this branch earlier, so its tag already holds the
            // ViewHolder.
            holder=convertView.tag as ViewHolder
            resultView=convertView
        }
        val friend=friends[position]
        if (!TextUtils.isEmpty(friend.remarkName)){
            holder.name?.text = friend.remarkName
        }else{
            holder.name?.text = friend.nickName
        }

        return resultView
    }

    class ViewHolder( ){
        var img: ShapeableImageView? = null
        var name: TextView? = null
    }
}
