/*
 * Declares the asynchronous payment operations the domain layer depends on: token verification,
 * client keys, top-up history and status, payment status and method changes, charging, payment
 * types, saved payments, transactions and balance. Each query returns an RxJava Single that
 * carries one result or an error. Token deletion returns a Completable, which only signals
 * completion or failure. The interface also extends LogoutBehaviour.Async, so every implementation
 * must meet that contract as well as these calls.
 */
package com.zendemex.domain.payment.repository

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
import com.zendemex.usecase.repository.LogoutBehaviour
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface PaymentRepository : LogoutBehaviour.Async {

    fun verifyPaymentToken(): Single<PaymentTokenVerification>

    fun getClientKeys(country: String): Single<List<PaymentClientKey>>

    fun fetchTopUpTransactions(customerUUID: String): Single<List<TopUpTransaction>>

    fun fetchTopUpEligibilityDetailsForMultiVariant(): Single<TopUpMultiVariantDetails>

    fun fetchTopUpStatus(customerUUID: String): Single<TopUpStatusBanner>

    fun getPaymentStatus(country: String, subscriptionId: String): Single<PaymentStatus>

    /**
     * The details path and map are passed as given; the map's values are typed Any, so the
     * interface puts no constraint on their shape.
     */
    fun makeDetails(paymentDetailsPath: String, detailsMap: Map<String, Any>): Single<PaymentChangeStatus>

    fun getHasPaymentFailed(paymentChangeRequest: PaymentChangeRequest, country: String): Single<PaymentChangeStatus>

    /**
     * makeDetails, getHasPaymentFailed, chargeUser, updateUserPaymentToken and verifyPayment all
     * report through PaymentChangeStatus, so callers can handle their outcomes the same way.
     */
    fun chargeUser(chargeUserRequest: ChargeUserRequest, subscriptionId: String): Single<PaymentChangeStatus>

    fun updateUserPaymentToken(paymentChangeRequest: PaymentChangeRequest, countryCode: String): Single<PaymentChangeStatus>

    fun applyTopUpOption(customerUUID: String, topUpRequest: TopUpRequest): Single<TopUpResponse>

    fun fetchPaymentTypes(country: String, scenario: PaymentTypeScenario): Single<List<PaymentOption>>

    fun verifyPayment(
        request: PaymentVerificationRequest,
        country: String,
    ): Single<PaymentChangeStatus>

    fun deletePaymentToken(country: String, tokenId: String): Completable

    /**
     * forceFetch defaults to false, so a caller must pass true explicitly to request a forced
     * fetch.
     */
    fun fetchPayments(country: String, forceFetch: Boolean = false): Single<List<Payment>>

    /**
     * Only hfWeek has no default, and it comes last, so a caller that omits the defaulted
     * isEnriched or forceFetch must pass hfWeek by name.
     */
    fun fetchCustomerTransactions(
        businessUnit: String,
        customerUUID: String,
        isEnriched: Boolean = true,
        forceFetch: Boolean = false,
        hfWeek: String
    ): Single<List<CustomerTransaction>>

    fun fetchCustomerBalance(
        customerUUID: String,
        forceFetch: Boolean = false
    ): Single<CustomerBalance>
}
