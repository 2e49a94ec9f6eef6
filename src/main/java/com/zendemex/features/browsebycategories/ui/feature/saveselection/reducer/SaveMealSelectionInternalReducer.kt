/*
 * Applies save-selection results to the browse state; every branch only rewrites state through a
 * copy and issues no commands. Success and Error both clear the progress flag that the UI reducer
 * sets before each save. The two verification results raise request fields for a dialog, and the
 * matching displayed events in the UI reducer reset them.
 */
package com.zendemex.features.browsebycategories.ui.feature.saveselection.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.AgeVerificationParams
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.AgeVerificationType
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionCommand
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionInternalEvent
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.support.tea.dslreducer.OperationsBuilder

class SaveMealSelectionInternalReducer :
    BrowseCategoryReducerComponent<SaveSelectionInternalEvent, SaveSelectionCommand> {

    override fun reduce(
        event: SaveSelectionInternalEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<SaveSelectionCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is SaveSelectionInternalEvent.SaveSelectionResult.Success -> state {
                // Setting shouldExit together with the MealChoiceDone result marks the screen to
                // close and hand back the saved week, with the WeekId split into its id and
                // subscriptionId fields.
                copy(
                    showProgress = false,
                    shouldExit = true,
                    result = BrowseByCategoriesRoute.BrowseCategoryResult.MealChoiceDone(
                        weekId = event.weekId.id,
                        subscriptionId = event.weekId.subscriptionId
                    )
                )
            }

            is SaveSelectionInternalEvent.SaveSelectionResult.Error -> state {
                // The screen does not exit here; only the feedback bar model is stored so the
                // error can be shown, and the selection can be saved again by another confirm.
                copy(
                    showProgress = false,
                    feedbackBarUiModel = event.feedbackBarUiModel
                )
            }

            is SaveSelectionInternalEvent.VerificationResult.ShowBoxDowngradeConfirmation -> state {
                // Progress is left as it is here; BoxDowngrade.ConfirmationDisplayed later clears
                // both this flag and the progress flag.
                copy(
                    shouldShowBoxDowngradeConfirmation = true
                )
            }

            is SaveSelectionInternalEvent.VerificationResult.ShowAgeVerification -> state {
                // Only the age check is requested, typed as Save; AgeVerification.Displayed later
                // resets these params to EMPTY and turns progress off.
                copy(
                    ageVerificationParams = AgeVerificationParams(
                        shouldShowAddonSubscription = false,
                        shouldShowAgeVerification = true,
                        selectionType = AgeVerificationType.Save
                    )
                )
            }
        }
    }
}
