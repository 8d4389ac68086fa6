/*
 * Endpoint paths for the note square and for paging short videos.
 */
package com.weltario.sxchatapp.net.config

object FindApi {
    /*发布广场*/
    const val NOTE_LIST = "/note/noteList"
    const val MY_NOTE_LIST = "/note/myNoteList"
    const val ADD_NOTE = "/note/add"
    /*发布视频列表*/
    const val VIDEO_LIST = "/shortVideo/page"
}
