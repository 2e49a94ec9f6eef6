/*
 * Retrofit POST endpoints that ask the backend to send an invite again, one for each kind of
 * invite. The id fills the path, and the mapped body is serialized as the request body.
 */
package com.zendemex.features.hellofriends.data.datasource

import com.zendemex.features.hellofriends.data.model.FreebieResendInviteEmailRaw
import com.zendemex.features.hellofriends.data.model.HelloShareResendInviteEmailRaw
import com.zendemex.features.hellofriends.data.model.ResentInviteRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ResendInviteApi {

    @POST("referrals/freebies/{id}/resend")
    fun resendFreebieInvite(@Path("id") id: String, @Body body: FreebieResendInviteEmailRaw): Single<ResentInviteRaw>

    /**
     * The Hello Share path has an extra invites segment that the free-box path lacks, so the two
     * URLs cannot be swapped.
     */
    @POST("referrals/helloshare/invites/{id}/resend")
    fun resendHelloShareInvite(@Path("id") id: String, @Body body: HelloShareResendInviteEmailRaw): Single<ResentInviteRaw>
}
