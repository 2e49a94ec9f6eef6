/*
 * Fetches a user's GDPR status through the blocked-user API and turns each response into a
 * GdprUser, copying the deletion flag, customer id, country and customer UUID across one for one.
 */
package com.zendemex.comms.salesforce.gdpr.repository

import com.zendemex.comms.salesforce.gdpr.api.GdprBlockedUserApi
import com.zendemex.comms.salesforce.gdpr.model.GdprUser
import com.zendemex.comms.salesforce.gdpr.model.GdprUserRequest

import io.reactivex.rxjava3.core.Single

class GdprRepository(private val api: GdprBlockedUserApi) {

    fun getGdprStatus(userGdprRequest: GdprUserRequest): Single<GdprUser> =
        api.fetchUsersGdprStatus(userGdprRequest).map { gdprUserResponse ->
            GdprUser(
                isGdprDeleted = gdprUserResponse.isGdprDeleted,
                customerId = gdprUserResponse.customerId,
                country = gdprUserResponse.country,
                customerUuid = gdprUserResponse.customerUuid
            )
        }
}
