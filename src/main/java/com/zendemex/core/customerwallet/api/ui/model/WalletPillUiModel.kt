package com.zendemex.core.customerwallet.api.ui.model

import com.zendemex.support.presentation.model.ListItemUiModel

/**
 * The wallet pill of a week: its [message] (HTML markup) and, with [showRightIcon], the arrow that
 * tells the pill opens the benefits drawer. It is an item of the editable week's list, one per week.
 */
data class WalletPillUiModel(
    val message: String,
    val showRightIcon: Boolean = true,
) : ListItemUiModel {

    override val id: String get() = "WALLET_PILL"

    companion object {
        val EMPTY = WalletPillUiModel("", showRightIcon = false)
    }
}
