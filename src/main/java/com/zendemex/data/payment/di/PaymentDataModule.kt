/*
 * Wires the payment data layer for Hilt in the app-wide singleton scope. Retrofit yields the
 * PaymentApi. A single repository is built from that API, a memory source over a fresh MapCache, a
 * remote source using the shared json instance, a URL generator and one mapper for each kind of
 * request and answer. That same repository is then added to the set of async logout behaviours.
 */
package com.zendemex.data.payment.di

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.data.payment.DefaultPaymentRepository
import com.zendemex.data.payment.RetrofitUrlGenerator
import com.zendemex.data.payment.datasource.MemoryPaymentDataSource
import com.zendemex.data.payment.datasource.PaymentApi
import com.zendemex.data.payment.datasource.RemotePaymentDataSource
import com.zendemex.data.payment.datasource.mapper.ChargeUserRequestMapper
import com.zendemex.data.payment.datasource.mapper.CustomerBalanceMapper
import com.zendemex.data.payment.datasource.mapper.CustomerTransactionMapper
import com.zendemex.data.payment.datasource.mapper.PaymentChangeRequestMapper
import com.zendemex.data.payment.datasource.mapper.PaymentChangeStatusMapper
import com.zendemex.data.payment.datasource.mapper.PaymentClientKeyMapper
import com.zendemex.data.payment.datasource.mapper.PaymentMapper
import com.zendemex.data.payment.datasource.mapper.PaymentStatusMapper
import com.zendemex.data.payment.datasource.mapper.PaymentTokenVerificationMapper
import com.zendemex.data.payment.datasource.mapper.PaymentTypeMapper
import com.zendemex.data.payment.datasource.mapper.PaymentVerificationRequestMapper
import com.zendemex.data.payment.datasource.mapper.TopUpAddressMapper
import com.zendemex.data.payment.datasource.mapper.TopUpMultiVariantDetailsMapper
import com.zendemex.data.payment.datasource.mapper.TopUpMultiVariantOptionsMapper
import com.zendemex.data.payment.datasource.mapper.TopUpOptionMapper
import com.zendemex.data.payment.datasource.mapper.TopUpRequestMapper
import com.zendemex.data.payment.datasource.mapper.TopUpResponseMapper
import com.zendemex.data.payment.datasource.mapper.TopUpStatusToBannerMapper
import com.zendemex.data.payment.datasource.mapper.TopUpTransactionResponseMapper
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.serialization.json
import com.zendemex.storage.cache.MapCache
import com.zendemex.usecase.repository.LogoutBehaviour
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * The payments repository (tokens, payment attempts, top-ups, cash-credit balance and history) over
 * the payments REST API, with its short-lived memory cache; logout clears that cache.
 */
@Module
@InstallIn(SingletonComponent::class)
class PaymentDataModule {

    /**
     * This provider is not scoped, so each request for PaymentApi calls retrofit.create again; the
     * repository asks only once because it is a singleton.
     */
    @Provides
    fun providePaymentApi(retrofit: Retrofit): PaymentApi = retrofit.create(PaymentApi::class.java)

    /**
     * The singleton scope keeps the MapCache inside the memory source alive for the whole process.
     * Every consumer, the logout set included, gets this one instance. Without the scope, each
     * injection would build its own empty cache.
     */
    @Provides
    @Singleton
    fun providePaymentRepository(
        api: PaymentApi,
        currentEndpointHelper: CurrentEndpointHelper,
        buildConfigProvider: BuildConfigProvider,
    ): PaymentRepository {
        // One PaymentMapper instance is shared: the repository gets it directly, and
        // TopUpMultiVariantDetailsMapper gets the same instance.
        val paymentMapper = PaymentMapper()
        // Every mapper is created here rather than injected. TopUpRequestMapper receives the
        // BuildConfigProvider and its own TopUpAddressMapper. The URL generator reads the current
        // endpoint through CurrentEndpointHelper.
        return DefaultPaymentRepository(
            chargeUserRequestMapper = ChargeUserRequestMapper(),
            memoryDataSource = MemoryPaymentDataSource(MapCache()),
            remoteDataSource = RemotePaymentDataSource(api, json),
            paymentChangeRequestMapper = PaymentChangeRequestMapper(),
            paymentChangeStatusMapper = PaymentChangeStatusMapper(),
            paymentClientKeyMapper = PaymentClientKeyMapper(),
            paymentMapper = paymentMapper,
            paymentStatusMapper = PaymentStatusMapper(),
            paymentTokenVerificationMapper = PaymentTokenVerificationMapper(),
            paymentTypeMapper = PaymentTypeMapper(),
            paymentVerificationRequestMapper = PaymentVerificationRequestMapper(),
            urlGenerator = RetrofitUrlGenerator(currentEndpointHelper),
            customerBalanceMapper = CustomerBalanceMapper(),
            customerTransactionMapper = CustomerTransactionMapper(),
            topUpMultiVariantDetailsMapper = TopUpMultiVariantDetailsMapper(
                paymentMapper,
                TopUpMultiVariantOptionsMapper(TopUpOptionMapper()),
            ),
            topUpRequestMapper = TopUpRequestMapper(buildConfigProvider, TopUpAddressMapper()),
            topUpResponseMapper = TopUpResponseMapper(),
            topUpStatusMapper = TopUpStatusToBannerMapper(),
            transactionResponseMapper = TopUpTransactionResponseMapper(),
        )
    }

    /**
     * This compiles only because PaymentRepository is itself a LogoutBehaviour.Async. Because the
     * repository is a singleton, the set receives the same instance whose cache the app reads.
     */
    @Provides
    @IntoSet
    fun providePaymentLogoutBehaviour(repository: PaymentRepository): LogoutBehaviour.Async = repository
}
