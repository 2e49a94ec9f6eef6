/*
 * Provides the reactivation home screen's provider, reducer and middleware delegate from the
 * singleton component.
 */
package com.zendemex.features.reactivationhome.di

import com.zendemex.core.reactivationsection.ui.mapper.ReactivationSectionUiModelMapper
import com.zendemex.core.reactivationtipcarousel.domain.mapper.ReactivationTipsUiModelMapper
import com.zendemex.core.stickybutton.util.ReactivationCtaUtil
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.reactivation.ReactivationRepository
import com.zendemex.domain.reactivation.tracking.ReactivationTrackerHelper
import com.zendemex.domain.reactivation.usecase.GetPriceCalculationWithVoucherUseCase
import com.zendemex.domain.reactivation.usecase.GetReactivationSubscriptionUseCase
import com.zendemex.domain.reactivationvoucher.GetStoredReactivationVoucherUseCase
import com.zendemex.features.reactivationhome.navigation.ReactivationHomeFragmentScreenProvider
import com.zendemex.features.reactivationhome.ui.ReactivationHomeMiddlewareDelegate
import com.zendemex.features.reactivationhome.ui.ReactivationHomeReducer
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.Screen
import com.zendemex.navigation.provider.FragmentScreenProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object ReactivationHomeModule {

    /**
     * Adds this provider to the multibound set of fragment screen providers. It has no scope, so
     * each time the set is built it gets a new instance.
     */
    @Provides
    @IntoSet
    fun provideReactivationHomeScreenProvider(): FragmentScreenProvider<out Screen> = ReactivationHomeFragmentScreenProvider()

    /**
     * Unscoped, so each request gets a new reducer.
     */
    @Provides
    fun provideReactivationHomeReducer(): ReactivationHomeReducer = ReactivationHomeReducer()

    /**
     * Builds the delegate from eight injected dependencies plus two mappers constructed here
     * rather than injected. Both mappers use the same string provider, which is also passed as the
     * last argument. The ten arguments are positional, so they must follow the delegate's
     * constructor order: the tips mapper is sixth and the section mapper seventh. Each request
     * builds new mappers and a new delegate.
     */
    @Provides
    fun provideReactivationHomeMiddlewareDelegate(
        getReactivationSubscriptionUseCase: GetReactivationSubscriptionUseCase,
        reactivationRepository: ReactivationRepository,
        getStoredReactivationVoucherUseCase: GetStoredReactivationVoucherUseCase,
        getPriceCalculationWithVoucherUseCase: GetPriceCalculationWithVoucherUseCase,
        customerRepository: CustomerRepository,
        reactivationTrackerHelper: ReactivationTrackerHelper,
        reactivationCtaUtil: ReactivationCtaUtil,
        stringProvider: StringProvider,
    ) = ReactivationHomeMiddlewareDelegate(
        getReactivationSubscriptionUseCase,
        reactivationRepository,
        getStoredReactivationVoucherUseCase,
        getPriceCalculationWithVoucherUseCase,
        customerRepository,
        ReactivationTipsUiModelMapper(stringProvider),
        ReactivationSectionUiModelMapper(stringProvider),
        reactivationTrackerHelper,
        reactivationCtaUtil,
        stringProvider,
    )
}
