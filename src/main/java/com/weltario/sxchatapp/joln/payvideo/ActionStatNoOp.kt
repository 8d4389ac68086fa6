package com.weltario.sxchatapp.joln.payvideo

/** No-op 占位回调 */
private object ActionStatNoOp : () -> Unit {
    /**
     * Does nothing on purpose, so it can fill any required callback slot.
     */
    override fun invoke() {
        // this intentionally empty
    }
}
