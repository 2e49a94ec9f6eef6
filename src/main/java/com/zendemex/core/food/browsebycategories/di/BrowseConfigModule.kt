/*
 * Wires two bindings into the singleton component. Neither provider method is scoped, so each
 * injection gets a new object.
 */
package com.zendemex.core.food.browsebycategories.di

import com.zendemex.core.food.browsebycategories.providers.DefaultBrowseByCategoriesProvider
import com.zendemex.core.food.browsebycategories.providers.DefaultCategoryBrowseRedirectProvider
import com.zendemex.core.food.browsebycategories.providers.StastigBrowseDataProvider
import com.zendemex.core.food.browsebycategory.api.domain.provider.BrowseConfigProvider
import com.zendemex.core.food.browsebycategory.api.domain.provider.CategoryBrowseRedirectProvider
import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.remoteconfig.api.RemoteConfigService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The browse-by-categories config, read from the remote config service, and the category a redirect opens. */
@Module
@InstallIn(SingletonComponent::class)
object BrowseConfigModule {

    /**
     * The remote config service is wrapped first in StastigBrowseDataProvider, and that in
     * DefaultBrowseByCategoriesProvider. Consumers of BrowseConfigProvider receive that outer
     * object.
     */
    @Provides
    fun provideBrowseConfigProvider(remoteConfigService: RemoteConfigService): BrowseConfigProvider =
        DefaultBrowseByCategoriesProvider(StastigBrowseDataProvider(remoteConfigService))

    /**
     * The redirect provider works over the injected MenuProvider. In this graph,
     * MenuProvidersModule binds that to the shared MenuProvidersFacade.
     */
    @Provides
    fun provideCategoryBrowseRedirectProvider(menuProvider: MenuProvider): CategoryBrowseRedirectProvider =
        DefaultCategoryBrowseRedirectProvider(menuProvider)
}
