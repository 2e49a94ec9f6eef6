/*
 * Wires the sold-out confirmation dialog into the app-wide graph: its navigator joins the set of
 * route navigators, and its reducer and middleware delegate are built on request.
 */
package com.zendemex.features.food.soldoutdialog.di

import com.zendemex.features.food.soldoutdialog.navigation.SoldOutConfirmationDialogRouteNavigator
import com.zendemex.features.food.soldoutdialog.ui.SoldOutConfirmationDialogReducer
import com.zendemex.features.food.soldoutdialog.ui.middleware.SoldOutConfirmationDialogMiddlewareDelegate
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object SoldOutDialogModule {

    /**
     * IntoSet adds this navigator to the multibound set of RouteNavigator instances instead of
     * binding it alone.
     */
    @Provides
    @IntoSet
    fun provideSoldOutConfirmationDialogRouteNavigator(): RouteNavigator<out Route> = SoldOutConfirmationDialogRouteNavigator()

    /**
     * Unscoped, so each injection gets a new reducer.
     */
    @Provides
    fun provideSoldOutConfirmationDialogReducer(stringProvider: StringProvider) = SoldOutConfirmationDialogReducer(stringProvider)

    @Provides
    fun provideSoldOutConfirmationDialogMiddlewareDelegate() = SoldOutConfirmationDialogMiddlewareDelegate()
}
