/*
 * Assembles one singleton MenuProvidersFacade and exposes it under eight provider interfaces, so
 * menus, meals, extras, categories, presets and editable-week recipes all come from the same
 * object. The facade is built from three delegates: the current subscription with its preset, the
 * menu delegate, and the editable-week delegate, which gets mappers created here. Only the facade
 * and SelectedVariationFlag are singletons. Every other binding runs on each injection, though the
 * eight facade bindings all return that one object.
 */
package com.zendemex.core.food.menu.providers.di

import com.zendemex.core.food.menu.providers.DefaultLockedAddonProvider
import com.zendemex.core.food.menu.providers.MenuProvidersFacade
import com.zendemex.core.food.menu.providers.api.CategoriesProvider
import com.zendemex.core.food.menu.providers.api.LockedAddonProvider
import com.zendemex.core.food.menu.providers.api.MenuByCategoryProvider
import com.zendemex.core.food.menu.providers.api.MenuExtrasProvider
import com.zendemex.core.food.menu.providers.api.MenuMealsProvider
import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.core.food.menu.providers.api.PresetProvider
import com.zendemex.core.food.menu.providers.api.PromiseTypeForCategoryProvider
import com.zendemex.core.food.menu.providers.api.SelectedEditableWeekRecipesProvider
import com.zendemex.core.food.menu.providers.delegates.EditableWeekRecipesDelegate
import com.zendemex.core.food.menu.providers.delegates.MenuDelegate
import com.zendemex.core.food.menu.providers.delegates.MenuDelegateParams
import com.zendemex.core.food.menu.providers.delegates.ProviderDelegate
import com.zendemex.core.food.menu.providers.delegates.SubscriptionWithPresetDelegate
import com.zendemex.core.food.producttags.api.domain.mapper.ProductTagsInfoMapper
import com.zendemex.core.food.producttags.domain.mapper.DefaultProductTagsInfoMapper
import com.zendemex.core.food.productlabel.api.domain.mapper.AddonLabelProvider
import com.zendemex.core.food.productlabel.domain.mapper.DefaultAddonLabelProvider
import com.zendemex.core.food.recipecustomization.api.domain.filter.RecipeModularityFilter
import com.zendemex.core.food.recipecustomization.api.domain.flag.SelectedVariationFlag
import com.zendemex.core.food.recipecustomization.api.domain.mapper.RecipeModularityInfoMapper
import com.zendemex.core.food.recipecustomization.api.domain.provider.SelectedVariationProvider
import com.zendemex.core.food.recipecustomization.api.domain.provider.ShouldShowCustomizationProvider
import com.zendemex.core.food.recipecustomization.domain.flag.DefaultSelectedVariationFlag
import com.zendemex.core.food.sortfilter.api.domain.SortAndFilterFeatureStateProvider
import com.zendemex.core.food.sortfilter.domain.DefaultSortAndFilterFeatureStateProvider
import com.zendemex.core.preset.api.PresetRepository
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekAddonSelectionInfoMapper
import com.zendemex.core.productfooter.api.editable.domain.mapper.EditableWeekCourseSelectionInfoMapper
import com.zendemex.core.productfooter.editable.domain.mapper.DefaultEditableWeekAddonSelectionInfoMapper
import com.zendemex.core.productfooter.editable.domain.mapper.DefaultEditableWeekCourseSelectionInfoMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.repository.MenuRepository
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.usecase.IsFreeAddOnsForLifeEnabledUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.food.addonssubscription.domain.mapper.AddonSubscriptionInfoMapper
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.editableweek.domain.mapper.AddOnEditableMenuInfoMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekAddonInfoMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekCourseInfoMapper
import com.zendemex.food.editableweek.domain.mapper.EditableWeekModularityInfoMapper
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The current subscription's menus as the screens read them (one facade for menu, meals, extras,
 * categories and the editable week) and the mappers behind the editable week.
 */
@Module
@InstallIn(SingletonComponent::class)
object MenuProvidersModule {

