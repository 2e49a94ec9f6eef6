/*
 * A Retrofit endpoint that PUTs the request body to api/subscriber-preferences and completes or
 * fails with the call.
 */
package com.zendemex.comms.sps.data

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.PUT

internal interface SubscriberPreferencesApi {
    @PUT("api/subscriber-preferences")
    fun updatePreferences(@Body request: UpdatePreferencesRequestRaw): Completable
}
