/*
 * Retrofit description of the one GET request that loads the presets as a collection of raw items.
 */
package com.zendemex.core.preset.datasource

import com.zendemex.core.preset.api.model.CollectionOfItems
import com.zendemex.core.preset.model.PresetRaw
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

internal interface PresetApi {
    /** The meal preferences of the customer's country. */
    @GET("api/presets")
    fun getPresets(): Single<CollectionOfItems<PresetRaw>>
}
