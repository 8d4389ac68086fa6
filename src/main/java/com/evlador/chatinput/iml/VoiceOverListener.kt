package com.evlador.chatinput.iml

/**
 * The end of a hold-to-talk recording: the file and its length in seconds; or the permission that
 * is missing to record.
 */
interface VoiceOverListener {
    fun noPermission(permission: String)

    fun onOver(fileName: String, filePath: String, duration: Int)
}
