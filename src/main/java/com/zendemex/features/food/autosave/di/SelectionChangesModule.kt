/*
 * Builds, once per fragment, the provider that tells whether the selection of the screen's week
 * has changed. It is fed by the week id provider and by the app-wide selection status singleton.
 * Every injection inside one fragment shares the instance, and a new fragment gets a new one;
 * WeekIdProvider must be bound where fragments can see it.
 */
package com.zendemex.features.food.autosave.di

import com.zendemex.features.food.autosave.domain.component.DefaultSelectionChangesProvider
import com.zendemex.food.autosave.api.domain.components.SelectionChangesProvider
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.scopes.FragmentScoped

/** Whether the selection of the screen's week changed since it opened: one per screen, disposed with its view. */
@Module
@InstallIn(FragmentComponent::class)
object SelectionChangesModule {

    @Provides
    @FragmentScoped
    fun provideSelectionChangesProvider(
        weekIdProvider: WeekIdProvider,
        menuSelectionStatusComponent: MenuSelectionStatusComponent,
    ): SelectionChangesProvider = DefaultSelectionChangesProvider(weekIdProvider, menuSelectionStatusComponent)
}
