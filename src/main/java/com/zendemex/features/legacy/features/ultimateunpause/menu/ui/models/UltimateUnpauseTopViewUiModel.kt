/*
 * Carries the texts for the banner at the head of the list, with EMPTY as an all-blank instance.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models

import com.zendemex.support.presentation.model.ListItemUiModel

data class UltimateUnpauseTopViewUiModel(
    val title: String,
    val descriptionAsHtml: String,
    val ctaText: String,
    val walletPillText: String,
    val showWalletPill: Boolean = false
) : ListItemUiModel {
    /**
     * The id is the title, so two top views with the same title get the same id.
     */
    override val id: String
        get() = title

    companion object {
        val EMPTY = UltimateUnpauseTopViewUiModel(
            title = "",
            descriptionAsHtml = "",
            ctaText = "",
            walletPillText = "",
            showWalletPill = false
        )
    }
}
