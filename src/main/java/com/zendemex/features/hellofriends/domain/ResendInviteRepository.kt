package com.zendemex.features.hellofriends.domain

import com.zendemex.features.hellofriends.domain.model.FreebieResendInviteEmail
import com.zendemex.features.hellofriends.domain.model.HelloShareResendInviteEmail
import io.reactivex.rxjava3.core.Single

/**
 * Sends an invite again; each call gives the id of the invite sent.
 */
interface ResendInviteRepository {

    fun resendFreebieInvite(id: String, email: FreebieResendInviteEmail): Single<String>

    fun resendHelloShareInvite(id: String, email: HelloShareResendInviteEmail): Single<String>
}
