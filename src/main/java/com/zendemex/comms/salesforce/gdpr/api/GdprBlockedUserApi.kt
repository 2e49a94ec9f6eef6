/*
 * Declares a Retrofit endpoint that posts one customer's device and SDK details and emits the
 * server's GDPR deletion status once.
 */
package com.zendemex.comms.salesforce.gdpr.api

import com.zendemex.comms.salesforce.gdpr.model.GdprUserRequest
import com.zendemex.comms.salesforce.gdpr.model.GdprUserResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface GdprBlockedUserApi {
    @POST("/api/subscriber/is-gdpr-deleted")
    fun fetchUsersGdprStatus(@Body userGdprRequest: GdprUserRequest): Single<GdprUserResponse>
}
