/*
 * Declares the single UI event through which the screen asks for cross-selling navigation.
 */
package com.zendemex.features.browsebycategories.ui.feature.crossselling.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent

internal sealed class CrossSellingNavigationUiEvent : BrowseUiEvent() {
    data object ProvideNavigation : CrossSellingNavigationUiEvent()
}
