/*
 * Wires the menu use cases into Hilt's singleton component, with each provider building a default
 * implementation from its dependencies. The graph starts at GetMenuUseCase. The sold-out check,
 * the add-on quantity use case and the selected recipes build on it. Selected recipes then feed
 * selection changes and the selected course count, and that count feeds the new sku. The delivery
 * date and the meals available to the product type feed the minimum courses and maximum meal size.
 * No provider carries a scope, so Dagger calls the method again for each injection and consumers
 * get separate instances.
 */
package com.zendemex.domain.menu.di

import com.zendemex.core.food.menu.providers.delegates.MenuDelegateParams
import com.zendemex.core.food.menu.providers.delegates.ProviderDelegate
import com.zendemex.core.preset.api.GetSubscriptionByIdWithPresetUseCase
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase
import com.zendemex.domain.delivery.IsSeamlessOneOffEnabledUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.domain.menu.model.Menu
import com.zendemex.domain.menu.selection.DefaultGetSelectedRecipesUseCase
import com.zendemex.domain.menu.selection.DefaultGetSelectionChangesUseCase
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.selection.mapper.SelectedModularAddonsMapper
import com.zendemex.domain.menu.usecase.CalculateAddonSelectionQuantityUseCase
import com.zendemex.domain.menu.usecase.CheckSoldOutUseCase
import com.zendemex.domain.menu.usecase.DefaultCalculateAddonSelectionQuantityUseCase
import com.zendemex.domain.menu.usecase.DefaultCheckSoldOutUseCase
import com.zendemex.domain.menu.usecase.DefaultGetMenuUseCase
import com.zendemex.domain.menu.usecase.DefaultGetMinCoursesUseCase
import com.zendemex.domain.menu.usecase.DefaultGetSelectedCoursesCountUseCase
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.domain.menu.usecase.GetNewSkuUseCase
import com.zendemex.domain.menu.usecase.IsFreeAddOnsForLifeEnabledUseCase
import com.zendemex.domain.subscription.repository.SubscriptionRepository
import com.zendemex.domain.subscription.usecase.GetProductOptionsUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.food.domain.providers.DefaultSubscriptionProductTypeProvider
import com.zendemex.food.domain.providers.api.SubscriptionProductTypeProvider
import com.zendemex.food.mealselection.domain.SelectedRecipesFetcher
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import com.zendemex.food.menu.api.domain.usecase.GetSelectedCoursesCountUseCase
import com.zendemex.food.menu.api.domain.usecase.GetSelectionChangesUseCase
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The use cases over the weekly menus, their deliveries and the week's selection.
 */
@Module
@InstallIn(SingletonComponent::class)
object MenuDomainModule {

    /**
     * Bound under the GetMenuUseCase interface; the menu delegate must be bound with exactly these
     * type arguments or the graph fails to compile.
     */
    @Provides
    fun provideGetMenuUseCase(
        getSubscriptionByIdWithPresetUseCase: GetSubscriptionByIdWithPresetUseCase,
        menuDelegate: ProviderDelegate<MenuDelegateParams, Menu>
    ): GetMenuUseCase = DefaultGetMenuUseCase(getSubscriptionByIdWithPresetUseCase, menuDelegate)

    /**
     * Sold-out checks read the menu through the GetMenuUseCase binding above.
     */
    @Provides
    fun provideCheckSoldOutUseCase(getMenuUseCase: GetMenuUseCase): CheckSoldOutUseCase =
        DefaultCheckSoldOutUseCase(getMenuUseCase)

    /**
     * Exposed as the interface, so callers must inject CalculateAddonSelectionQuantityUseCase, not
     * the default class.
     */
    @Provides
    fun provideCalculateAddonSelectionQuantityUseCase(getMenuUseCase: GetMenuUseCase): CalculateAddonSelectionQuantityUseCase =
        DefaultCalculateAddonSelectionQuantityUseCase(getMenuUseCase)

    /**
     * No return type is declared, so the binding key is the concrete
     * IsFreeAddOnsForLifeEnabledUseCase class.
     */
    @Provides
    fun provideIsFreeAddOnsForLifeEnabledUseCase(featureFlagProvider: FeatureFlagProvider) =
        IsFreeAddOnsForLifeEnabledUseCase(featureFlagProvider)

    /**
     * The mapper has no dependencies; it is provided so the selected recipes provider below can
     * receive it.
     */
    @Provides
    fun provideSelectedModularAddonsMapper() = SelectedModularAddonsMapper()

