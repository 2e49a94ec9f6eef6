/*
 * Registers the endpoint selection with dependency injection. Its route navigator joins the set of
 * navigators. The presenter is built from the endpoint helpers, the logout notifier, the access
 * token store and the selection listener.
 */
package com.zendemex.features.legacy.ui.flows.base.endpoint.di

import com.zendemex.auth.LogoutNotifier
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.endpoint.EndpointSelectedListener
import com.zendemex.endpoint.EndpointSelectionHelper
import com.zendemex.features.legacy.ui.flows.base.endpoint.EndpointSelectionPresenter
import com.zendemex.features.legacy.ui.flows.base.endpoint.navigation.EndpointSelectionRouteNavigator
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/**
 * The developer endpoint selection: its route's navigator and the dialog's presenter, one per
 * dialog.
 */
@Module
@InstallIn(SingletonComponent::class)
object EndpointSelectionModule {

    @Provides
    @IntoSet
    fun provideEndpointSelectionRouteNavigator(): RouteNavigator<out Route> = EndpointSelectionRouteNavigator()

    /**
     * This provider is unscoped, so each injection builds a new presenter. The arguments are
     * handed to its constructor in the same order.
     */
    @Provides
    fun provideEndpointSelectionPresenter(
        currentEndpointHelper: CurrentEndpointHelper,
        endpointSelectionHelper: EndpointSelectionHelper,
        logoutNotifier: LogoutNotifier,
        accessTokenRepository: AccessTokenRepository,
        endpointSelectedListener: EndpointSelectedListener,
    ): EndpointSelectionPresenter = EndpointSelectionPresenter(
        currentEndpointHelper,
        endpointSelectionHelper,
        logoutNotifier,
        accessTokenRepository,
        endpointSelectedListener,
    )
}
