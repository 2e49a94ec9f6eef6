/*
 * Defines the commands the screen's logic can issue. One loads the initial data; the analytics
 * command for an FAQ item click carries the item id, its expanded flag and the entry point source.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.model

import com.zendemex.route.HelloFriendsFAQDetailsRoute

sealed class HelloFriendsFAQDetailsCommand {
    data object LoadInitialData : HelloFriendsFAQDetailsCommand()
    sealed class Analytics : HelloFriendsFAQDetailsCommand() {
        /**
         * uiModel is private, so callers cannot read it, but it still counts in equals, hashCode
         * and copy.
         */
        data class FAQItemClicked(
            private val uiModel: HelloFriendsFAQDetailsUiModel,
            val id: String,
            val isExpanded: Boolean,
            val entryPointSource: HelloFriendsFAQDetailsRoute.HelloFriendsFAQDetailsEntryPointSource,
        ) : Analytics()
    }
}
