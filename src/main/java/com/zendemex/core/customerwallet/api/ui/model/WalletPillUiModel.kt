package com.zendemex.core.customerwallet.api.ui.model

import com.zendemex.support.presentation.model.UiModel

/**
 * The wallet pill of a week: its [message] (HTML markup) and, with [showRightIcon], the arrow that
 * tells the pill opens the benefits drawer.
 */
data class WalletPillUiModel(
    val message: String,
    val showRightIcon: Boolean = true,
) : UiModel {

    companion object {
        val EMPTY = WalletPillUiModel("", showRightIcon = false)
    }
}
