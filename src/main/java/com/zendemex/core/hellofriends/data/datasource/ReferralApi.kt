/*
 * Describes the referral HTTP endpoints for Retrofit. Each method returns a Single that emits one
 * parsed response body or an error. Paths are relative, so they resolve against the base URL of
 * the Retrofit instance that builds this interface.
 */
package com.zendemex.core.hellofriends.data.datasource

import com.zendemex.core.hellofriends.data.datasource.model.InHouseShortReferralLinkRaw
import com.zendemex.core.hellofriends.data.datasource.model.InHouseShortReferralLinkRequestRaw
import com.zendemex.core.hellofriends.data.datasource.model.ReferralConfigurationRaw
import com.zendemex.core.hellofriends.data.datasource.model.ReferralLinkConfigurationRaw
import com.zendemex.core.hellofriends.data.datasource.model.ReferralTranslationRaw
import com.zendemex.core.hellofriends.data.datasource.model.ViralLoopReferralLinkRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ReferralApi {
    /**
     * The customer UUID is placed into the path segment, not sent as a query parameter.
     */
    @GET("referrals/v2/configuration/{customerUUID}")
    fun fetchReferralConfiguration(
        @Path("customerUUID") customerUUID: String,
    ): Single<ReferralConfigurationRaw>

    /**
     * Both values travel as query parameters: the first name under the key custormerFirstName,
     * spelled as written, and the UUID under uuid.
     */
    @GET("referralinfo/v2/link")
    fun fetchReferralLink(
        @Query("custormerFirstName") custormerFirstName: String,
        @Query("uuid") customerUUID: String,
    ): Single<ReferralLinkConfigurationRaw>

    /**
     * The request object is serialized into the POST body by the converter set on the Retrofit
     * instance.
     */
    @POST("referrals/short-url/generate")
    fun fetchInHouseShortReferralLink(
        @Body inHouseShortReferralLinkRequestRaw: InHouseShortReferralLinkRequestRaw,
    ): Single<InHouseShortReferralLinkRaw>

    @GET("referrals/invite/link/sharing-medium/whatsapp")
    fun fetchViralLoopReferralLink(
        @Query("voucher") voucher: String,
    ): Single<ViralLoopReferralLinkRaw>

    @GET("referrals/translations")
    fun fetchTranslations(
        @Query("segmentId") segmentId: String,
    ): Single<ReferralTranslationRaw>
}
