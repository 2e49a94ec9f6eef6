package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.di

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component.BrowseNavigationComponent
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component.DefaultEditableWeekNavigator
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component.DefaultOpenBrowseNavigationComponent
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component.EditableWeekNavigator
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

    /** Opens a week's browse screen through the fragment's own [BrowseNavigationComponent]. */
    @Provides
    fun provideEditableWeekNavigator(navigator: DefaultEditableWeekNavigator): EditableWeekNavigator = navigator
}
