/*
 * Passes resend bodies that the repository has already mapped, together with the invite id, to
 * ResendInviteApi. Both kinds of invite answer with the same ResentInviteRaw, and the repository
 * keeps only its id.
 */
package com.zendemex.features.hellofriends.data.datasource

import com.zendemex.features.hellofriends.data.model.FreebieResendInviteEmailRaw
import com.zendemex.features.hellofriends.data.model.HelloShareResendInviteEmailRaw
import com.zendemex.features.hellofriends.data.model.ResentInviteRaw
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class RemoteResendInviteDataSource @Inject constructor(private val api: ResendInviteApi) {

    fun resendFreebieInvite(id: String, body: FreebieResendInviteEmailRaw): Single<ResentInviteRaw> =
        api.resendFreebieInvite(id, body)

    fun resendHelloShareInvite(id: String, body: HelloShareResendInviteEmailRaw): Single<ResentInviteRaw> =
        api.resendHelloShareInvite(id, body)
}
