/*
 * Carries an auto-save confirmation toast from a middleware to its reducer.
 */
package com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel

/**
 * Internal and sealed, so its subtypes stay in this module.
 */
internal sealed class ConfirmationToastInternalEvent : BrowseInternalEvent() {
    /**
     * An auto-save update to show as the confirmation toast.
     */
    data class ShowConfirmationToast(val confirmationToast: ConfirmationToastUiModel) : ConfirmationToastInternalEvent()
}
