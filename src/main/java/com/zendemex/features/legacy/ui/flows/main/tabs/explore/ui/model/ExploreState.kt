package com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model

/**
 * The explore tab: its title and promotion banner, and which recipes it shows: the web cookbook, the
 * blocked archive (a guest where the archive is for customers), or the archive.
 */
data class ExploreState(
    val screenModel: ExploreScreenUiModel,
    val showCookbookWebview: Boolean,
    val shouldShowBlockedRecipesList: Boolean,
    val isBannerVisible: Boolean,
    val openWebView: Boolean,
    val isOpenDeeplink: Boolean,
) {
    /** The initial data came: which recipes to show is known. */
    val isLoaded: Boolean get() = screenModel != ExploreScreenUiModel.EMPTY

    companion object {
        val EMPTY = ExploreState(
            screenModel = ExploreScreenUiModel.EMPTY,
            showCookbookWebview = false,
            shouldShowBlockedRecipesList = false,
            isBannerVisible = false,
            openWebView = false,
            isOpenDeeplink = false,
        )
    }
}
