package com.zendemex.widgets.di

import com.zendemex.core.food.store.api.ResetActiveSessionObservable
import com.zendemex.core.food.store.api.ResetActiveSessionTrigger
import com.zendemex.widgets.common.presentation.ResetActiveSessionComponent
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.scopes.FragmentScoped

/**
 * One active store session per store screen: what resets it (a confirm or a refresh) and the widgets that load
 * again when it is reset share the same component.
 */
@Module
@InstallIn(FragmentComponent::class)
internal object WidgetsSessionModule {

    @Provides
    @FragmentScoped
    fun provideResetActiveSessionComponent(): ResetActiveSessionComponent = ResetActiveSessionComponent()

    @Provides
    fun provideResetActiveSessionObservable(component: ResetActiveSessionComponent): ResetActiveSessionObservable =
        component

    @Provides
    fun provideResetActiveSessionTrigger(component: ResetActiveSessionComponent): ResetActiveSessionTrigger = component
}
