/*
 * Hilt bindings for the native voucher sheet in the singleton component.
 */
package com.zendemex.features.reactivationnativevoucher.di

import com.zendemex.domain.reactivation.publisher.ReactivationHomeWebRefreshPublisher
import com.zendemex.domain.reactivation.tracking.ReactivationTrackerHelper
import com.zendemex.domain.reactivationvoucher.GetStoredReactivationVoucherUseCase
import com.zendemex.domain.reactivationvoucher.InvalidReactivationVoucherUseCase
import com.zendemex.domain.reactivationvoucher.UpdateReactivationVoucherUseCase
import com.zendemex.features.reactivationnativevoucher.navigation.ReactivationNativeVoucherRouteNavigator
import com.zendemex.features.reactivationnativevoucher.ui.ReactivationNativeVoucherDelegate
import com.zendemex.features.reactivationnativevoucher.ui.ReactivationNativeVoucherReducer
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
object ReactivationNativeVoucherModule {

    /**
     * Adds the sheet's navigator to the multibound set of RouteNavigators, from which navigation
     * picks the one for a ReactivationNativeVoucherRoute.
     */
    @Provides
    @IntoSet
    fun provideReactivationNativeVoucherRouteNavigator(): RouteNavigator<out Route> = ReactivationNativeVoucherRouteNavigator()

    /**
     * Unscoped, so each injection gets a new reducer with no shared state.
     */
    @Provides
    fun provideReactivationNativeVoucherReducer(): ReactivationNativeVoucherReducer = ReactivationNativeVoucherReducer()

    /**
     * The delegate's use cases, refresh publisher, tracker and strings all come from the graph;
     * being unscoped, a new delegate is built for each injection.
     */
    @Provides
    fun provideReactivationNativeVoucherDelegate(
        getStoredReactivationVoucherUseCase: GetStoredReactivationVoucherUseCase,
        invalidReactivationVoucherUseCase: InvalidReactivationVoucherUseCase,
        updateReactivationVoucherUseCase: UpdateReactivationVoucherUseCase,
        reactivationHomeWebRefreshPublisher: ReactivationHomeWebRefreshPublisher,
        reactivationTrackerHelper: ReactivationTrackerHelper,
        stringProvider: StringProvider,
    ) = ReactivationNativeVoucherDelegate(
        getStoredReactivationVoucherUseCase,
        invalidReactivationVoucherUseCase,
        updateReactivationVoucherUseCase,
        reactivationHomeWebRefreshPublisher,
        reactivationTrackerHelper,
        stringProvider,
    )
}
