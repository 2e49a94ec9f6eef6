package com.zendemex.data.configuration.datasource

import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.json.JsonObject
import retrofit2.http.GET

/**
 * The configuration comes back as raw JSON: it holds feature switches that the typed model does not.
 * Country and locale travel as query parameters, added to every call by the auth interceptor.
 */
interface ConfigurationApi {

    @GET("api/configurations")
    fun fetchConfiguration(): Single<JsonObject>
}
