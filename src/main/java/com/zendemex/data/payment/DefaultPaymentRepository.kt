/*
 * Implements the payment repository by combining an in-memory data source, a remote data source
 * and a set of mappers that turn raw models into domain models. Several reads (payment types,
 * payments, payment change status, customer balance, top-up eligibility and customer transactions)
 * try memory first, treat a memory error as empty, and otherwise fetch remotely and write the
 * successful result back to memory through doOnSuccess. The remaining calls go straight to the
 * remote source and only map the result. Because the shared cache feeds later reads, a write from
 * one method, such as updateUserPaymentToken, changes what another, such as getHasPaymentFailed,
 * returns.
 */
package com.zendemex.data.payment

import com.zendemex.data.payment.datasource.MemoryPaymentDataSource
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
import com.zendemex.data.payment.datasource.mapper.TopUpMultiVariantDetailsMapper
import com.zendemex.data.payment.datasource.mapper.TopUpRequestMapper
import com.zendemex.data.payment.datasource.mapper.TopUpResponseMapper
import com.zendemex.data.payment.datasource.mapper.TopUpStatusToBannerMapper
import com.zendemex.data.payment.datasource.mapper.TopUpTransactionResponseMapper
import com.zendemex.data.payment.datasource.model.PaymentChangeStatusRaw
import com.zendemex.data.payment.datasource.model.PaymentOptionRaw
import com.zendemex.data.payment.datasource.model.PaymentRaw
import com.zendemex.data.payment.datasource.model.TopUpMultiVariantDetailsRaw
import com.zendemex.data.payment.datasource.model.snap.CustomerTransactionRaw
import com.zendemex.domain.payment.repository.PaymentRepository
import com.zendemex.domain.payment.repository.model.CustomerBalance
import com.zendemex.domain.payment.repository.model.CustomerTransaction
import com.zendemex.domain.payment.repository.model.Payment
import com.zendemex.domain.payment.repository.model.PaymentChangeRequest
import com.zendemex.domain.payment.repository.model.PaymentChangeStatus
import com.zendemex.domain.payment.repository.model.PaymentClientKey
import com.zendemex.domain.payment.repository.model.PaymentOption
import com.zendemex.domain.payment.repository.model.PaymentStatus
import com.zendemex.domain.payment.repository.model.PaymentTokenVerification
import com.zendemex.domain.payment.repository.model.PaymentTypeScenario
import com.zendemex.domain.payment.repository.model.PaymentVerificationRequest
import com.zendemex.domain.payment.repository.model.TopUpMultiVariantDetails
import com.zendemex.domain.payment.repository.model.TopUpRequest
import com.zendemex.domain.payment.repository.model.TopUpResponse
import com.zendemex.domain.payment.repository.model.TopUpStatusBanner
import com.zendemex.domain.payment.repository.model.TopUpTransaction
import com.zendemex.domain.payment.repository.model.charge.ChargeUserRequest

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * Receives every collaborator through its constructor and keeps no state of its own, so all
 * caching lives in memoryDataSource and is shared with anything else holding that instance.
 */
