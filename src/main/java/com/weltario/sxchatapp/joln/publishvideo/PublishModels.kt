package com.weltario.sxchatapp.joln.publishvideo

/** 发布视频 caption 最大长度 */
const val MAX_PUBLISH_CAPTION_LENGTH = 300

/** 图文动态图片张数上限 */
const val MAX_PUBLISH_IMAGE_COUNT = 6
