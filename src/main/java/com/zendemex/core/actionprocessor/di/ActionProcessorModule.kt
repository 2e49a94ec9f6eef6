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
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * The actions a screen's widgets send (navigate, change the selection, track), each run by its
 * receiver in the screen's fragment.
 */
@Module
@InstallIn(FragmentComponent::class)
object ActionProcessorModule {

    @Provides
    fun provideActionProcessor(
        routeCoordinator: RouteCoordinator,
        changeSelectionFeature: ChangeSelectionFeature,
        selectionUIDebounceDelay: SelectionUIDebounceDelay,
        @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
    ): ActionProcessor = DefaultActionProcessor(
        mapOf(
            NavigateTo::class.java to NavigateToActionReceiver(routeCoordinator),
            MealSelection::class.java to MealSelectionActionReceiver(changeSelectionFeature, selectionUIDebounceDelay),
            AnalyticsAction::class.java to AnalyticsActionReceiver(trackingEventProcessor),
        )
    )
}
