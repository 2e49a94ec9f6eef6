package com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model

/**
 * The guest home tab: loading, whether it must reload when checked (the country changed), and what it
 * shows.
 */
data class GuestHomeState(
    val isLoading: Boolean,
    val refreshScreen: Boolean,
    val screenModel: GuestHomeScreenModel,
) {
    companion object {
        val INITIAL = GuestHomeState(isLoading = false, refreshScreen = false, screenModel = GuestHomeScreenModel.EMPTY)
    }
}