    /**
     * The menu delegate is unscoped, but the singleton facade injects it once and keeps that
     * MenuDelegate for as long as the facade exists.
     */
    @Provides
    fun provideMenuDelegate(
        isFreeAddOnsForLifeEnabledUseCase: IsFreeAddOnsForLifeEnabledUseCase,
        deliveryDateRepository: DeliveryDateRepository,
        menuRepository: MenuRepository,
        sortAndFilterFeatureStateProvider: SortAndFilterFeatureStateProvider
    ): ProviderDelegate<MenuDelegateParams, Menu> =
        MenuDelegate(isFreeAddOnsForLifeEnabledUseCase, deliveryDateRepository, menuRepository, sortAndFilterFeatureStateProvider)

    /**
     * Sort and filter state is derived from feature flags. A fresh provider is created per
     * injection, including the one handed to the menu delegate.
     */
    @Provides
    fun provideSortAndFilterFeatureStateProvider(featureFlagProvider: FeatureFlagProvider): SortAndFilterFeatureStateProvider =
        DefaultSortAndFilterFeatureStateProvider(featureFlagProvider)

    /**
     * Singleton, so every holder of SelectedVariationFlag sees the same flag instance, including
     * the editable-week delegate inside the facade.
     */
    @Provides
    @Singleton
    fun provideSelectedVariationFlag(): SelectedVariationFlag = DefaultSelectedVariationFlag()

    /**
     * Plain default mappers without dependencies, created anew on each injection.
     */
    @Provides
    fun provideProductTagsInfoMapper(): ProductTagsInfoMapper = DefaultProductTagsInfoMapper()

    @Provides
    fun provideAddonLabelProvider(): AddonLabelProvider = DefaultAddonLabelProvider()

    /**
     * Selection info mappers for add-ons and courses. The add-on one is wrapped in
     * AddOnEditableMenuInfoMapper when the facade is built.
     */
    @Provides
    fun provideEditableWeekAddonSelectionInfoMapper(): EditableWeekAddonSelectionInfoMapper =
        DefaultEditableWeekAddonSelectionInfoMapper()

    @Provides
    fun provideEditableWeekCourseSelectionInfoMapper(): EditableWeekCourseSelectionInfoMapper =
        DefaultEditableWeekCourseSelectionInfoMapper()

    /**
     * Return types are inferred, so these bind SelectedVariationProvider and
     * ShouldShowCustomizationProvider under their own class types. They are unscoped, so each
     * injection constructs a new one.
     */
    @Provides
    fun provideSelectedVariationProvider() = SelectedVariationProvider()

    @Provides
    fun provideShouldShowCustomizationProvider() = ShouldShowCustomizationProvider()

    /**
     * Gets its SelectedVariationProvider from the unscoped binding above, so each filter created
     * gets its own new provider.
     */
    @Provides
    fun provideRecipeModularityFilter(selectedVariationProvider: SelectedVariationProvider) =
        RecipeModularityFilter(selectedVariationProvider)

    /**
     * Binds EditableWeekCourseInfoMapper by its own type. The modularity chain,
     * EditableWeekModularityInfoMapper over RecipeModularityInfoMapper, is created inside rather
     * than injected. The tag mapper, course selection mapper and auto-save flag state come from
     * the graph.
     */
    @Provides
    fun provideEditableWeekCourseInfoMapper(
        productTagsInfoMapper: ProductTagsInfoMapper,
        selectionInfoMapper: EditableWeekCourseSelectionInfoMapper,
        autoSaveFeatureFlagState: AutoSaveFeatureFlagState
    ) = EditableWeekCourseInfoMapper(
        productTagsInfoMapper,
        EditableWeekModularityInfoMapper(RecipeModularityInfoMapper()),
        selectionInfoMapper,
        autoSaveFeatureFlagState
    )

