/*
 * Declares the Retrofit HTTP endpoints for the payment features. Each call returns an RxJava
 * Single that runs the request on subscription and emits either the parsed body or an error;
 * deletion returns a Completable instead. Path placeholders are filled from @Path arguments,
 * @Query arguments are appended as URL parameters, and @Body objects are serialized by the
 * converter configured on the Retrofit instance.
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
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface PaymentApi {

    @GET("payments/v2/client-keys")
    fun fetchClientKeys(
        @Query("countryCode") countryCode: String,
    ): Single<List<PaymentClientKeyRaw>>

    @GET("payments/customers/{customerUUId}/balance")
    fun fetchCustomerBalance(
        @Path(value = "customerUUId") customerUUID: String
    ): Single<CustomerBalanceResponseRaw>

    @GET("payments-status/{country}/subscription/{id}/payment-change-status")
    fun fetchPaymentStatus(
        @Path(value = "country") country: String,
        @Path(value = "id") id: String
    ): Single<PaymentStatusRaw>

    /**
     * The response is wrapped in CollectionOfItems, so the method list is accepted whether the
     * server names it items, data or result.
     */
    @GET("checkout/{country}/payment/methods")
    fun fetchPaymentTypes(
        @Path(value = "country") country: String,
        @Query("scenario") scenario: String
    ): Single<CollectionOfItems<PaymentOptionRaw>>

    /**
     * view-all=true is part of the fixed template, so every call sends it and only the country
     * varies.
     */
    @GET("payments/{country}/customers?view-all=true")
    fun fetchPayments(@Path(value = "country") country: String): Single<CollectionOfItems<PaymentRaw>>

    /**
     * Posts to the same URL as verifyPayment; the two calls differ only in the body type they
     * send.
     */
    @POST("payments/{country}/change")
    fun getHasPaymentFailed(
        @Body paymentChangeRequest: PaymentChangeRequestRaw,
        @Path(value = "country") country: String
    ): Single<PaymentChangeStatusRaw>

    @POST("payments/topups/customers/{customerId}/apply")
    fun applyTopUpOption(
        @Path(value = "customerId") customerUUID: String,
        @Body topUpRequestRaw: TopUpRequestRaw,
    ): Single<TopUpResponseRaw>

    @GET("payments/topups/customers/{customerUUId}/latest")
    fun fetchTopUpStatus(
        @Path(value = "customerUUId") customerUUID: String
    ): Single<TopUpResponseRaw>

    @GET("payments/v2/topups/eligibilitydetails")
    fun fetchTopUpEligibilityDetailsForMultiVariant(): Single<TopUpMultiVariantDetailsRaw>

    @GET("payments/balance/transactions")
    fun fetchTopUpTransactions(
        @Query("customerUUID") customerUUID: String
    ): Single<List<TopUpTransactionRaw>>

    /**
     * All four query parameters are non-null and always sent; isEnriched is written as true or
     * false.
     */
    @GET("gw/payments/api/v1/customers/{customerUUId}/transactions")
    fun fetchCustomerTransactions(
        @Path("customerUUId") customerUUID: String,
        @Query("businessUnit") businessUnit: String,
        @Query("isEnriched") isEnriched: Boolean,
        @Query("hfWeek") hfWeek: String,
    ): Single<List<CustomerTransactionRaw>>

    @POST("gw/payments/api/v1/pay-interface")
    fun chargeUser(
        @Body userChargeRequest: ChargeUserRequestRaw,
        @Query(value = "subscription") subscriptionId: String
    ): Single<ChargeUserResponseRaw>

    /**
     * The annotation has no path, so the whole target comes from the url argument, resolved
     * against the base URL when relative. The RequestBody is sent exactly as built, without the
     * converter.
     */
    @POST
    fun makeDetails(
        @Url url: String,
        @Body details: RequestBody,
    ): Single<PaymentChangeStatusRaw>

    @POST("payments/{country}/change")
    fun verifyPayment(
        @Body paymentVerificationRequest: PaymentVerificationRequestRaw,
        @Path(value = "country") country: String
    ): Single<PaymentChangeStatusRaw>

    /**
     * A POST that sends no body; the request is decided by the headers and the URL alone.
     */
    @POST("payments/v1/checktokenstatus")
    fun verifyPaymentToken(): Single<PaymentTokenVerificationRaw>

    /**
     * The Completable completes on a successful response and ignores any body, and it errors
     * otherwise.
     */
    @DELETE("payments-token/{country}/tokens/{tokenId}")
    fun deletePaymentToken(
        @Path(value = "country") country: String,
        @Path(value = "tokenId") tokenId: String
    ): Completable
}
