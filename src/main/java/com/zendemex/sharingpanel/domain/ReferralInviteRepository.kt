package com.zendemex.sharingpanel.domain

import com.zendemex.sharingpanel.domain.model.FreebieInvite
import com.zendemex.sharingpanel.domain.model.FreebieReferralInviteEmail
import com.zendemex.sharingpanel.domain.model.HelloShareReferralInviteEmail
import io.reactivex.rxjava3.core.Single

/**
 * Sends referral invites by email; failures are [com.zendemex.sharingpanel.domain.model.InviteError].
 */
interface ReferralInviteRepository {

    fun freebieInvite(referralInviteEmail: FreebieReferralInviteEmail): Single<FreebieInvite>

    /**
     * Gives the id of the invite sent.
     */
    fun helloShareInvite(referralInviteEmail: HelloShareReferralInviteEmail): Single<String>
}
