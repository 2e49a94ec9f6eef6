/*
 * Defines the toast's UI events: Init, and ShowConfirmationToast, which carries whether the item
 * was saved.
 */
package com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent

internal sealed class ConfirmationToastUiEvent : BrowseUiEvent() {
    data object Init : ConfirmationToastUiEvent()
    data class ShowConfirmationToast(val isSaved: Boolean) : ConfirmationToastUiEvent()
}
