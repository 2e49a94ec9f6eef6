package com.zendemex.features.menuviewinterface.ui.composable

/** Test tags of the market section's title. */
object MenuViewInterfaceMarketTitleSectionTestTags
