package com.zendemex.data.configuration.datasource

import com.zendemex.data.configuration.model.Configurations
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/**
 * Country and locale travel as query parameters, added to every call by the auth interceptor.
 */
interface ConfigurationApi {

    @GET("api/configurations")
    fun fetchConfiguration(): Single<Configurations>
}
