/*
 * Folds NoDeliveryIntents into a new NoDeliveryState. Loading starts with LoadInitialData and ends
 * on either error intent, and displaying recipes is handed to ShowRecipesReducer. Scroll tracking
 * lives in a nested state that is updated one field at a time.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll.MenuScrollTrackingState
import com.zendemex.sharedui.view.ErrorPlaceholderMapper
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

class NoDeliveryReducer @Inject constructor(
    private val showRecipesReducer: ShowRecipesReducer,
    private val errorPlaceholderMapper: ErrorPlaceholderMapper
) : Reducer<NoDeliveryState, NoDeliveryIntents> {

    /**
     * The when has no else branch, so every intent must be listed; click, navigation, visibility
     * and several analytics intents return old unchanged. LoadInitialData records the ids, sets
     * loading and clears a leftover placeholder, but keeps uiModels and scroll tracking.
     */
    override fun invoke(old: NoDeliveryState, intent: NoDeliveryIntents): NoDeliveryState = when (intent) {
        is NoDeliveryIntents.ShowNoDeliveryItems -> showRecipesReducer(old, intent)
        is NoDeliveryIntents.ShowLoadInitialDataError -> old.copy(
            errorPlaceholderUiModel = errorPlaceholderMapper.apply(intent.errorPlaceholderType),
            isLoading = false
        )
        is NoDeliveryIntents.Error -> old.copy(isLoading = false)
        is NoDeliveryIntents.LoadInitialData -> old.copy(
            subscriptionId = intent.subscriptionId,
            deliveryDateId = intent.deliveryDateId,
            isLoading = true,
            errorPlaceholderUiModel = ErrorPlaceholderUiModel.EMPTY
        )
        is NoDeliveryIntents.OnRecipeClick,
        NoDeliveryIntents.OnSeeUpcomingDeliveryClick,
        NoDeliveryIntents.Analytics.TrackShowUndeliveredSectionClick,
        is NoDeliveryIntents.OnUndeliveredSectionToggle,
        is NoDeliveryIntents.ShowRecipePreview,
        NoDeliveryIntents.NavigateToUpcomingWeek,
        NoDeliveryIntents.ScrollToDeliveredMeals,
        is NoDeliveryIntents.OnMenuVisible,
        NoDeliveryIntents.Ignore,
        is NoDeliveryIntents.OnItemVisible,
        is NoDeliveryIntents.Analytics.TrackSeeComingWeek -> old
        // The only branch that undoes the flags set below, returning scroll tracking to its
        // initial value.
        NoDeliveryIntents.ResetMenuScrollTracking -> old.copy(menuScrollTrackingState = MenuScrollTrackingState.INITIAL_STATE)
        is NoDeliveryIntents.OnNewLastVisibleItemSet -> old.copy(
            menuScrollTrackingState = old.menuScrollTrackingState
                .copy(position = intent.position)
        )
        // Each of these flags is only ever set to true, so repeating an intent leaves it true.
        NoDeliveryIntents.Analytics.TrackAllMealsShown -> old.copy(
            menuScrollTrackingState = old.menuScrollTrackingState
                .copy(allMealsShown = true)
        )
        NoDeliveryIntents.Analytics.TrackFirstAddonShown -> old.copy(
            menuScrollTrackingState = old.menuScrollTrackingState
                .copy(firstAddonShown = true)
        )
        NoDeliveryIntents.Analytics.TrackFullMenuShown -> old.copy(
            menuScrollTrackingState = old.menuScrollTrackingState
                .copy(fullMenuShown = true)
        )
    }
}
