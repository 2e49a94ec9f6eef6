package com.zendemex.core.customerwallet.api.ui.model

import androidx.annotation.DrawableRes

/**
 * The wallet's "more benefits" section: its [title] and the cards leading to other ways of saving
 * (referrals, the loyalty program or challenge).
 */
data class MoreBenefitsUiModel(
    val title: String,
    val benefits: List<MoreBenefitsCard>,
) {
    val moreBenefitsCards: List<MoreBenefitsCard> get() = benefits

    sealed interface MoreBenefitsCard {
        val title: String
        val description: String

        @get:DrawableRes
        val iconRes: Int

        /** The card's background picture, or 0 for none. */
        @get:DrawableRes
        val backgroundTint: Int

        val imageId: Int get() = iconRes
        val backgroundImage: Int? get() = backgroundTint.takeIf { it != 0 }

        data class ReferFriends(
            override val title: String,
            override val description: String,
            override val iconRes: Int,
            override val backgroundTint: Int,
        ) : MoreBenefitsCard

        data class LoyaltyProgram(
            override val title: String,
            override val description: String,
            override val iconRes: Int,
            override val backgroundTint: Int,
        ) : MoreBenefitsCard

        data class LoyaltyChallenge(
            override val title: String,
            override val description: String,
            override val iconRes: Int,
            override val backgroundTint: Int,
        ) : MoreBenefitsCard
    }

    companion object {
        val EMPTY = MoreBenefitsUiModel("", emptyList())
    }
}
