/*
 * Holds a pill message and a right-icon flag, with an empty, iconless default.
 */
package com.zendemex.core.customerwallet.api.domain.model

data class WalletPillInfo(
    private val message: String,
    private val showRightIcon: Boolean,
) {
    companion object {
        val EMPTY = WalletPillInfo("", showRightIcon = false)
    }
}
