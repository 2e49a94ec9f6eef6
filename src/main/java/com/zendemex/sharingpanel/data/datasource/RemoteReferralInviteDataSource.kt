/*
 * Passes each invite request body to ReferralInviteApi, adding no retry, caching or error mapping
 * of its own.
 */
package com.zendemex.sharingpanel.data.datasource

import com.zendemex.sharingpanel.data.model.FreebieInviteRaw
import com.zendemex.sharingpanel.data.model.FreebieReferralInviteEmailRaw
import com.zendemex.sharingpanel.data.model.HelloShareReferralInviteEmailRaw
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class RemoteReferralInviteDataSource @Inject constructor(private val api: ReferralInviteApi) {

    fun freebieInvite(body: FreebieReferralInviteEmailRaw): Single<FreebieInviteRaw> = api.freebieInvite(body)

    /**
     * Narrows the Hello Share response to its id string; failures pass through untouched.
     */
    fun helloShareInvite(body: HelloShareReferralInviteEmailRaw): Single<String> = api.helloShareInvite(body).map { it.id }
}
