package com.zendemex.experimentation.api.repository

import io.reactivex.rxjava3.core.Completable

/**
 * The experiment groups a customer is held in ("sticky variations").
 */
interface ExperimentationStickyVariationsRepository {
    fun fetchStickyVariations(experimentationUserId: String): Completable

    fun saveStickyVariations(experimentationUserId: String, experimentKey: String, variationData: String): Completable
}
