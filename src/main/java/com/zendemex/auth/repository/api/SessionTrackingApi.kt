package com.zendemex.auth.repository.api

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Tells the backend that the signed-in customer opened the app.
 */
interface SessionTrackingApi {
    @POST("api/customers/me/sessions")
    fun trackSession(@Query("origin") origin: String): Completable
}
