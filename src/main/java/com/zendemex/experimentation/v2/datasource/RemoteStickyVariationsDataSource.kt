/*
 * Forwards one user's sticky-variation reads and writes to StickyVariationsApi.
 */
package com.zendemex.experimentation.v2.datasource

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Reads and writes a user's experiment groups on the backend.
 */
class RemoteStickyVariationsDataSource @Inject constructor(
    private val api: StickyVariationsApi,
) {
    /**
     * The API's string-valued map is passed through unchanged, with its type widened to
     * Map<String, Any>.
     */
    fun getStickyVariations(experimentationUserId: String): Single<Map<String, Any>> =
        api.getStickyVariations(experimentationUserId).map { it }

    /**
     * The variation goes in the request body as a one-entry map under the key "variation".
     */
    fun saveStickyVariation(experimentationUserId: String, experimentKey: String, variationData: String): Completable =
        api.saveStickyVariation(experimentationUserId, experimentKey, mapOf(KEY_VARIATION to variationData))

    private companion object {
        const val KEY_VARIATION = "variation"
    }
}
