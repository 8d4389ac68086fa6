/*
 * Loads avatars, images and video thumbnails into ImageViews with Glide, doing nothing when the
 * view is null. Avatar paths are built from base paths stored under SPUtils keys. Every avatar
 * load goes through ImageUtils.loadAvatar. That function adds a signature taken from
 * UserAvatarDao, so a changed avatar at an unchanged path is fetched again.
 */
package com.weltario.sxchatapp.utils

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.UserAvatarDao
import com.weltario.sxchatapp.enums.ImageLoadType
import java.io.File

fun ImageView?.loadAvatar(
    context: Context, url: String? = "", isThumb: Boolean = true, isGroup: Boolean = false, type: ImageLoadType = ImageLoadType.NET_WORK,isAppend:Boolean=true
) {
    this?.let {
        // The base path depends on two flags: isThumb picks the thumbnail key or the full-size
        // key, and isGroup switches to the group keys.
        var path = if (isThumb) SPUtils.getInstance().getString("avatarThumbHead") else SPUtils.getInstance().getString("avatarTrueHead")
        if (isGroup) {
            path = if (isThumb) SPUtils.getInstance().getString("avatarGroupThumbHead") else SPUtils.getInstance().getString("avatarGroupTrueHead")
        }

        val str= if (isAppend) {
           // Numeric ids are bucketed by their last four digits. For example, url "123456" gives
           // path/3456/123456.jpg. An id that is not a number goes into bucket 0.
           path+File.separator+((url?.toIntOrNull()?:0) % 10000)+File.separator+(url?:"")+".jpg"
        }else{
            url?:""
        }
        LogUtils.d( "avatar==>${str}")
        // The raw url, not the built path, is passed as the id for the cache signature lookup.
        ImageUtils.loadAvatar(
            context, url?:"", str , this
        )
    }
}

/**
 * With NET_WORK, url is loaded as given; any other type treats it as a local file path. Corners
 * are rounded with a 10-pixel radius.
 */
fun ImageView?.loadImage(
    context: Context, url: String? = "", type: ImageLoadType = ImageLoadType.NET_WORK
) {
    this?.run {
        Glide.with(context).load(
            if (type == ImageLoadType.NET_WORK) url else File(
                url ?: ""
            )
        ).centerCrop()
            .error(R.color.color_999999)
            .transform(RoundedCorners(10))
            .into(this)
    }
}

/**
 * Loads the thumbnail straight from a remote url. loadLocalVideoThumb below reads a file path
 * instead.
 */
fun ImageView?.asyncDisplayOnlineVideoThumb(
    context: Context,
    url: String? = "",
) {
    this?.run {
        Glide.with(context).load(url).centerCrop()
            .error(R.color.color_999999)
            .into(this)
    }
}

fun ImageView?.loadLocalVideoThumb(
    context: Context,
    url: String? = "",
) {
    this?.run {
        Glide.with(context).load(File(url ?: "")).centerCrop()
            .error(R.color.color_999999)
            .into(this)
    }
}

object ImageUtils {

    /**
     * Loads an avatar; the time its owner's avatar last changed keys the cache, so a new avatar
     * under the same url shows at once.
     */
    fun loadAvatar(context: Context, userId: String?, url: String?, imageView: ImageView) {
        Glide.with(context).load(url)
            .signature(ObjectKey(UserAvatarDao.getInstance().getUpdateTime(userId.orEmpty())))
            .placeholder(R.drawable.ic_avatar_gray_76dp)
            .error(R.drawable.ic_avatar_gray_76dp)
            .into(imageView)
    }

    /** The thumbnail avatar of a group: <avatarGroupThumbHead>/<jid>.jpg. */
    fun getGroupAvatarUrl(jid: String?): String =
        SPUtils.getInstance().getString("avatarGroupThumbHead") + File.separator + jid.orEmpty() + ".jpg"

    /**
     * Group avatars ignore the bucket folders and use the jid directly in the file name.
     */
    fun loadGroupAvatar(context: Context, jid: String?, imageView: ImageView) {
        loadAvatar(context, jid, getGroupAvatarUrl(jid), imageView)
    }

    /**
     * The friend's userId is used as the group jid.
     */
    fun loadGroupAvatar(context: Context, friend: Friend, imageView: ImageView) {
        loadGroupAvatar(context, friend.userId, imageView)
    }
}
