/*
 * Listener type a dialog keeps for its confirm button; AppUpgradeDialog holds one and clears it
 * when it is dismissed, and calls no member on it.
 */
package com.weltario.sxchatapp.dialog

interface OnConfirmListener
