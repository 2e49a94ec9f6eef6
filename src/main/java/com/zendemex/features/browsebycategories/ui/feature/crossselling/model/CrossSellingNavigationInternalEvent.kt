/*
 * Carries the cross-selling navigation decision to its reducer.
 */
package com.zendemex.features.browsebycategories.ui.feature.crossselling.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent

internal sealed class CrossSellingNavigationInternalEvent : BrowseInternalEvent() {
    /**
     * Holds whether confirming leads to cross-selling or straight back.
     */
    data class NavigationProvided(val navigation: CrossSellingScreenNavigation) : CrossSellingNavigationInternalEvent()
}
