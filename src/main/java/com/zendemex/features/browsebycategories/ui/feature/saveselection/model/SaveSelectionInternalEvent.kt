/*
 * Results that the save-selection flow reports back into the browse screen, either the outcome of
 * saving the chosen meals or a request to show a check before the save goes on.
 */
package com.zendemex.features.browsebycategories.ui.feature.saveselection.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.features.browsebycategories.ui.shared.feedbackbar.model.FeedbackBarUiModel
import com.zendemex.food.menu.api.WeekId

sealed class SaveSelectionInternalEvent : BrowseInternalEvent() {
    sealed class SaveSelectionResult : SaveSelectionInternalEvent() {
        /**
         * Carries the saved week, which the internal reducer turns into the screen's exit result.
         */
        data class Success(val weekId: WeekId) : SaveSelectionResult()
        data class Error(val feedbackBarUiModel: FeedbackBarUiModel) : SaveSelectionResult()
    }

    sealed class VerificationResult : SaveSelectionInternalEvent() {
        data object ShowAgeVerification : VerificationResult()
        data object ShowBoxDowngradeConfirmation : VerificationResult()
    }
}
