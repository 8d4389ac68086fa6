package com.weltario.sxchatapp.utils

import com.blankj.utilcode.util.SPUtils
import java.io.File

/**
 * Download addresses of user files.
 */
object ActionUrlUtil {

    /** The thumbnail avatar of a (numeric) user id: <avatarThumbHead>/<id % 10000>/<id>.jpg. */
    fun getUserAvatarUrl(userId: String): String =
        SPUtils.getInstance().getString("avatarThumbHead") + File.separator +
            (userId.toLongOrNull() ?: 0L) % 10000 + File.separator + userId + ".jpg"
}
