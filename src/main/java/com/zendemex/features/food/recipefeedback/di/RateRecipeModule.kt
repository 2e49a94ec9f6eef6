/*
 * Registers the rate-recipe route's navigator in the app-wide set of route navigators. In a nested
 * module for fragments, it builds the RateRecipePresenter by hand. The presenter gets the injected
 * use case, helpers and processors, plus two objects made here: a fresh rating ui model mapper and
 * a DefaultFoodTracker that knows only the review-comment popup event.
 */
package com.zendemex.features.food.recipefeedback.di

import com.zendemex.core.productfooter.rating.ui.mapper.DefaultProductRatingUiModelMapper
import com.zendemex.features.food.analytics.DefaultFoodTracker
import com.zendemex.features.food.recipefeedback.analytics.ReviewCommentPopupDisplayEvent
import com.zendemex.features.food.recipefeedback.analytics.ReviewCommentPopupDisplayEventKey
import com.zendemex.features.food.recipefeedback.navigation.RateRecipeNavigator
import com.zendemex.features.food.recipefeedback.ui.RateRecipeErrorHelper
import com.zendemex.features.food.recipefeedback.ui.RateRecipePresenter
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.recipefeedback.api.domain.usecase.RateProductUseCase
import com.zendemex.menu.recipefeedback.domain.analytics.RecipeRatingTrackingHelper
import com.zendemex.navigation.RouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.tracking.adjust.AdjustEventTokens
import com.zendemex.tracking.events.processor.AdjustEventProcessor
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Provider

/**
 * The rate-recipe dialog: its route and its presenter.
 */
@Module
@InstallIn(SingletonComponent::class)
class RateRecipeModule {

    @Provides
    @IntoSet
    fun provideRateRecipeNavigator(): RouteNavigator<out Route> = RateRecipeNavigator()

    /**
     * Installed in FragmentComponent, so its presenter can be injected only into fragments, unlike
     * the navigator above.
     */
    @Module
    @InstallIn(FragmentComponent::class)
    class PresenterModule {

        // There is no scope annotation, so every injection makes a new presenter with a new mapper
        // and tracker. The Firebase-qualified processor is used twice, directly and inside the
        // tracker. The tracker's map holds one key type, which resolves to a Provider that makes a
        // new ReviewCommentPopupDisplayEvent on each get.
        @Provides
        @Suppress("LongParameterList")
        internal fun provideRateRecipePresenter(
            rateProductUseCase: RateProductUseCase,
            recipeRatingTrackingHelper: RecipeRatingTrackingHelper,
            rateRecipeErrorHelper: RateRecipeErrorHelper,
            stringProvider: StringProvider,
            @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
            @AdjustEventProcessor adjustTrackingEventProcessor: TrackingEventProcessor,
            adjustEventTokens: AdjustEventTokens,
        ): RateRecipePresenter = RateRecipePresenter(
            rateProductUseCase,
            recipeRatingTrackingHelper,
            rateRecipeErrorHelper,
            stringProvider,
            DefaultProductRatingUiModelMapper(),
            trackingEventProcessor,
            adjustTrackingEventProcessor,
            adjustEventTokens,
            DefaultFoodTracker(
                trackingEventProcessor,
                mapOf<Class<out FoodEventKey>, Provider<FoodTrackingEvent<out FoodEventKey>>>(
                    ReviewCommentPopupDisplayEventKey::class.java to Provider { ReviewCommentPopupDisplayEvent() },
                ),
            ),
        )
    }
}
