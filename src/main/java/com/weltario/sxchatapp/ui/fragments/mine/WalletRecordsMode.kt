/*
 * Defines the two wallet record modes, Coin and Auth, as constants.
 */
package com.weltario.sxchatapp.ui.fragments.mine

enum class WalletRecordsMode {
    Coin, Auth
}
