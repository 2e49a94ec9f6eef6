package com.zendemex.features.menuviewinterface.ui.composable

/** Test tags of the "shop the market" item. */
object MenuViewInterfaceShopTheMarketItemTestTags
