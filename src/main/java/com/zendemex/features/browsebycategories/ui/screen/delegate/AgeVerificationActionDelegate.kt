/*
 * Shows an age verification dialog when the browse state asks for one and sends the user's answer
 * back into the screen. The composable effect reports that the dialog was displayed, picks a
 * dialog flow from the selection type, and navigates to it through the route coordinator. For a
 * save, confirming sends a verified event for the week. For a selection, confirming either starts
 * the add-on subscription footer flow or confirms adding the add-on, and both answers record the
 * outcome in the shared showed flag.
 */
package com.zendemex.features.browsebycategories.ui.screen.delegate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zendemex.core.food.ageconfirmation.api.SelectedAgeVerificationShowedFlag
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.AgeVerificationType
import com.zendemex.features.browsebycategories.ui.feature.mealselectionfeature.model.RecipeCardUiEvent
import com.zendemex.features.browsebycategories.ui.feature.saveselection.model.SaveSelectionUiEvent
import com.zendemex.features.browsebycategories.ui.screen.AddonSubscriptionListener
import com.zendemex.features.browsebycategories.ui.screen.delegate.base.BaseScreenActionDelegate
import com.zendemex.food.menu.api.WeekId
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.AgeVerificationDialogRoute

class AgeVerificationActionDelegate(
    private val routeCoordinator: RouteCoordinator,
    private val selectedAgeVerificationShowedFlag: SelectedAgeVerificationShowedFlag,
    private val addonSubscriptionListener: AddonSubscriptionListener,
) : BaseScreenActionDelegate() {
    @Composable
    override fun BrowseState.ShowAgeVerification() {
        with(ageVerificationParams) {
            // The effect runs again only when shouldShowAgeVerification changes, so a value that
            // stays true does not open a second dialog, and a change to false does nothing.
            LaunchedEffect(shouldShowAgeVerification) {
                if (shouldShowAgeVerification) {
                    // The displayed event is sent before navigating, once for each run that starts
                    // with the flag true.
                    composeTeaScreen.accept(SaveSelectionUiEvent.AgeVerification.Displayed)
                    when (selectionType) {
                        // In the save flow, declining sends no event and leaves the showed flag
                        // untouched.
                        AgeVerificationType.Save ->
                            showAgeVerification(
                                ageVerificationFlow = AgeVerificationDialogRoute.AgeVerificationFlow.SAVE,
                                onPositiveButtonClicked = { composeTeaScreen.accept(SaveSelectionUiEvent.AgeVerification.Verified(weekId)) },
                                onNegativeButtonClicked = {},
                            )
                        AgeVerificationType.Selection ->
                            showAgeVerification(
                                ageVerificationFlow = AgeVerificationDialogRoute.AgeVerificationFlow.SELECTION,
                                onPositiveButtonClicked = {
                                    confirmLegalAge(
                                        recipeId,
                                        weekId.id,
                                        weekId.subscriptionId,
                                        shouldShowAddonSubscription,
                                    )
                                },
                                onNegativeButtonClicked = { denyLegalAge() },
                            )
                    }
                }
            }
        }
    }

    /**
     * Returns the route it builds; navigating to it is done as a side effect in also.
     */
    private fun showAgeVerification(
        ageVerificationFlow: AgeVerificationDialogRoute.AgeVerificationFlow,
        onPositiveButtonClicked: () -> Unit,
        onNegativeButtonClicked: () -> Unit,
    ) = AgeVerificationDialogRoute(
        ageVerificationFlow,
        onPositiveButtonClicked,
        onNegativeButtonClicked,
        false,
    ).also { routeCoordinator.navigateTo(it) }

    /**
     * The week arrives as separate id and subscription id strings and is rebuilt into a WeekId
     * only for the confirm event.
     */
    private fun confirmLegalAge(
        recipeId: String,
        weekId: String,
        subscriptionId: String,
        shouldShowAddonSubscription: Boolean,
    ) {
        if (shouldShowAddonSubscription) {
            addonSubscriptionListener.startSubscriptionFooterFlow(recipeId, false)
        } else {
            composeTeaScreen.accept(RecipeCardUiEvent.RecipeCard.ConfirmAddAddon(recipeId, WeekId(weekId, subscriptionId)))
        }
        // Set to true after either branch, whether or not the subscription footer was started.
        selectedAgeVerificationShowedFlag.update(true)
    }

    private fun denyLegalAge() {
        // Declining sends no event to the screen and only records false in the flag.
        selectedAgeVerificationShowedFlag.update(false)
    }
}
