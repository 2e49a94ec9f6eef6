package com.zendemex.features.legacy.features.home.di

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.customerfeedback.PastDeliveriesCTAClickEvent
import com.zendemex.customerfeedback.RateRecipeCTAClickEvent
import com.zendemex.customerfeedback.RateRecipeDisplayEvent
import com.zendemex.customerfeedback.api.analytics.PastDeliveriesCTAClickEventKey
import com.zendemex.customerfeedback.api.analytics.RateRecipeCTAClickEventKey
import com.zendemex.customerfeedback.api.analytics.RateRecipeDisplayEventKey
import com.zendemex.features.food.analytics.DefaultFoodTracker
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import javax.inject.Provider

/**
 * What the native home's view model, built for its fragment, needs there: the dispatcher of the
 * delivery cards' lookups (plan and remote config reads, off the main thread) and the tracker of
 * its customer feedback events (past deliveries and rate-meals buttons).
 */
@Module
@InstallIn(FragmentComponent::class)
internal object HomeScreenModule {

    @Provides
    fun provideCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    fun provideFoodTracker(
        @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
        dateTimeUtils: DateTimeUtils,
    ): FoodTracker = DefaultFoodTracker(
        trackingEventProcessor,
        mapOf<Class<out FoodEventKey>, Provider<FoodTrackingEvent<out FoodEventKey>>>(
            PastDeliveriesCTAClickEventKey::class.java to Provider { PastDeliveriesCTAClickEvent() },
            RateRecipeCTAClickEventKey::class.java to Provider { RateRecipeCTAClickEvent() },
            RateRecipeDisplayEventKey::class.java to Provider { RateRecipeDisplayEvent(dateTimeUtils) },
        ),
    )
}
