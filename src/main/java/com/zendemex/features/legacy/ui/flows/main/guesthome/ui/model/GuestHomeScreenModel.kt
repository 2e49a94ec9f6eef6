package com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model

/**
 * The guest home tab's content: its [screenMode].
 */
data class GuestHomeScreenModel(val screenMode: GuestHomeScreenMode) {
    companion object {
        val EMPTY = GuestHomeScreenModel(GuestHomeScreenMode.SHOP_LANDING)
    }
}
