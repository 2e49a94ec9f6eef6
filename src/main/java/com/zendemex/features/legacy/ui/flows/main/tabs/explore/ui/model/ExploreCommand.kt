/*
 * Commands the explore store can issue: load the initial data, or an analytics action for a screen
 * opening or a banner click.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model

sealed class ExploreCommand {
    data object LoadInitialData : ExploreCommand()

    sealed class Analytics : ExploreCommand() {
        data object OnScreenOpened : Analytics()

        data class OnPromoBannerClick(val title: String) : Analytics()
    }
}
