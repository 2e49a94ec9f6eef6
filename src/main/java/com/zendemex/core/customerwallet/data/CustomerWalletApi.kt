package com.zendemex.core.customerwallet.data

import com.zendemex.core.customerwallet.data.model.AttachDistributableRequestRaw
import com.zendemex.core.customerwallet.data.model.AttachDistributableResponseRaw
import com.zendemex.core.customerwallet.data.model.DiscountSelectionRequestRaw
import com.zendemex.core.customerwallet.data.model.WalletRaw
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The customer wallet's endpoints: attaching vouchers, reading the wallet, choosing a week's discount. */
interface CustomerWalletApi {

    /** Answers 200 when attached, 404 for an unknown code, 409 for a clash, 422 when not usable. */
    @POST("api/customers/{customerId}/distributables")
    fun attachDistributable(
        @Path("customerId") customerId: String,
        @Body request: AttachDistributableRequestRaw,
    ): Single<AttachDistributableResponseRaw>

    /** The benefits of a customer plan for one delivery week of one subscription. */
    @GET("api/customers/me/wallet")
    fun getWallet(
        @Query("customer_plan_id") customerPlanId: String,
        @Query("subscription_id") subscriptionId: String,
        @Query("week") week: String,
    ): Single<WalletRaw>

    /** Applies a benefit to a week in place of the one of its kind; 409 when it cannot be swapped in. */
    @POST("api/customers/me/wallet/selections")
    fun selectDiscount(@Body request: DiscountSelectionRequestRaw): Completable
}
