package com.zendemex.tracking.mci.data

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The MCI (marketing customer insights) events endpoint of the app's backend.
 */
interface MCIApi {
    @POST("api/mci/events")
    fun sendEvent(@Body event: MCIEventRaw): Completable
}