    /**
     * Joins the menu, the delivery date, the fetched selected meals and the modular add-on mapper;
     * selection changes and the selected course count both depend on this binding.
     */
    @Provides
    fun provideGetSelectedRecipesUseCase(
        getMenuUseCase: GetMenuUseCase,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        selectedRecipesFetcher: SelectedRecipesFetcher,
        selectedModularAddonsMapper: SelectedModularAddonsMapper
    ): GetSelectedRecipesUseCase =
        DefaultGetSelectedRecipesUseCase(getMenuUseCase, getDeliveryDateUseCase, selectedRecipesFetcher, selectedModularAddonsMapper)

    /**
     * Built from three other bindings of this module; since none is scoped, it gets its own
     * instances of each.
     */
    @Provides
    fun provideGetSelectionChangesUseCase(
        getMenuUseCase: GetMenuUseCase,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase
    ): GetSelectionChangesUseCase =
        DefaultGetSelectionChangesUseCase(getMenuUseCase, getDeliveryDateUseCase, getSelectedRecipesUseCase)

    /**
     * The count is derived from the selected recipes; the new sku provider consumes this binding.
     */
    @Provides
    fun provideGetSelectedCoursesCountUseCase(getSelectedRecipesUseCase: GetSelectedRecipesUseCase): GetSelectedCoursesCountUseCase =
        DefaultGetSelectedCoursesCountUseCase(getSelectedRecipesUseCase)

    /**
     * The minimum-courses rule takes the seamless one-off flag and the meals available to the
     * product type.
     */
    @Provides
    fun provideGetMinCoursesUseCase(
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        isSeamlessOneOffEnabledUseCase: IsSeamlessOneOffEnabledUseCase,
        getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase
    ): GetMinCoursesUseCase =
        DefaultGetMinCoursesUseCase(getDeliveryDateUseCase, isSeamlessOneOffEnabledUseCase, getMealsAvailableToProductTypeUseCase)

    /**
     * Bound as its concrete class; it combines the selected course count with the meals available
     * to the product type.
     */
    @Provides
    fun provideGetNewSkuUseCase(
        getSelectedCoursesCountUseCase: GetSelectedCoursesCountUseCase,
        getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase
    ) = GetNewSkuUseCase(getSelectedCoursesCountUseCase, getMealsAvailableToProductTypeUseCase)

    /**
     * A concrete binding over the delivery date repository; five providers in this module take it.
     */
    @Provides
    fun provideGetDeliveryDateUseCase(deliveryDateRepository: DeliveryDateRepository) =
        GetDeliveryDateUseCase(deliveryDateRepository)

    /**
     * Combines the single subscription repository with the delivery date repository.
     */
    @Provides
    fun provideGetFirstEditableDeliveryDateUseCase(
        singleSubscriptionRepository: SingleSubscriptionRepository,
        deliveryDateRepository: DeliveryDateRepository
    ) = GetFirstEditableDeliveryDateUseCase(singleSubscriptionRepository, deliveryDateRepository)

    /**
     * Both the minimum courses and the maximum meal size providers take this binding.
     */
    @Provides
    fun provideIsSeamlessOneOffEnabledUseCase(featureFlagProvider: FeatureFlagProvider) =
        IsSeamlessOneOffEnabledUseCase(featureFlagProvider)

    /**
     * Product options from the subscription repository feed the meals available use case.
     */
    @Provides
    fun provideGetProductOptionsUseCase(subscriptionRepository: SubscriptionRepository) =
        GetProductOptionsUseCase(subscriptionRepository)

    /**
     * Reads the product type from the current subscription and is bound under the
     * SubscriptionProductTypeProvider interface.
     */
    @Provides
    fun provideSubscriptionProductTypeProvider(getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase): SubscriptionProductTypeProvider =
        DefaultSubscriptionProductTypeProvider(getCurrentSubscriptionUseCase)

    /**
     * Joins the product options, the delivery date and the product type; the minimum courses,
     * maximum meal size and new sku providers take it.
     */
    @Provides
    fun provideGetMealsAvailableToProductTypeUseCase(
        getProductOptionsUseCase: GetProductOptionsUseCase,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        subscriptionProductTypeProvider: SubscriptionProductTypeProvider
    ) = GetMealsAvailableToProductTypeUseCase(getProductOptionsUseCase, getDeliveryDateUseCase, subscriptionProductTypeProvider)

    /**
     * Takes the same flag and meals available inputs as minimum courses, plus the delivery date.
     */
    @Provides
    fun provideGetMaxMealSizeUseCase(
        isSeamlessOneOffEnabledUseCase: IsSeamlessOneOffEnabledUseCase,
        getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase,
        getDeliveryDateUseCase: GetDeliveryDateUseCase
    ) = GetMaxMealSizeUseCase(isSeamlessOneOffEnabledUseCase, getMealsAvailableToProductTypeUseCase, getDeliveryDateUseCase)
}
