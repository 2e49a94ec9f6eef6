/*
 * Retrofit endpoint where the screen fills the path segment and the week id goes in the week
 * query, e.g. api/screens/storefront?week=w1.
 */
package com.zendemex.widgetframework.repository.remote

import com.zendemex.widgetframework.model.ScreenRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface StorefrontApi {
    @GET("api/screens/{screen}")
    fun fetchStorefrontScreen(
        @Path("screen") screen: String,
        @Query("week") weekId: String
    ): Single<ScreenRaw>
}
