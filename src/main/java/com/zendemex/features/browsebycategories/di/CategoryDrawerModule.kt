/*
 * Hilt bindings for the category drawer, scoped to the fragment component, so a fragment's
 * injections resolve here. No provider carries a scope annotation, so Dagger builds a new object
 * for each injection request. The drawer's UI model mapper is built inside the middleware
 * provider, so it has no binding of its own.
 */
package com.zendemex.features.browsebycategories.di

import com.zendemex.core.food.menu.providers.api.CategoriesProvider
import com.zendemex.features.browsebycategories.ui.analytics.tracker.BrowseByCategoriesTracker
import com.zendemex.features.browsebycategories.ui.screen.SharedAnalyticsActionListener
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.mapper.CategoryDrawerUiModelMapper
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.middleware.CategoryDrawerMiddlewareDelegate
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.reducer.CategoryDrawerReducer
import com.zendemex.food.analytics.components.FoodTracker
import com.zendemex.food.analytics.provider.MealStepProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.support.presentation.url.UrlPresentationFactory
import com.zendemex.tracking.events.processor.SnowplowEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * The category drawer's reducer and middlewares, and the browse screens' shared analytics listener.
 */
@Module
@InstallIn(FragmentComponent::class)
internal object CategoryDrawerModule {

    /**
     * The reducer takes no dependencies, and each injection site gets its own instance.
     */
    @Provides
    fun provideCategoryDrawerReducer(): CategoryDrawerReducer = CategoryDrawerReducer()

    /**
     * The arguments are positional, so their order must match the delegate's constructor. The
     * single StringProvider goes to both the inline mapper and the delegate.
     */
    @Provides
    fun provideCategoryDrawerMiddlewareDelegate(
        categoriesProvider: CategoriesProvider,
        singleSubscriptionRepository: SingleSubscriptionRepository,
        stringProvider: StringProvider,
        urlPresentationFactory: UrlPresentationFactory,
        tracker: BrowseByCategoriesTracker,
    ): CategoryDrawerMiddlewareDelegate = CategoryDrawerMiddlewareDelegate(
        categoriesProvider,
        singleSubscriptionRepository,
        CategoryDrawerUiModelMapper(stringProvider, urlPresentationFactory),
        tracker,
        stringProvider,
    )

    /**
     * The Snowplow qualifier picks one TrackingEventProcessor binding. Without it, Dagger would
     * need an unqualified binding of that type.
     */
    @Provides
    fun provideSharedAnalyticsActionListener(
        foodTracker: FoodTracker,
        mealStepProvider: MealStepProvider,
        @SnowplowEventProcessor trackingEventProcessor: TrackingEventProcessor,
    ): SharedAnalyticsActionListener = SharedAnalyticsActionListener(foodTracker, mealStepProvider, trackingEventProcessor)
}
