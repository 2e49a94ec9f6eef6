/*
 * Builds the ActionProcessor for a fragment as a map from action class to the receiver that runs
 * it. Installed in FragmentComponent, it draws fragment-level dependencies such as the dismiss
 * target StateContainer, CartAction and ConfirmAction from that fragment's graph. The provider is
 * unscoped, so every injection gets a new processor with new receivers. Three receivers share the
 * one RouteCoordinator.
 */
package com.zendemex.core.actionprocessor.di

import com.zendemex.core.actionprocessor.DefaultActionProcessor
import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.actionprocessor.common.AnalyticsAction
import com.zendemex.core.actionprocessor.common.MealSelection
import com.zendemex.core.actionprocessor.common.NavigateTo
import com.zendemex.core.actionprocessor.common.internal.AnalyticsActionReceiver
import com.zendemex.core.actionprocessor.common.internal.MealSelectionActionReceiver
import com.zendemex.core.actionprocessor.common.internal.NavigateToActionReceiver
import com.zendemex.core.food.mealselectionfeature.api.ChangeSelectionFeature
import com.zendemex.core.food.store.api.action.FoodAnalyticsAction
import com.zendemex.core.food.store.api.action.NavigateToBrowse
import com.zendemex.core.food.store.api.action.OpenRecipeDetails
import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.storefront.presentation.action.FoodAnalyticsActionReceiver
import com.zendemex.storefront.presentation.action.NavigateToBrowseActionReceiver
import com.zendemex.storefront.presentation.action.OpenRecipeDetailsActionReceiver
import com.zendemex.storefront.presentation.delegate.CartAction
import com.zendemex.storefront.presentation.delegate.ConfirmAction
import com.zendemex.storefront.presentation.model.DismissTarget
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * The actions a screen's widgets send (navigate, open the browse pages or a recipe's details, change the
 * selection, track), each run by its receiver in the screen's fragment.
 */
@Module
@InstallIn(FragmentComponent::class)
object ActionProcessorModule {

    /**
     * Keys are exact Java classes; how DefaultActionProcessor matches an action and treats a class
     * missing from the map is decided there. Tracking has two paths: AnalyticsAction goes to the
     * Firebase-qualified TrackingEventProcessor, and FoodAnalyticsAction goes to FoodTracker.
     * mapOf keeps the last pair for a repeated key, so adding a second receiver for an existing
     * class replaces the first.
     */
    @Provides
    fun provideActionProcessor(
        routeCoordinator: RouteCoordinator,
        changeSelectionFeature: ChangeSelectionFeature,
        selectionUIDebounceDelay: SelectionUIDebounceDelay,
        @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
        dismissTargetContainer: StateContainer<DismissTarget?>,
        cartAction: CartAction,
        confirmAction: ConfirmAction,
        foodTracker: FoodTracker,
    ): ActionProcessor = DefaultActionProcessor(
        mapOf(
            NavigateTo::class.java to NavigateToActionReceiver(routeCoordinator),
            MealSelection::class.java to MealSelectionActionReceiver(changeSelectionFeature, selectionUIDebounceDelay),
            AnalyticsAction::class.java to AnalyticsActionReceiver(trackingEventProcessor),
            NavigateToBrowse::class.java to NavigateToBrowseActionReceiver(routeCoordinator, dismissTargetContainer),
            OpenRecipeDetails::class.java to OpenRecipeDetailsActionReceiver(routeCoordinator, cartAction, confirmAction),
            FoodAnalyticsAction::class.java to FoodAnalyticsActionReceiver(foodTracker),
        )
    )
}
