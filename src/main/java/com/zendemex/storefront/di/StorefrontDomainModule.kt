/*
 * Provides the storefront's domain objects, each built anew on every injection because none is
 * scoped. The toolbar use case and the floating-button use case both receive
 * EditableWeekStatusProvider. The store-seen provider gets some inputs directly and others wrapped
 * in Default adapters built inline, along with two mappers.
 */
package com.zendemex.storefront.di

import com.zendemex.core.dsattracking.domain.mapper.DefaultDeliveryEditableMapper
import com.zendemex.core.dsattracking.domain.mapper.DefaultDeliveryStatusMapper
import com.zendemex.core.dsattracking.domain.usecase.DefaultGetMealChoice
import com.zendemex.core.dsattracking.domain.usecase.DefaultGetUltimateCutOffDate
import com.zendemex.core.dsattracking.domain.usecase.GetDeliveryUltimateCutOffStatus
import com.zendemex.core.dsattracking.domain.usecase.GetEventTrackingCutOffStatus
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.domain.menu.repository.DefaultMenuMealsSorter
import com.zendemex.domain.menu.repository.MenuMealsSorter
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.usecase.GetMenuCoreInfoUseCase
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.domain.menu.usecase.IsAfterMealSelectionUseCase
import com.zendemex.food.autosave.api.domain.components.BelowMinimumProvider
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.floatingcta.domain.usecase.GetBrowseFloatingButtonMealsSelectionInfoUseCase
import com.zendemex.menu.floatingcta.ui.mapper.MenuFloatingButtonMapper
import com.zendemex.storefront.domain.usecase.DefaultStorefrontGetToolbarInfoUseCase
import com.zendemex.storefront.domain.usecase.StorefrontGetToolbarInfoUseCase
import com.zendemex.storefront.presentation.analytics.DefaultStoreSeenEventProvider
import com.zendemex.storefront.presentation.analytics.StoreSeenEventProvider
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The storefront's domain: its toolbar's information, the re-sorting of a week's menu after a save, its floating
 * confirm button and the store-seen event.
 */
@Module
@InstallIn(SingletonComponent::class)
object StorefrontDomainModule {

    /**
     * Bound to the interface, so consumers depend only on StorefrontGetToolbarInfoUseCase. The
     * four inputs are handed over in the order they are declared.
     */
    @Provides
    fun provideStorefrontGetToolbarInfoUseCase(
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        getMenuCoreInfoUseCase: GetMenuCoreInfoUseCase,
        editableWeekStatusProvider: EditableWeekStatusProvider,
        isWeeklyNavigationExperimentEnabled: IsWeeklyNavigationExperimentEnabled,
    ): StorefrontGetToolbarInfoUseCase = DefaultStorefrontGetToolbarInfoUseCase(
        getSelectedRecipesUseCase,
        getMenuCoreInfoUseCase,
        editableWeekStatusProvider,
        isWeeklyNavigationExperimentEnabled,
    )

    /**
     * MenuMealsSorter is bound to DefaultMenuMealsSorter, which is given GetMenuUseCase as its
     * only dependency.
     */
    @Provides
    fun provideMenuMealsSorter(getMenuUseCase: GetMenuUseCase): MenuMealsSorter = DefaultMenuMealsSorter(getMenuUseCase)

    /**
     * The return type is inferred as the concrete
     * GetBrowseFloatingButtonMealsSelectionInfoUseCase, so the injection key is that class rather
     * than an interface.
     */
    @Provides
    fun provideGetBrowseFloatingButtonMealsSelectionInfoUseCase(
        belowMinimumProvider: BelowMinimumProvider,
        editableWeekStatusProvider: EditableWeekStatusProvider,
    ) = GetBrowseFloatingButtonMealsSelectionInfoUseCase(belowMinimumProvider, editableWeekStatusProvider)

    /**
     * Also bound by its inferred concrete type. The mapper is given the string provider and the
     * autosave flag state.
     */
    @Provides
    fun provideMenuFloatingButtonMapper(stringProvider: StringProvider, autoSaveFeatureFlagState: AutoSaveFeatureFlagState) =
        MenuFloatingButtonMapper(stringProvider, autoSaveFeatureFlagState)

    /**
     * Only three of the five parameters reach DefaultStoreSeenEventProvider directly.
     * GetDeliveryUltimateCutOffStatus is wrapped in DefaultGetUltimateCutOffDate, and
     * IsAfterMealSelectionUseCase is wrapped in DefaultGetMealChoice. The editable and status
     * mappers are created here too, so swapping any of these means editing this method.
     */
    @Provides
    fun provideStoreSeenEventProvider(
        customerRepository: CustomerRepository,
        deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
        getEventTrackingCutOffStatus: GetEventTrackingCutOffStatus,
        getDeliveryUltimateCutOffStatus: GetDeliveryUltimateCutOffStatus,
        isAfterMealSelectionUseCase: IsAfterMealSelectionUseCase,
    ): StoreSeenEventProvider = DefaultStoreSeenEventProvider(
        customerRepository,
        deliveryStatusInfoProvider,
        getEventTrackingCutOffStatus,
        DefaultGetUltimateCutOffDate(getDeliveryUltimateCutOffStatus),
        DefaultGetMealChoice(isAfterMealSelectionUseCase),
        DefaultDeliveryEditableMapper(),
        DefaultDeliveryStatusMapper(),
    )
}
