/*
 * Supplies the explore tab's store parts to Hilt: a reducer and a middleware delegate that joins
 * two middlewares. provideMiddlewareDelegate takes the use cases, string provider, promo mapper
 * and tracking helper from the graph. It builds ExploreLoadInitialDataMiddleware and
 * ExploreAnalyticsMiddleware by hand, so neither middleware needs an injectable constructor.
 * Neither provider has a scope annotation, so each injection gets new instances even though the
 * module sits in SingletonComponent.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore.di

import com.zendemex.core.api.cookbok.IsCookbookWebExperimentEnabled
import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ShouldShowBlockedRecipesUseCase
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.domain.ExploreTrackingHelper
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.ExploreMiddlewareDelegate
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.ExploreReducer
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.mapper.ExploreScreenUiModelMapper
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.middleware.ExploreAnalyticsMiddleware
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.middleware.ExploreLoadInitialDataMiddleware
import com.zendemex.features.sustainabilitypromo.domain.usecase.GetExploreSustainabilityPromoUseCase
import com.zendemex.features.sustainabilitypromo.ui.mapper.ExplorePromoUiModelMapper
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The explore tab's store: its reducer and middlewares.
 */
@Module
@InstallIn(SingletonComponent::class)
object ExploreModule {

    @Provides
    fun provideReducer(): ExploreReducer = ExploreReducer()

    /**
     * ExploreScreenUiModelMapper is built here from stringProvider and explorePromoUiModelMapper
     * rather than injected. The same isCookbookWebExperimentEnabled is passed to both middlewares,
     * so loading and analytics read the experiment from one object.
     */
    @Provides
    fun provideMiddlewareDelegate(
        getExploreSustainabilityPromoUseCase: GetExploreSustainabilityPromoUseCase,
        shouldShowBlockedRecipesUseCase: ShouldShowBlockedRecipesUseCase,
        stringProvider: StringProvider,
        explorePromoUiModelMapper: ExplorePromoUiModelMapper,
        isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase,
        isCookbookWebExperimentEnabled: IsCookbookWebExperimentEnabled,
        trackingHelper: ExploreTrackingHelper,
    ): ExploreMiddlewareDelegate = ExploreMiddlewareDelegate(
        loadInitialDataMiddleware = ExploreLoadInitialDataMiddleware(
            getExploreSustainabilityPromoUseCase,
            shouldShowBlockedRecipesUseCase,
            ExploreScreenUiModelMapper(stringProvider, explorePromoUiModelMapper),
            isGuestHomeRevampEnabledUseCase,
            isCookbookWebExperimentEnabled,
        ),
        analyticsMiddleware = ExploreAnalyticsMiddleware(trackingHelper, isCookbookWebExperimentEnabled),
    )
}
