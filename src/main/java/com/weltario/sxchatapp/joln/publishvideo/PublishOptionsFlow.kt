/*
 * Callback an activity implements to receive the option chosen in `PublishOptionsDialogFragment`.
 */
package com.weltario.sxchatapp.joln.publishvideo

/**
 * [PublishOptionsDialogFragment] 选项回传。
 */
interface PublishOptionsFlow {
    /**
     * `choice` is one of the `CHOICE_` constants from `PublishOptionsDialogFragment`.
     */
    fun onPublishOptionSelected(choice: String)
}
