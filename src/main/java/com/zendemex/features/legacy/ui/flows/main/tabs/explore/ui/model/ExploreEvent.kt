/*
 * Events of the explore store. Ui events come from the fragment and Internal ones from middleware
 * results; InitialDataLoaded carries the screen model and which recipe content to show.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model

sealed class ExploreEvent {
    sealed class Ui : ExploreEvent() {
        data object Init : Ui()

        data object OnScreenOpened : Ui()

        data class OnPromoBannerClick(val title: String) : Ui()
    }

    sealed class Internal : ExploreEvent() {
        data class InitialDataLoaded(
            val uiModel: ExploreScreenUiModel,
            val showCookbookWebview: Boolean,
            val showBlockedList: Boolean,
        ) : Internal()
    }
}
