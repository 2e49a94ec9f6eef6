/*
 * Registers the SNAP/EBT sheet in the singleton component: its route navigator, its reducer and
 * its command middleware. All three are unscoped, so Dagger builds a new one on every injection.
 */
package com.zendemex.features.snap.payment.di

import android.content.Context
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.snap.payment.data.DefaultGatewayConfigurations
import com.zendemex.features.snap.payment.navigation.EbtPaymentsRouteNavigator
import com.zendemex.features.snap.payment.ui.mvi.middleware.MiddlewareDelegate
import com.zendemex.features.snap.payment.ui.mvi.reducer.AuthorizationInternalReducer
import com.zendemex.features.snap.payment.ui.mvi.reducer.InfoCartEventsReducer
import com.zendemex.features.snap.payment.ui.mvi.reducer.InfoCartInternalReducer
import com.zendemex.features.snap.payment.ui.mvi.reducer.SnapReducer
import com.zendemex.features.snap.payment.ui.mvi.reducer.TokenizationInternalReducer
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The SNAP/EBT payment sheet, opened by the cart's order summary through [com.zendemex.route.EbtPaymentsRoute]. */
@Module
@InstallIn(SingletonComponent::class)
internal object SnapPaymentModule {

    @Provides
    @IntoSet
    fun provideEbtPaymentsRouteNavigator(): RouteNavigator<out Route> = EbtPaymentsRouteNavigator()

    /**
     * The four sub-reducers are passed in the order of SnapReducer's constructor parameters. Each
     * SnapReducer gets its own fresh instances.
     */
    @Provides
    fun provideSnapReducer() = SnapReducer(
        InfoCartEventsReducer(),
        InfoCartInternalReducer(),
        AuthorizationInternalReducer(),
        TokenizationInternalReducer(),
    )

    /**
     * Injects the application context, which outlives the sheet's fragment and is used for the
     * error toast. DefaultGatewayConfigurations is built here rather than injected.
     */
    @Provides
    fun provideMiddlewareDelegate(
        @ApplicationContext context: Context,
        customerRepository: CustomerRepository,
        stringProvider: SimpleStringProvider,
    ) = MiddlewareDelegate(context, customerRepository, DefaultGatewayConfigurations(), stringProvider)
}
