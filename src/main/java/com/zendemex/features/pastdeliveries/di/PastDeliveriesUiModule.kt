/*
 * Wires the past deliveries screen at three scopes. At app level it adds two fragment screen
 * providers to the set of FragmentScreenProvider bindings. For each fragment it builds the store's
 * reducer and middleware delegate, constructing their mappers, diff and feature check by hand
 * around the shared string provider and error handler. For each view model it builds a food
 * tracker that knows three event keys. Nothing here is scoped, so every injection gets fresh
 * instances.
 */
package com.zendemex.features.pastdeliveries.di

import com.zendemex.country.api.CountryProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.food.analytics.DefaultFoodTracker
import com.zendemex.food.editableordersummary.analytics.OrderSummarySavingsDisplayEvent
import com.zendemex.food.editableordersummary.analytics.OrderSummarySavingsDisplayKey
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.features.pastdeliveries.domain.GetPastDeliveriesForCurrentActiveSubscriptionUseCase
import com.zendemex.features.pastdeliveries.domain.ShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase
import com.zendemex.features.pastdeliveries.domain.feature.DefaultGraphQLPastDeliveryFeature
import com.zendemex.features.pastdeliveries.domain.performance.PastDeliveriesPageLoadTracer
import com.zendemex.features.pastdeliveries.domain.usecase.GetPastDeliveriesPageUseCase
import com.zendemex.features.pastdeliveries.ui.PastDeliveriesReducer
import com.zendemex.features.pastdeliveries.ui.PastMenuListItemDiff
import com.zendemex.features.pastdeliveries.ui.analytics.events.PastDeliveriesDisplayEvent
import com.zendemex.features.pastdeliveries.ui.analytics.events.PastDeliveriesDisplayEventKey
import com.zendemex.features.pastdeliveries.ui.mappers.PastDeliveriesBlankScreenMapper
import com.zendemex.features.pastdeliveries.ui.mappers.PastDeliveriesFeedbackMapper
import com.zendemex.features.pastdeliveries.ui.mappers.PastDeliveriesUiMapper
import com.zendemex.features.pastdeliveries.ui.middleware.PastDeliveriesMiddlewareDelegate
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.food.recipe.api.domain.repository.RecipeRepository
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.recipefeedback.api.domain.tracker.event.ReviewRecipeRatingSubmitEventKey
import com.zendemex.menu.recipefeedback.api.domain.usecase.RateProductUseCase
import com.zendemex.menu.recipefeedback.ui.analytics.events.ReviewRecipeRatingSubmitEvent
import com.zendemex.navigation.Screen
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.features.pastdeliveries.navigation.PastDeliveriesScreenProvider
import com.zendemex.features.pastdeliveries.navigation.PastDeliveriesRedirectScreenProvider
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.usecase.CompletableUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Provider

/**
 * The past deliveries screen: its screens for the main shell, its store's reducer and middleware,
 * and the tracker of its analytics view model.
 */
@Module
@InstallIn(SingletonComponent::class)
class PastDeliveriesUiModule {

    @Provides
    @IntoSet
    fun providePastDeliveriesScreenProvider(): FragmentScreenProvider<out Screen> = PastDeliveriesScreenProvider()

    @Provides
    @IntoSet
    fun providePastDeliveriesRedirectScreenProvider(): FragmentScreenProvider<out Screen> = PastDeliveriesRedirectScreenProvider()

    @Module
    @InstallIn(FragmentComponent::class)
    class StoreModule {

        // The diff and both mappers are created anew on every call, and the two mappers share the
        // same string provider and error handler; only the tracer is taken from the graph.
        @Provides
        internal fun provideReducer(
            stringProvider: StringProvider,
            errorHandler: ErrorHandler,
            tracer: PastDeliveriesPageLoadTracer,
        ): PastDeliveriesReducer = PastDeliveriesReducer(
            PastMenuListItemDiff(),
            PastDeliveriesBlankScreenMapper(stringProvider, errorHandler),
            PastDeliveriesFeedbackMapper(stringProvider, errorHandler),
            tracer,
        )

        // The GraphQL feature check and the UI mapper are built here rather than injected, so only
        // their own dependencies need bindings. The delegate takes its arguments by position, so
        // this order must follow its constructor.
        @Provides
        @Suppress("LongParameterList")
        internal fun provideMiddlewareDelegate(
            getPastDeliveries: GetPastDeliveriesForCurrentActiveSubscriptionUseCase,
            shouldShowDeliveryCheckIn: ShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase,
            getPastDeliveriesPage: GetPastDeliveriesPageUseCase,
            featureFlagProvider: FeatureFlagProvider,
            rateRecipe: CompletableUseCase<RateProductUseCase.Params>,
            recipeRepository: RecipeRepository,
            stringProvider: StringProvider,
            countryProvider: CountryProvider,
            errorHandler: ErrorHandler,
            @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
        ): PastDeliveriesMiddlewareDelegate = PastDeliveriesMiddlewareDelegate(
            getPastDeliveries,
            shouldShowDeliveryCheckIn,
            getPastDeliveriesPage,
            DefaultGraphQLPastDeliveryFeature(featureFlagProvider),
            rateRecipe,
            recipeRepository,
            PastDeliveriesUiMapper(stringProvider, countryProvider),
            errorHandler,
            trackingEventProcessor,
        )
    }

    /**
     * Installed in the view model component, so the food tracker below can be injected only into
     * Hilt view models.
     */
    @Module
    @InstallIn(ViewModelComponent::class)
    class AnalyticsModule {

        /** The past deliveries' display and rating events, and the cart benefit banner's savings display. */
        @Provides
        fun provideFoodTracker(@FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor): FoodTracker =
            DefaultFoodTracker(
                trackingEventProcessor,
                mapOf<Class<out FoodEventKey>, Provider<FoodTrackingEvent<out FoodEventKey>>>(
                    PastDeliveriesDisplayEventKey::class.java to Provider { PastDeliveriesDisplayEvent() },
                    ReviewRecipeRatingSubmitEventKey::class.java to Provider { ReviewRecipeRatingSubmitEvent() },
                    OrderSummarySavingsDisplayKey::class.java to Provider { OrderSummarySavingsDisplayEvent() },
                ),
            )
    }
}
