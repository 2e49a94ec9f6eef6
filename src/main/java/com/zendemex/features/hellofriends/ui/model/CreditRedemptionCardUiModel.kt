/*
 * Models a credit redemption card with an icon, texts, a call-to-action label and a badge. The
 * badge is either hidden or shown with its own text and Compose color.
 */
package com.zendemex.features.hellofriends.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class CreditRedemptionCardUiModel(
    @DrawableRes val icon: Int,
    val badge: Badge,
    val title: String,
    val subtitle: String,
    val cta: String,
) {
    sealed interface Badge {
        data object Hidden : Badge
        data class Show(
            val text: String,
            val color: Color,
        ) : Badge
    }

    companion object {
        /**
         * Icon 0 is not a valid drawable resource id.
         */
        val EMPTY = CreditRedemptionCardUiModel(
            icon = 0,
            badge = Badge.Hidden,
            title = "",
            subtitle = "",
            cta = "",
        )
    }
}
