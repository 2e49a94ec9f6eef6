/*
 * Splits screen events into two groups. Ui events come from screen setup, which carries the entry
 * point source, or from an FAQ item click. Internal events report how initial loading ended:
 * success carries the content model and failure the error model.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.model

import com.zendemex.route.HelloFriendsFAQDetailsRoute

sealed class HelloFriendsFAQDetailsEvent {
    sealed class Ui : HelloFriendsFAQDetailsEvent() {
        data class Init(val entryPointSource: HelloFriendsFAQDetailsRoute.HelloFriendsFAQDetailsEntryPointSource) : Ui()
        data class FAQItemClicked(val id: String, val isExpanded: Boolean) : Ui()
    }

    sealed class Internal : HelloFriendsFAQDetailsEvent() {
        data class InitialDataLoaded(val uiModel: HelloFriendsFAQDetailsUiModel) : Internal()
        data class InitialDataLoadFailed(val uiModel: HelloFriendsFAQErrorUiModel) : Internal()
    }
}
