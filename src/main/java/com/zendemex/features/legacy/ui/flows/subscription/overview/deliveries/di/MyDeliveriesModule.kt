package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.di

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component.BrowseNavigationComponent
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component.DefaultOpenBrowseNavigationComponent
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/** The associates of the my deliveries presenter that are bound by their contract. */
@Module
@InstallIn(FragmentComponent::class)
internal object MyDeliveriesModule {

    @Provides
    fun provideBrowseNavigationComponent(): BrowseNavigationComponent = DefaultOpenBrowseNavigationComponent()
}
