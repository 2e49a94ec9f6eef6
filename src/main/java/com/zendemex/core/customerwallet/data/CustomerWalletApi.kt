package com.zendemex.core.customerwallet.data

import com.zendemex.core.customerwallet.data.model.AttachDistributableRequestRaw
import com.zendemex.core.customerwallet.data.model.AttachDistributableResponseRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The customer wallet's voucher endpoints. */
interface CustomerWalletApi {

    /** Answers 200 when attached, 404 for an unknown code, 409 for a clash, 422 when not usable. */
    @POST("api/customers/{customerId}/distributables")
    fun attachDistributable(
        @Path("customerId") customerId: String,
        @Body request: AttachDistributableRequestRaw,
    ): Single<AttachDistributableResponseRaw>
}
