/*
 * Holds the callbacks for the indicator. NoAction carries none, and Social holds share and
 * favorite handlers that default to no-ops.
 */
package com.zendemex.core.productcard.api.ui.view.indicator

interface ProductCardIndicatorActions {
    data object NoAction : ProductCardIndicatorActions

    data class Social(
        val onShareClicked: () -> Unit = {},
        val onFavoriteClicked: () -> Unit = {},
    ) : ProductCardIndicatorActions
}