    /**
     * Singleton, so it is built once, and its three delegates and all the mappers inside are
     * shared by every reader of the provider interfaces below. The country is passed as
     * countryProvider::getCountry, so getCountry runs whenever the delegate invokes it rather than
     * once when the facade is built. The add-on info mapper gets its own new
     * AddonSubscriptionInfoMapper.
     */
    @Provides
    @Singleton
    fun provideMenuProvidersFacade(
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        presetRepository: PresetRepository,
        menuDelegate: ProviderDelegate<MenuDelegateParams, Menu>,
        countryProvider: CountryProvider,
        getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
        deliveryDateRepository: DeliveryDateRepository,
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        recipeModularityFilter: RecipeModularityFilter,
        selectedVariationFlag: SelectedVariationFlag,
        addonSelectionInfoMapper: EditableWeekAddonSelectionInfoMapper,
        editableWeekCourseInfoMapper: EditableWeekCourseInfoMapper,
        productTagsInfoMapper: ProductTagsInfoMapper,
        addonLabelProvider: AddonLabelProvider
    ): MenuProvidersFacade = MenuProvidersFacade(
        subscriptionWithPresetDelegate = SubscriptionWithPresetDelegate(getCurrentSubscriptionUseCase, presetRepository),
        menuProviderDelegate = menuDelegate,
        editableProviderDelegate = EditableWeekRecipesDelegate(
            countryProvider = countryProvider::getCountry,
            getMaxMealSizeUseCase = getMaxMealSizeUseCase,
            deliveryDateRepository = deliveryDateRepository,
            getSelectedRecipesUseCase = getSelectedRecipesUseCase,
            recipeModularityFilter = recipeModularityFilter,
            selectedVariationFlag = selectedVariationFlag,
            addonEditableMenuInfoMapper = AddOnEditableMenuInfoMapper(addonSelectionInfoMapper),
            editableWeekCourseInfoMapper = editableWeekCourseInfoMapper,
            editableWeekAddonInfoMapper = EditableWeekAddonInfoMapper(
                addonLabelProvider,
                productTagsInfoMapper,
                AddonSubscriptionInfoMapper()
            )
        )
    )

    /**
     * Each of these bindings is unscoped but returns the singleton facade. PresetProvider,
     * MenuProvider, MenuMealsProvider, MenuExtrasProvider, CategoriesProvider and the rest are
     * therefore one object, and changing the facade changes all of them.
     */
    @Provides
    fun providePresetProvider(facade: MenuProvidersFacade): PresetProvider = facade

    /**
     * This MenuProvider is also what BrowseConfigModule's redirect provider and the meal selection
     * items cache receive.
     */
    @Provides
    fun provideMenuProvider(facade: MenuProvidersFacade): MenuProvider = facade

    @Provides
    fun provideMenuMealsProvider(facade: MenuProvidersFacade): MenuMealsProvider = facade

    /**
     * Injected below into DefaultLockedAddonProvider, so locked add-ons are read from the facade's
     * extras.
     */
    @Provides
    fun provideMenuExtrasProvider(facade: MenuProvidersFacade): MenuExtrasProvider = facade

    @Provides
    fun provideCategoriesProvider(facade: MenuProvidersFacade): CategoriesProvider = facade

    @Provides
    fun provideSelectedEditableWeekRecipesProvider(facade: MenuProvidersFacade): SelectedEditableWeekRecipesProvider = facade

    @Provides
    fun provideMenuByCategoryProvider(facade: MenuProvidersFacade): MenuByCategoryProvider = facade

    @Provides
    fun providePromiseTypeForCategoryProvider(facade: MenuProvidersFacade): PromiseTypeForCategoryProvider = facade

    /**
     * Depends on the MenuExtrasProvider interface, which this module resolves to the facade. It is
     * unscoped, so each injection creates a new DefaultLockedAddonProvider.
     */
    @Provides
    fun provideLockedAddonProvider(menuExtrasProvider: MenuExtrasProvider): LockedAddonProvider =
        DefaultLockedAddonProvider(menuExtrasProvider)
}
