package com.zendemex.features.loyaltyprogram.hub.ui.model

/**
 * The celebrations waiting to be shown: drawers (one per reached milestone, first one first) or
 * the full-screen celebration.
 */
internal sealed interface CelebrationNavigation {
    data object DoNothing : CelebrationNavigation

    data class ShowCelebrationDrawer(val params: List<CelebrationDrawerParams>) : CelebrationNavigation

    data class FullScreenCelebration(val show: Boolean) : CelebrationNavigation
}
