package com.zendemex.features.cookbook.model

sealed class CookbookWebEvent {
    data object NoAction : CookbookWebEvent()

    /** Load the state's URL. */
    data object LoadUrl : CookbookWebEvent()

    /** Track that the cookbook was opened. */
    data object TrackOpenScreen : CookbookWebEvent()
}
