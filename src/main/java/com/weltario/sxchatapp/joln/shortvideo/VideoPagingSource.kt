package com.weltario.sxchatapp.joln.shortvideo

/** Pages a feed category from the short-video server through the repository. */
class VideoPagingSource(category: VideoCategory, repository: VideoRepository) :
    VideoPagingSource2(category, { page, size -> repository.loadVideoPageForFeed(category, page, size) })
