/*
 * Adds a LanguageSelectionRouteNavigator to the app-wide set of RouteNavigator bindings, so
 * whatever reads that set can open the language selection.
 */
package com.zendemex.features.languageselection.di

import com.zendemex.features.languageselection.navigation.LanguageSelectionRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * Registers the language selection's route navigator.
 */
@Module
@InstallIn(SingletonComponent::class)
object LanguageSelectionModule {
    /**
     * IntoSet contributes to a multibound set; being unscoped, a new navigator is built each time
     * the set is provided.
     */
    @Provides
    @IntoSet
    fun provideLanguageSelectionRouteNavigator(): RouteNavigator<out Route> = LanguageSelectionRouteNavigator()
}