class DefaultPaymentRepository internal constructor(
    private val chargeUserRequestMapper: ChargeUserRequestMapper,
    private val memoryDataSource: MemoryPaymentDataSource,
    private val remoteDataSource: RemotePaymentDataSource,
    private val paymentChangeRequestMapper: PaymentChangeRequestMapper,
    private val paymentChangeStatusMapper: PaymentChangeStatusMapper,
    private val paymentClientKeyMapper: PaymentClientKeyMapper,
    private val paymentMapper: PaymentMapper,
    private val paymentStatusMapper: PaymentStatusMapper,
    private val paymentTokenVerificationMapper: PaymentTokenVerificationMapper,
    private val paymentTypeMapper: PaymentTypeMapper,
    private val paymentVerificationRequestMapper: PaymentVerificationRequestMapper,
    private val urlGenerator: RetrofitUrlGenerator,
    private val customerBalanceMapper: CustomerBalanceMapper,
    private val customerTransactionMapper: CustomerTransactionMapper,
    private val topUpMultiVariantDetailsMapper: TopUpMultiVariantDetailsMapper,
    private val topUpRequestMapper: TopUpRequestMapper,
    private val topUpResponseMapper: TopUpResponseMapper,
    private val topUpStatusMapper: TopUpStatusToBannerMapper,
    private val transactionResponseMapper: TopUpTransactionResponseMapper
) : PaymentRepository {

    override fun makeDetails(
        paymentDetailsPath: String,
        detailsMap: Map<String, Any>
    ): Single<PaymentChangeStatus> {
        // Resolves the caller's relative path against the generator's base URL, so
        // paymentDetailsPath is expected to be a path rather than a full URL.
        val endpoint = urlGenerator.getBaseUrlWithPathAppended(paymentDetailsPath)

        // Copies the map before adding the two fixed entries, so the caller's map is left
        // untouched. Any caller-supplied "channel" or "is_upm" key is overwritten, because put
        // replaces existing values.
        val updatedDetails = detailsMap.toMutableMap().apply {
            put("channel", "android")
            put("is_upm", true)
        }
        return remoteDataSource.makeDetails(endpoint, updatedDetails)
            .map(paymentChangeStatusMapper::apply)
    }

    /**
     * The cache is looked up by scenario.value alone. On a miss, or on a memory read error, the
     * remote result is unwrapped, cached under that scenario value, and then mapped.
     */
    override fun fetchPaymentTypes(
        country: String,
        scenario: PaymentTypeScenario
    ): Single<List<PaymentOption>> =
        memoryDataSource.readPaymentTypes(scenario.value)
            .onErrorResumeWith(Maybe.empty())
            .switchIfEmpty(fetchPaymentTypesAndWrite(country, scenario))
            .map(paymentTypeMapper::apply)

    /**
     * When forceFetch is true, memory is skipped entirely, yet the fresh remote result is still
     * written to memory. When it is false, the remote Single is only subscribed if the cached
     * Maybe completes empty or fails.
     */
    override fun fetchPayments(country: String, forceFetch: Boolean): Single<List<Payment>> {
        val cached = memoryDataSource
            .readPayments()
            .onErrorResumeWith(Maybe.empty())
        // The remote Single is created on every call, but switchIfEmpty subscribes to it only on a
        // cache miss, so building it here does not by itself mean a fetch takes place.
        val remote = fetchPaymentsAndWrite(country)
        val source = if (forceFetch) remote else cached.switchIfEmpty(remote)
        return source.map { raw -> raw.map { paymentMapper.toDomain(it) } }
    }

    override fun getPaymentStatus(
        country: String,
        subscriptionId: String
    ): Single<PaymentStatus> = remoteDataSource
        .fetchPaymentStatus(country, subscriptionId)
        .map(paymentStatusMapper::apply)

    /**
     * Returns any change status already held in memory without contacting the remote source. This
     * includes a status stored earlier by updateUserPaymentToken, even if it was stored for a
     * different request.
     */
    override fun getHasPaymentFailed(
        paymentChangeRequest: PaymentChangeRequest,
        country: String
    ): Single<PaymentChangeStatus> = memoryDataSource
        .readPaymentChangeStatus()
        .onErrorResumeWith(Maybe.empty())
        .switchIfEmpty(fetchPaymentChangeStatusAndWrite(paymentChangeRequest, country))
        .map(paymentChangeStatusMapper::apply)

    override fun verifyPayment(
        request: PaymentVerificationRequest,
        country: String
    ): Single<PaymentChangeStatus> = remoteDataSource
        .verifyPayment(paymentVerificationRequestMapper.apply(request), country)
        .map(paymentChangeStatusMapper::apply)

    override fun getClientKeys(country: String): Single<List<PaymentClientKey>> =
        remoteDataSource.fetchClientKeys(country).map(paymentClientKeyMapper::toDomain)

    override fun chargeUser(
        chargeUserRequest: ChargeUserRequest,
        subscriptionId: String
    ): Single<PaymentChangeStatus> = remoteDataSource
        .chargeUser(chargeUserRequestMapper.apply(chargeUserRequest), subscriptionId)
        .map(paymentChangeStatusMapper::apply)

    /**
     * Passes the remote Completable through unchanged; memory is not touched, so cached payments
     * may still list the deleted token until a forced fetch or clear.
     */
    override fun deletePaymentToken(country: String, tokenId: String): Completable =
        remoteDataSource.deletePaymentToken(country, tokenId)

    override fun verifyPaymentToken(): Single<PaymentTokenVerification> = remoteDataSource
        .verifyPaymentToken()
        .map(paymentTokenVerificationMapper::toDomain)

    /**
     * fromCallable defers the clear until subscription, so calling clear() without subscribing
     * leaves the cache intact.
     */
    override fun clear(): Completable = Completable.fromCallable { memoryDataSource.clear() }

    /**
     * Balances are cached per customerUUID, so a lookup for one customer never returns another's
     * balance. forceFetch behaves as in fetchPayments.
     */
    override fun fetchCustomerBalance(
        customerUUID: String,
        forceFetch: Boolean
    ): Single<CustomerBalance> {
        val cached = memoryDataSource
            .readCustomerBalance(customerUUID)
            .onErrorResumeWith(Maybe.empty())
        val remote = fetchAndStoreCustomerBalance(customerUUID)
        val source = if (forceFetch) remote else cached.switchIfEmpty(remote)
        return source.map(customerBalanceMapper::apply)
    }

    /**
     * Always calls the remote source, ignoring memory, but the raw status it returns is written to
     * the same memory slot that getHasPaymentFailed reads first.
     */
    override fun updateUserPaymentToken(
        paymentChangeRequest: PaymentChangeRequest,
        countryCode: String
    ): Single<PaymentChangeStatus> = fetchPaymentChangeStatusAndWrite(paymentChangeRequest, countryCode)
        .map(paymentChangeStatusMapper::apply)

    /**
     * Eligibility details have no key, so one cached value serves every later call until the cache
     * is cleared.
     */
    override fun fetchTopUpEligibilityDetailsForMultiVariant(): Single<TopUpMultiVariantDetails> =
        memoryDataSource.readEligibilityDetails()
            .onErrorResumeWith(Maybe.empty())
            .switchIfEmpty(fetchTopUpEligibilityDetailsMultiVariant())
            .map(topUpMultiVariantDetailsMapper::apply)

    override fun applyTopUpOption(
        customerUUID: String,
        topUpRequest: TopUpRequest
    ): Single<TopUpResponse> = remoteDataSource
        .applyTopUpOption(customerUUID, topUpRequestMapper.apply(topUpRequest))
        .map(topUpResponseMapper::apply)

    /**
     * Not cached; each call maps every raw transaction individually into a TopUpTransaction.
     */
    override fun fetchTopUpTransactions(customerUUID: String): Single<List<TopUpTransaction>> =
        remoteDataSource.fetchTopUpTransactions(customerUUID)
            .map { it.map(transactionResponseMapper::apply) }

    override fun fetchTopUpStatus(customerUUID: String): Single<TopUpStatusBanner> =
        remoteDataSource.fetchTopUpStatus(customerUUID).map(topUpStatusMapper::apply)

    /**
     * Argument order differs from getRawTransactions, which takes forceFetch first; the values are
     * forwarded by position, so edits must keep the two signatures in step.
     */
    override fun fetchCustomerTransactions(
        businessUnit: String,
        customerUUID: String,
        isEnriched: Boolean,
        forceFetch: Boolean,
        hfWeek: String
    ): Single<List<CustomerTransaction>> =
        getRawTransactions(forceFetch, customerUUID, businessUnit, isEnriched, hfWeek)
            .map { it.map(customerTransactionMapper::apply) }

    // Serves cached transactions unless a refresh is forced or the cache is empty.
    private fun getRawTransactions(
        forceFetch: Boolean,
        customerUUID: String,
        businessUnit: String,
        isEnriched: Boolean,
        hfWeek: String
    ): Single<List<CustomerTransactionRaw>> =
        if (forceFetch) {
            // A forced refresh goes to the remote source, and its result replaces the cached list.
            fetchAndCacheRemoteTransactions(
                customerUUID, businessUnit, isEnriched, hfWeek
            )
        } else {
            // The cache is read synchronously when fetchCustomerTransactions is called, not when
            // the returned Single is subscribed, so a cache write that happens between those two
            // moments is not seen.
            val rawData = memoryDataSource.readCustomerTransaction()
            // Emptiness is the only miss signal. If the remote source returns zero transactions,
            // that empty list is cached, and the next non-forced call sees an empty cache and
            // fetches remotely again.
            if (rawData.isEmpty()) {
                fetchAndCacheRemoteTransactions(customerUUID, businessUnit, isEnriched, hfWeek)
            } else Single.just(rawData)
        }

    /**
     * The cache is written only when the fetch succeeds. An error propagates to the subscriber and
     * leaves the previously cached list in place.
     */
    private fun fetchAndCacheRemoteTransactions(
        customerUUID: String,
        businessUnit: String,
        isEnriched: Boolean,
        hfWeek: String
    ): Single<List<CustomerTransactionRaw>> = remoteDataSource
        .fetchCustomerTransactions(customerUUID, businessUnit, isEnriched, hfWeek)
        .map { it }
        .doOnSuccess(memoryDataSource::writeCustomerTransaction)

    /**
     * Only the items of the remote response are kept and cached, under the same scenario.value key
     * that fetchPaymentTypes reads.
     */
    private fun fetchPaymentTypesAndWrite(
        country: String,
        scenario: PaymentTypeScenario
    ): Single<List<PaymentOptionRaw>> =
        remoteDataSource.fetchPaymentTypes(country, scenario)
            .map { it.items }
            .doOnSuccess { memoryDataSource.writePaymentTypes(it, scenario.value) }

    /**
     * Stores the unwrapped payment list through a method reference, so a successful remote fetch
     * always replaces whatever payments were cached before.
     */
    private fun fetchPaymentsAndWrite(country: String): Single<List<PaymentRaw>> = remoteDataSource
        .fetchPayments(country)
        .map { it.items }
        .doOnSuccess(memoryDataSource::writePayments)

    /**
     * Converts the domain request to its raw form before the remote call, and caches the raw
     * status so both getHasPaymentFailed and updateUserPaymentToken leave it available for later
     * reads.
     */
    private fun fetchPaymentChangeStatusAndWrite(paymentChangeRequest: PaymentChangeRequest, country: String): Single<PaymentChangeStatusRaw> =
        remoteDataSource
            .getHasPaymentFailed(paymentChangeRequestMapper.apply(paymentChangeRequest), country)
            .doOnSuccess(memoryDataSource::writePaymentChangeStatus)

    /**
     * The write uses the same customerUUID that readCustomerBalance is queried with, keeping the
     * cache keyed per customer.
     */
    private fun fetchAndStoreCustomerBalance(customerUUID: String) = remoteDataSource.fetchCustomerBalance(customerUUID)
        .doOnSuccess { memoryDataSource.writeCustomerBalance(customerUUID, it) }

    /**
     * On success the raw details replace the single cached eligibility entry, which is read first
     * by fetchTopUpEligibilityDetailsForMultiVariant.
     */
    private fun fetchTopUpEligibilityDetailsMultiVariant(): Single<TopUpMultiVariantDetailsRaw> =
        remoteDataSource.fetchTopUpEligibilityDetailsForMultiVariant().doOnSuccess {
            memoryDataSource.writeEligibilityDetails(it)
        }
}
