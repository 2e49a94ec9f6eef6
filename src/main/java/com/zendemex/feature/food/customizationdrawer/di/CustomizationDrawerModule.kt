/*
 * Wires the customization drawer with Hilt: the route navigator joins an app-wide set of
 * navigators, while the reducer, middleware delegate and store are made in the fragment component.
 * The store is a BaseStore given the Loading state, the reducer and the middleware delegate. None
 * of these provides is scoped, so each injection builds a fresh object. The middleware delegate's
 * helpers are built by hand here rather than injected, so only their leaf dependencies come from
 * the graph.
 */
package com.zendemex.feature.food.customizationdrawer.di

import android.content.Context
import com.zendemex.androidapp.image.loader.ImageUrlBuilder
import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.core.food.recipecustomization.api.domain.flag.SelectedVariationFlag
import com.zendemex.core.food.recipecustomization.api.domain.provider.SelectedVariationProvider
import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.core.food.recipecustomization.ui.mapper.DefaultRecipeCustomizationCarouselUiMapper
import com.zendemex.core.food.recipesurcharge.api.ui.mapper.CourseSurchargeUiModelMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.feature.food.customizationdrawer.domain.usecase.GetCoreInfoUseCase
import com.zendemex.feature.food.customizationdrawer.navigation.CustomizationDrawerRouteNavigator
import com.zendemex.feature.food.customizationdrawer.ui.mapper.CustomizationDrawerUiModelMapper
import com.zendemex.feature.food.customizationdrawer.ui.middleware.CustomizationDrawerMiddlewareDelegate
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerEvent
import com.zendemex.feature.food.customizationdrawer.ui.model.CustomizationDrawerState
import com.zendemex.feature.food.customizationdrawer.ui.reducer.CustomizationDrawerReducer
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.support.presentation.url.UrlPresentationFactory
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.support.tea.store.Store
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The customization drawer's route. */
@Module
@InstallIn(SingletonComponent::class)
object CustomizationDrawerNavigationModule {

    /**
     * IntoSet adds this navigator to a Set<RouteNavigator<out Route>> multibinding, so other
     * modules can add theirs to the same set without clashing.
     */
    @Provides
    @IntoSet
    fun provideCustomizationDrawerRouteNavigator(): RouteNavigator<out Route> = CustomizationDrawerRouteNavigator()
}

/** The drawer's reducer, middleware delegate and store. */
@Module
@InstallIn(FragmentComponent::class)
internal object CustomizationDrawerModule {

    /**
     * Unscoped, so each request gets a new reducer; the reducer has no fields, so the instances
     * are interchangeable.
     */
    @Provides
    fun provideCustomizationDrawerReducer(): CustomizationDrawerReducer = CustomizationDrawerReducer()

    /**
     * GetCoreInfoUseCase, the UI model mapper and the carousel mapper are constructed here, with
     * the application context going to the carousel mapper; a change to any of those constructors
     * has to be mirrored in this method, since the graph does not build them.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideCustomizationDrawerMiddlewareDelegate(
        @ApplicationContext context: Context,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        menuMealsProvider: MenuMealsProvider,
        countryProvider: CountryProvider,
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        selectedVariationFlag: SelectedVariationFlag,
        stringProvider: StringProvider,
        courseSurchargeUiModelMapper: CourseSurchargeUiModelMapper,
        imageUrlBuilder: ImageUrlBuilder,
        urlPresentationFactory: UrlPresentationFactory,
        shouldShowCustomizationProvider: ShouldShowCustomizationProvider,
        selectedVariationProvider: SelectedVariationProvider,
        mealSelector: MealSelector
    ): CustomizationDrawerMiddlewareDelegate = CustomizationDrawerMiddlewareDelegate(
        GetCoreInfoUseCase(getDeliveryDateUseCase, menuMealsProvider, countryProvider, getSelectedRecipesUseCase, selectedVariationFlag),
        CustomizationDrawerUiModelMapper(
            stringProvider,
            DefaultRecipeCustomizationCarouselUiMapper(
                context, stringProvider, courseSurchargeUiModelMapper, imageUrlBuilder, urlPresentationFactory
            ),
            shouldShowCustomizationProvider,
            selectedVariationProvider
        ),
        mealSelector
    )

    /**
     * Each call gives a new store starting at Loading, so two requests within one fragment
     * component would yield two separate stores.
     */
    @Provides
    fun provideCustomizationDrawerStore(
        reducer: CustomizationDrawerReducer,
        middlewareDelegate: CustomizationDrawerMiddlewareDelegate
    ): Store<CustomizationDrawerEvent, CustomizationDrawerState> =
        BaseStore(CustomizationDrawerState.Loading, reducer, middlewareDelegate)
}
