package com.zendemex.features.menuviewinterface.ui.composable

/** Test tags of the market item at [position] in the market section. */
data class MenuViewInterfaceMarketItemTestTags(val position: Int) {
    val component: String = "MVI_MARKET_ITEM_$position"
    val mvmMarketItemTitle: String = "MVI_MARKET_ITEM_TITLE_$position"
}
