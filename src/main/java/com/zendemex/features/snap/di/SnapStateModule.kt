/*
 * Binds the SNAP interfaces to their default classes in the singleton component. The feature flag
 * and experiment states provided here are injected back into the snap state provider, which
 * combines them with the country, customer and payment repositories. The banner providers turn
 * that state into the inline banner's texts through the simple string provider. None of the
 * bindings are scoped, so each injection builds new objects.
 */
package com.zendemex.features.snap.di

import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.snap.inline.banner.ui.view.DefaultSnapInlineBannerProvider
import com.zendemex.features.snap.inline.banner.ui.view.mapper.DefaultSnapInlineBannerUiModelProvider
import com.zendemex.features.snap.state.domain.usecase.DefaultGetSnapState
import com.zendemex.features.snap.state.experiment.DefaultSnapExperimentState
import com.zendemex.features.snap.state.experiment.SnapExperiment
import com.zendemex.features.snap.state.gate.DefaultSnapFeatureFlagState
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.snap.inline.banner.api.ui.mapper.SnapInlineBannerDynamicProvider
import com.zendemex.snap.inline.banner.api.ui.mapper.SnapInlineBannerInfoProvider
import com.zendemex.snap.inline.banner.api.ui.view.SnapInlineBannerProvider
import com.zendemex.snap.state.api.domain.experiment.SnapExperimentState
import com.zendemex.snap.state.api.domain.gate.SnapFeatureFlagState
import com.zendemex.snap.state.api.domain.usecase.GetSnapStateProvider
import com.zendemex.snap.state.api.model.SnapState
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * SNAP/EBT in the cart: whether the week can be paid with an EBT card (the customer's transactions of
 * the week at the payments service, the "temp_cce-3434_snap_in_cart" switch and the SNAP experiment),
 * and the inline banner that tells it.
 */
@Module
@InstallIn(SingletonComponent::class)
object SnapStateModule {

    /**
     * The SNAP switch is read through the feature flag provider.
     */
    @Provides
    fun provideSnapFeatureFlagState(featureFlagProvider: FeatureFlagProvider): SnapFeatureFlagState =
        DefaultSnapFeatureFlagState(featureFlagProvider)

    /**
     * The experiment is built from the experimentation provider and the customer as
     * experimentation user, then wrapped in the default experiment state.
     */
    @Provides
    fun provideSnapExperimentState(
        experimentationProvider: ExperimentationProvider,
        userProvider: CustomerExperimentationUserProvider,
    ): SnapExperimentState = DefaultSnapExperimentState(SnapExperiment(experimentationProvider, userProvider))

    /**
     * Receives the two states bound above, so swapping either binding changes how the snap state
     * is worked out.
     */
    @Provides
    fun provideGetSnapStateProvider(
        snapExperimentState: SnapExperimentState,
        snapFeatureFlagState: SnapFeatureFlagState,
        countryProvider: CountryProvider,
        customerRepository: CustomerRepository,
        paymentRepository: PaymentRepository,
    ): GetSnapStateProvider =
        DefaultGetSnapState(snapExperimentState, snapFeatureFlagState, countryProvider, customerRepository, paymentRepository)

    /**
     * Takes no dependencies.
     */
    @Provides
    fun provideSnapInlineBannerProvider(): SnapInlineBannerProvider = DefaultSnapInlineBannerProvider()

    /**
     * The same default class backs both the info and the dynamic banner interfaces, but each
     * method builds its own separate instance.
     */
    @Provides
    fun provideSnapInlineBannerInfoProvider(stringProvider: SimpleStringProvider): SnapInlineBannerInfoProvider<SnapState> =
        DefaultSnapInlineBannerUiModelProvider(stringProvider)

    /**
     * A second, separate instance of the class used for the info provider.
     */
    @Provides
    fun provideSnapInlineBannerDynamicProvider(stringProvider: SimpleStringProvider): SnapInlineBannerDynamicProvider<SnapState> =
        DefaultSnapInlineBannerUiModelProvider(stringProvider)
}
