package com.zendemex.features.legacy.ui.flows.main.navigation.model

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.global.ZestGlobalColor

/**
 * The status bar a main screen tab shows: its background and the appearance of its icons.
 */
sealed class StatusBarSpecs(
    val backgroundColor: Color,
    val statusBarAppearance: StatusBarAppearance,
) {
    /** The brand colour, for tabs whose top shows the brand. */
    data object Brand : StatusBarSpecs(ZestGlobalColor.zendemexBrandMediumGreen600, StatusBarAppearance.DARK)

    /** A plain light bar. */
    data object Default : StatusBarSpecs(ZestGlobalColor.white, StatusBarAppearance.LIGHT)

    /** The shop landing page's light tint. */
    data object Shop : StatusBarSpecs(ZestGlobalColor.zendemexBrandMediumGreen50, StatusBarAppearance.LIGHT)

    /** The loyalty tab of the RTE brand. */
    data object LoyaltyFactor : StatusBarSpecs(ZestGlobalColor.factorForest700, StatusBarAppearance.DARK)

    /** The loyalty tab of the other brands. */
    data object LoyaltyZendeMex : StatusBarSpecs(ZestGlobalColor.purple800, StatusBarAppearance.DARK)
}
