/*
 * Tells whether an image loads from the network (1) or a file (2).
 */
package com.weltario.sxchatapp.enums

enum class ImageLoadType(val type: Int) {
    // 网络图片加载
    NET_WORK(1),

    // 文件加载
    FILE(2)
}
