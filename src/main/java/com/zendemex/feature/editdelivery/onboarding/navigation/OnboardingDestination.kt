/*
 * Registers the onboarding dialog as a navigation destination keyed by week and subscription, and
 * renders its screen from a store held in a Hilt view model. Each button sends an event to the
 * store and then closes the dialog at once through the caller's callback. State changes report
 * whether the dialog may be dismissed, and close it when the flow finishes.
 */
package com.zendemex.feature.editdelivery.onboarding.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import com.zendemex.feature.editdelivery.onboarding.ui.model.OnboardingEvent
import com.zendemex.feature.editdelivery.onboarding.ui.screen.OnboardingScreen
import com.zendemex.feature.editdelivery.onboarding.ui.storeholder.OnboardingStoreHolder
import com.zendemex.food.menu.api.WeekId
import com.zendemex.navigation.compose.CompositeDestination
import com.zendemex.navigation.compose.Destination
import com.zendemex.support.tea.screen.ComposeTeaScreen

object OnboardingDestination : CompositeDestination<WeekId, OnboardingDestination.OnboardingScreenParams>() {

    override val name: String = "onboarding"
    /**
     * Back press and outside taps never close the dialog; dismissibility goes to the caller
     * through onSetDismissible instead.
     */
    override val container: Destination.Container = Destination.Container.Dialog(
        dialogProperties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    )
    override val routeKeys: List<String> = listOf("weekId", "subscriptionId")

    /**
     * A null WeekId gives null for both arguments, named as in routeKeys.
     */
    override fun routeArguments(input: WeekId?) = listOf(
        RouteArgument("weekId", NavType.StringType, input?.id),
        RouteArgument("subscriptionId", NavType.StringType, input?.subscriptionId)
    )

    @Composable
    override fun Content(params: OnboardingScreenParams) {
        val storeHolder = hiltViewModel<OnboardingStoreHolder>()
        // remember keeps one ComposeTeaScreen across recompositions, bound to the same store.
        val onboardingScreen = remember {
            ComposeTeaScreen(
                storeHolder = storeHolder
            )
        }
        val state = onboardingScreen.states()
        OnboardingScreen(
            uiModel = state.value.onboardingUiModel,
            showProgress = state.value.isLoading,
            onCloseClick = {
                onboardingScreen.accept(OnboardingEvent.Ui.OnCloseClicked)
                params.onBackNavigation()
            },
            onPositiveClick = {
                onboardingScreen.accept(OnboardingEvent.Ui.OnPositiveClicked)
                params.onBackNavigation()
            }
        )
        // Runs on first composition and again only when isDismissible changes.
        LaunchedEffect(key1 = state.value.isDismissible) {
            params.onSetDismissible(state.value.isDismissible)
        }
        // Runs on each change of isFlowFinished but navigates back only once it is true.
        LaunchedEffect(key1 = state.value.isFlowFinished) {
            if (state.value.isFlowFinished) {
                params.onBackNavigation()
            }
        }
    }

    data class OnboardingScreenParams(
        val onSetDismissible: (Boolean) -> Unit,
        val onBackNavigation: () -> Unit
    )
}
