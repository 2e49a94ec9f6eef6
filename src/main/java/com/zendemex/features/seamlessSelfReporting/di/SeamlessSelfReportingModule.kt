/*
 * Dagger bindings for self reporting, installed in the singleton component. The route navigator is
 * contributed to the multibound set of route navigators. The complaints API is created from the
 * app's Retrofit. The reducers, the delivery mapper and the issue detail middleware are built by
 * hand from dependencies Dagger resolves. No binding carries a scope, so each injection gets a new
 * instance.
 */
package com.zendemex.features.seamlessSelfReporting.di

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.customercomplaints.data.CustomerComplaintsApi
import com.zendemex.features.seamlessSelfReporting.domain.usecase.GetCategoryUseCase
import com.zendemex.features.seamlessSelfReporting.domain.usecase.IsEntireMealIssueReportingDisabledUseCase
import com.zendemex.features.seamlessSelfReporting.navigation.SeamlessSelfReportingRouteNavigator
import com.zendemex.features.seamlessSelfReporting.ui.mappers.CustomerDeliveryUiMapper
import com.zendemex.features.seamlessSelfReporting.ui.mappers.RecipeUiModelMapper
import com.zendemex.features.seamlessSelfReporting.ui.mvi.SeamlessSelfReportingReducer
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.SeamlessSelfReportingIssueDetailReducer
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mapper.IngredientCategoryUiMapper
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mapper.RecipeCategoryUiMapper
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mapper.SeamlessSelfReportingIssueDetailUiMapper
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.middleware.LoadIssueDetailInitialDataMiddleware
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit

/**
 * Self reporting: its route, the customer complaints backend, and the reducers, mappers and
 * middleware of its two screens.
 */
@Module
@InstallIn(SingletonComponent::class)
object SeamlessSelfReportingModule {

    @Provides
    @IntoSet
    fun provideSeamlessSelfReportingRouteNavigator(): RouteNavigator<out Route> = SeamlessSelfReportingRouteNavigator()

    /**
     * The proxy takes its base URL and converters from the injected Retrofit. Because the binding
     * is unscoped, each injection creates a new proxy.
     */
    @Provides
    fun provideCustomerComplaintsApi(retrofit: Retrofit): CustomerComplaintsApi = retrofit.create(CustomerComplaintsApi::class.java)

    /**
     * Plain construction, with a fresh reducer for each injection.
     */
    @Provides
    fun provideSeamlessSelfReportingReducer(): SeamlessSelfReportingReducer = SeamlessSelfReportingReducer()

    /**
     * Like the reducer above, this has no dependencies and is created new for each injection.
     */
    @Provides
    fun provideSeamlessSelfReportingIssueDetailReducer(): SeamlessSelfReportingIssueDetailReducer =
        SeamlessSelfReportingIssueDetailReducer()

    @Provides
    fun provideCustomerDeliveryUiMapper(
        recipeUiModelMapper: RecipeUiModelMapper,
        stringProvider: StringProvider,
        dateTimeUtils: DateTimeUtils,
    ): CustomerDeliveryUiMapper = CustomerDeliveryUiMapper(recipeUiModelMapper, stringProvider, dateTimeUtils)

    /**
     * Both use cases read the categories through CustomerComplaintsRepository.getCategories. The
     * three mappers turn those categories into the issue detail screen's models.
     */
    @Provides
    fun provideLoadIssueDetailInitialDataMiddleware(
        getCategoryUseCase: GetCategoryUseCase,
        isEntireMealIssueReportingDisabledUseCase: IsEntireMealIssueReportingDisabledUseCase,
        recipeCategoryUiMapper: RecipeCategoryUiMapper,
        ingredientCategoryUiMapper: IngredientCategoryUiMapper,
        issueDetailUiMapper: SeamlessSelfReportingIssueDetailUiMapper,
    ): LoadIssueDetailInitialDataMiddleware = LoadIssueDetailInitialDataMiddleware(
        getCategoryUseCase,
        isEntireMealIssueReportingDisabledUseCase,
        recipeCategoryUiMapper,
        ingredientCategoryUiMapper,
        issueDetailUiMapper,
    )
}
