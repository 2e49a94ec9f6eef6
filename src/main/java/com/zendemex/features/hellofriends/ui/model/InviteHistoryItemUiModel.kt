/*
 * One invite history row, with its id, email, tooltip text, claimed status and action state.
 */
package com.zendemex.features.hellofriends.ui.model

data class InviteHistoryItemUiModel(
    val id: String,
    val email: String,
    val toolTipText: String,
    val claimedStatus: ClaimedStatusUiModel,
    val cta: InviteHistoryItemCtaUiModel
)
