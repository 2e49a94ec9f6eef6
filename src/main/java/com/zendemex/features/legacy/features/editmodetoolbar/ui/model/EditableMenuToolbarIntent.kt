/*
 * Closed set of intents the editable menu toolbar's MVI layer accepts; Error and Analytics are
 * nested sealed groups that still count as toolbar intents in exhaustive when checks.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.model

import com.zendemex.appreview.AppReviewTrackingHelper
import com.zendemex.core.hellofriends.mealchoiceslider.ui.model.HelloShareSliderUiModel
import com.zendemex.features.legacy.features.helloshare.utils.SingleEvent
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.mvi.Intent

sealed class EditableMenuToolbarIntent : Intent {

    data object Ignore : EditableMenuToolbarIntent()

    data class Init(val weekId: WeekId) : EditableMenuToolbarIntent()

    data class ShowHelloShareFreebieSlider(val uiModel: SingleEvent<HelloShareSliderUiModel>) : EditableMenuToolbarIntent()

    /**
     * The weekId is private but still a constructor property of a data class, so it counts in
     * equals, hashCode and toString while staying unreadable outside.
     */
    data class HelloShareFreebieAvailable(private val weekId: WeekId) : EditableMenuToolbarIntent()

    data class MealChoiceDone(val weekId: WeekId) : EditableMenuToolbarIntent()

    data object ScrollToTop : EditableMenuToolbarIntent()

    data class PerformEarlyCheckInPostSelectionActions(val weekId: WeekId) : EditableMenuToolbarIntent()

    data object ShowMealChoiceSuccessMessage : EditableMenuToolbarIntent()

    data class ShowMealCompletionDrawer(val weekId: WeekId) : EditableMenuToolbarIntent()

    class AddonsScreenResult protected constructor() : EditableMenuToolbarIntent() {
        lateinit var weekId: WeekId
            private set
        var saved: Boolean = false
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddonsScreenResult) return false
            if (weekId != other.weekId) return false
            return saved == other.saved
        }

        /**
         * saved adds Boolean's JVM hash, which is 1231 for true and 1237 for false, so a weekId
         * hash of 1 with saved false gives 31 + 1237 = 1268.
         */
        override fun hashCode(): Int = weekId.hashCode() * 31 + saved.hashCode()

        override fun toString(): String = "AddonsScreenResult(weekId=$weekId, saved=$saved)"
    }

    sealed class Error : EditableMenuToolbarIntent() {
        /**
         * Unless the exception type overrides equals, two Unknown errors match only when they wrap
         * the same instance.
         */
        data class Unknown(val throwable: Throwable) : Error()
    }

    sealed class Analytics : EditableMenuToolbarIntent() {
        data class ShowAppReviewDialog(
            private val weekId: WeekId,
            val entryPoint: AppReviewTrackingHelper.EntryPoint
        ) : Analytics()
    }

    /**
     * This is a separate type from Analytics.ShowAppReviewDialog, so the two never compare equal.
     */
    data object ShowAppReviewDialog : EditableMenuToolbarIntent()
}
