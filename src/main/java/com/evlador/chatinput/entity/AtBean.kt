package com.evlador.chatinput.entity

/**
 * A member mentioned with @ in the input; the chat screen keys it by the mention's colour span.
 */
data class AtBean(val userId: String)
