/*
 * Retrofit endpoints that post a referral invite email body and emit the parsed reply once. There
 * is one endpoint for freebies and one for helloshare, each with its own request and reply models.
 */
package com.zendemex.sharingpanel.data.datasource

import com.zendemex.sharingpanel.data.model.FreebieInviteRaw
import com.zendemex.sharingpanel.data.model.FreebieReferralInviteEmailRaw
import com.zendemex.sharingpanel.data.model.HelloShareInviteRaw
import com.zendemex.sharingpanel.data.model.HelloShareReferralInviteEmailRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface ReferralInviteApi {

    @POST("referrals/freebies/invite")
    fun freebieInvite(@Body body: FreebieReferralInviteEmailRaw): Single<FreebieInviteRaw>

    @POST("referrals/helloshare/invite")
    fun helloShareInvite(@Body body: HelloShareReferralInviteEmailRaw): Single<HelloShareInviteRaw>
}
