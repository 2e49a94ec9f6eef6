package com.zendemex.features.loyaltyprogram.onboarding.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.zendemex.design.component.carousel.ZestCarouselUiModel

/**
 * The onboarding's first page, which offers the program: [Manual] when the customer opened it,
 * [Automatic] when the app brought it up as a reminder.
 */
sealed class OnboardingFirstPageUiModel : ZestCarouselUiModel() {

    data class Manual(
        @DrawableRes val logo: Int,
        val title: String,
        val firstItem: Item,
        val secondItem: Item,
        val info: String,
    ) : OnboardingFirstPageUiModel()

    /** [info] is HTML. */
    data class Automatic(
        @DrawableRes val logo: Int,
        val title: String,
        val info: String,
        val styleProperties: StyleProperties,
    ) : OnboardingFirstPageUiModel()

    /** One of the first page's points: what the customer gets. */
    data class Item(@DrawableRes val icon: Int, val title: String, val description: String)

    data class StyleProperties(
        val backgroundColor: Color,
        val textColor: Color,
        val titleTextStyle: TextStyle,
        val closeIconColorFilter: ColorFilter?,
        val imageTopPadding: Dp,
        val titleTopPadding: Dp,
    )
}
