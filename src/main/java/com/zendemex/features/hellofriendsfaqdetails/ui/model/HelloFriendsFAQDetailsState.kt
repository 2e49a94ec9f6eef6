/*
 * Holds everything the screen renders: the content model, the error model, the entry point source
 * and a progress flag.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.model

import com.zendemex.route.HelloFriendsFAQDetailsRoute

data class HelloFriendsFAQDetailsState(
    val uiModel: HelloFriendsFAQDetailsUiModel,
    val errorUiModel: HelloFriendsFAQErrorUiModel,
    val entryPointSource: HelloFriendsFAQDetailsRoute.HelloFriendsFAQDetailsEntryPointSource,
    val hasProgress: Boolean,
) {
    companion object {
        /**
         * Starting state: each part uses its own EMPTY value and progress is off, so nothing shows
         * loading until hasProgress is set.
         */
        val EMPTY = HelloFriendsFAQDetailsState(
            uiModel = HelloFriendsFAQDetailsUiModel.EMPTY,
            errorUiModel = HelloFriendsFAQErrorUiModel.EMPTY,
            entryPointSource = HelloFriendsFAQDetailsRoute.HelloFriendsFAQDetailsEntryPointSource.EMPTY,
            hasProgress = false,
        )
    }
}
