package com.zendemex.features.manualcreditpopup.data

import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Claims a referral reward into the customer's credit balance: 200 with the credit, 409 when it
 * was claimed before.
 */
interface RewardRedemptionApi {
    @POST("referrals/rewards/{rewardUUID}/redeem")
    fun redeemReward(@Path("rewardUUID") rewardUUID: String): Single<Response<RewardRedemptionRaw>>
}
