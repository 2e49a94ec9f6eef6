/*
 * Provides the two voucher paths to the singleton graph: the repository and use case for the
 * additional voucher, and the delegate for the box voucher. Only the repository is scoped as a
 * singleton. Each request for the use case or the delegate builds a new object. The helpers
 * created inline (ApplyAdditionalVoucherUseCase, ClearWalletCacheUseCase,
 * ApplyAdditionalVoucherCodeResultMapper, GetVoucherCodeUseCase, VoucherAttachmentMapper) are not
 * bindings of their own, so they cannot be injected or replaced elsewhere.
 * AttachDistributableUseCase and CustomerRepository are requested from the graph by both the
 * repository and the use case providers.
 */
package com.zendemex.core.customerwallet.di

import android.content.Context
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.core.customerwallet.api.domain.usecase.ApplyVoucherCodeUseCase
import com.zendemex.core.customerwallet.api.domain.usecase.AttachDistributableUseCase
import com.zendemex.core.customerwallet.api.ui.VoucherAttachmentDelegate
import com.zendemex.core.customerwallet.domain.usecase.GetVoucherCodeUseCase
import com.zendemex.core.customerwallet.ui.DefaultVoucherAttachmentDelegate
import com.zendemex.core.customerwallet.ui.VoucherAttachmentMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.StandaloneWalletRepository
import com.zendemex.domain.customerwallet.analytics.DiscountsTrackingHelper
import com.zendemex.domain.customerwallet.mapper.ApplyAdditionalVoucherCodeResultMapper
import com.zendemex.domain.customerwallet.usecase.ApplyAdditionalVoucherCodeUseCase
import com.zendemex.domain.customerwallet.usecase.ClearWalletCacheUseCase
import com.zendemex.domain.customerwallet.usecase.DefaultApplyAdditionalVoucherCodeUseCase
import com.zendemex.domain.voucher.ApplyAdditionalVoucherUseCase
import com.zendemex.domain.voucher.repository.AdditionalVoucherRepository
import com.zendemex.domain.voucher.repository.DefaultAdditionalVoucherRepository
import com.zendemex.domain.voucher.repository.VoucherRepository
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The vouchers a link brings in, as my deliveries applies them: the box voucher ("c", through
 * [VoucherAttachmentDelegate]) and the add-on voucher ("ac", through [ApplyAdditionalVoucherCodeUseCase]).
 */
@Module
@InstallIn(SingletonComponent::class)
internal object VoucherAttachmentModule {

    /**
     * Being a singleton, this provider gives provideApplyAdditionalVoucherCodeUseCase the same
     * repository every time. It is built with the application Context, which Hilt's
     * ApplicationContext qualifier ties to the whole app's lifetime rather than to a screen.
     */
    @Provides
    @Singleton
    fun provideAdditionalVoucherRepository(
        @ApplicationContext context: Context,
        customerRepository: CustomerRepository,
        customerSubscriptionRepository: CustomerSubscriptionRepository,
        attachDistributableUseCase: AttachDistributableUseCase,
        standaloneWalletRepository: StandaloneWalletRepository,
    ): AdditionalVoucherRepository = DefaultAdditionalVoucherRepository(
        context,
        customerRepository,
        customerSubscriptionRepository,
        attachDistributableUseCase,
        standaloneWalletRepository,
    )

    /**
     * The one AdditionalVoucherRepository goes both straight into
     * DefaultApplyAdditionalVoucherCodeUseCase and into the ApplyAdditionalVoucherUseCase built
     * here with DateTimeUtils, so both read and write through the same repository.
     * CustomerWalletRepository is used only to build ClearWalletCacheUseCase, and
     * SimpleStringProvider only to build the result mapper.
     */
    @Provides
    fun provideApplyAdditionalVoucherCodeUseCase(
        additionalVoucherRepository: AdditionalVoucherRepository,
        dateTimeUtils: DateTimeUtils,
        customerWalletRepository: CustomerWalletRepository,
        stringProvider: SimpleStringProvider,
        countryProvider: CountryProvider,
        attachDistributableUseCase: AttachDistributableUseCase,
        customerRepository: CustomerRepository,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        featureFlagProvider: FeatureFlagProvider,
    ): ApplyAdditionalVoucherCodeUseCase = DefaultApplyAdditionalVoucherCodeUseCase(
        additionalVoucherRepository,
        ApplyAdditionalVoucherUseCase(additionalVoucherRepository, dateTimeUtils),
        ClearWalletCacheUseCase(customerWalletRepository),
        ApplyAdditionalVoucherCodeResultMapper(stringProvider),
        countryProvider,
        attachDistributableUseCase,
        customerRepository,
        getCurrentSubscriptionUseCase,
        featureFlagProvider,
    )

    /**
     * GetVoucherCodeUseCase lets the delegate read the stored code as a Single, turning a null
     * code into an empty string. VoucherAttachmentMapper turns outcomes into texts through the
     * string provider. Both are new on each injection.
     */
    @Provides
    fun provideVoucherAttachmentDelegate(
        applyVoucherCodeUseCase: ApplyVoucherCodeUseCase,
        voucherRepository: VoucherRepository,
        stringProvider: SimpleStringProvider,
        discountsTrackingHelper: DiscountsTrackingHelper,
    ): VoucherAttachmentDelegate = DefaultVoucherAttachmentDelegate(
        applyVoucherCodeUseCase,
        GetVoucherCodeUseCase(voucherRepository),
        VoucherAttachmentMapper(stringProvider),
        discountsTrackingHelper,
    )
}
