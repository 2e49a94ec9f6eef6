package com.zendemex.features.browsebycategories.ui.feature.crossselling.model

/**
 * Where confirming the order leads: to the cross-selling page first, or straight back.
 */
sealed class CrossSellingScreenNavigation {
    data object CrossSelling : CrossSellingScreenNavigation()
    data object NoNavigation : CrossSellingScreenNavigation()
}
