package com.zendemex.storefront.di

import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.domain.menu.repository.DefaultMenuMealsSorter
import com.zendemex.domain.menu.repository.MenuMealsSorter
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.usecase.GetMenuCoreInfoUseCase
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.storefront.domain.usecase.DefaultStorefrontGetToolbarInfoUseCase
import com.zendemex.storefront.domain.usecase.StorefrontGetToolbarInfoUseCase
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The storefront's domain: its toolbar's information and the re-sorting of a week's menu after a save.
 */
@Module
@InstallIn(SingletonComponent::class)
object StorefrontDomainModule {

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

    @Provides
    fun provideMenuMealsSorter(getMenuUseCase: GetMenuUseCase): MenuMealsSorter = DefaultMenuMealsSorter(getMenuUseCase)
}
