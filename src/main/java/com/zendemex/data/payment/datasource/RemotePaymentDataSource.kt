/*
 * Forwards payment, top-up and customer-balance requests to PaymentApi and returns its Rx
 * Completable or Single results unchanged, so errors and threading come from the api layer. Nearly
 * every method passes its arguments straight through. fetchPaymentTypes sends the scenario's value
 * rather than the scenario itself. makeDetails builds its own JSON body from an untyped map.
 * Nothing is cached or shared between calls, and no call order is required.
 */
package com.zendemex.data.payment.datasource

import com.zendemex.data.payment.CollectionOfItems
import com.zendemex.data.payment.datasource.model.CustomerBalanceResponseRaw
import com.zendemex.data.payment.datasource.model.PaymentChangeRequestRaw
import com.zendemex.data.payment.datasource.model.PaymentChangeStatusRaw
import com.zendemex.data.payment.datasource.model.PaymentClientKeyRaw
import com.zendemex.data.payment.datasource.model.PaymentOptionRaw
import com.zendemex.data.payment.datasource.model.PaymentRaw
import com.zendemex.data.payment.datasource.model.PaymentStatusRaw
import com.zendemex.data.payment.datasource.model.PaymentTokenVerificationRaw
import com.zendemex.data.payment.datasource.model.PaymentVerificationRequestRaw
import com.zendemex.data.payment.datasource.model.TopUpMultiVariantDetailsRaw
import com.zendemex.data.payment.datasource.model.TopUpRequestRaw
import com.zendemex.data.payment.datasource.model.TopUpResponseRaw
import com.zendemex.data.payment.datasource.model.TopUpTransactionRaw
import com.zendemex.data.payment.datasource.model.charge.ChargeUserRequestRaw
import com.zendemex.data.payment.datasource.model.charge.ChargeUserResponseRaw
import com.zendemex.data.payment.datasource.model.snap.CustomerTransactionRaw
import com.zendemex.domain.payment.repository.model.PaymentTypeScenario
import com.zendemex.serialization.AnySerializer
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds only the injected api and Json instance; json is used by makeDetails alone, since the
 * other calls let the api serialize their typed models.
 */
class RemotePaymentDataSource(
    private val api: PaymentApi,
    private val json: Json
) {

    fun deletePaymentToken(country: String, tokenId: String): Completable =
        api.deletePaymentToken(country, tokenId)

    /**
     * The api receives the scenario's value property, so only that value reaches the request.
     */
    fun fetchPaymentTypes(country: String, scenario: PaymentTypeScenario): Single<CollectionOfItems<PaymentOptionRaw>> =
        api.fetchPaymentTypes(country, scenario.value)

    fun fetchPayments(country: String): Single<CollectionOfItems<PaymentRaw>> = api.fetchPayments(country)

    fun fetchPaymentStatus(country: String, id: String): Single<PaymentStatusRaw> = api.fetchPaymentStatus(country, id)

    fun getHasPaymentFailed(paymentChangeRequest: PaymentChangeRequestRaw, country: String): Single<PaymentChangeStatusRaw> =
        api.getHasPaymentFailed(paymentChangeRequest, country)

    fun fetchClientKeys(country: String): Single<List<PaymentClientKeyRaw>> = api.fetchClientKeys(country)

    fun chargeUser(chargeRequestRaw: ChargeUserRequestRaw, subscriptionId: String): Single<ChargeUserResponseRaw> =
        api.chargeUser(chargeRequestRaw, subscriptionId)

    fun verifyPayment(verificationRequestRaw: PaymentVerificationRequestRaw, country: String): Single<PaymentChangeStatusRaw> =
        api.verifyPayment(verificationRequestRaw, country)

    fun verifyPaymentToken(): Single<PaymentTokenVerificationRaw> = api.verifyPaymentToken()

    /**
     * The caller chooses the endpoint through requestUrl, and the map is sent as a raw body
     * instead of a typed model, so any key set the payment step needs can be passed.
     */
    fun makeDetails(requestUrl: String, detailsMap: Map<String, Any?>): Single<PaymentChangeStatusRaw> {
        // String keys with values encoded through AnySerializer, wrapped as nullable so a null
        // value in the map is accepted rather than rejected.
        val mapSerialize = MapSerializer(String.serializer(), AnySerializer.nullable)
        val value = json.encodeToString(mapSerialize, detailsMap)
        // A null content type means the body carries no media type of its own; the string is
        // encoded as UTF-8.
        return api.makeDetails(requestUrl, value.toRequestBody(null))
    }

    fun fetchTopUpEligibilityDetailsForMultiVariant(): Single<TopUpMultiVariantDetailsRaw> =
        api.fetchTopUpEligibilityDetailsForMultiVariant()

    fun applyTopUpOption(customerUUID: String, topUpRequestRaw: TopUpRequestRaw): Single<TopUpResponseRaw> =
        api.applyTopUpOption(customerUUID, topUpRequestRaw)

    fun fetchCustomerBalance(customerUUID: String): Single<CustomerBalanceResponseRaw> =
        api.fetchCustomerBalance(customerUUID)

    fun fetchTopUpTransactions(customerUUID: String): Single<List<TopUpTransactionRaw>> =
        api.fetchTopUpTransactions(customerUUID)

    fun fetchTopUpStatus(customerUUID: String): Single<TopUpResponseRaw> =
        api.fetchTopUpStatus(customerUUID)

    /**
     * All four filters are forwarded as given; hfWeek stays a plain string and is not parsed here.
     */
    fun fetchCustomerTransactions(customerUUID: String, businessUnit: String, isEnriched: Boolean, hfWeek: String): Single<List<CustomerTransactionRaw>> =
        api.fetchCustomerTransactions(customerUUID, businessUnit, isEnriched, hfWeek)
}
