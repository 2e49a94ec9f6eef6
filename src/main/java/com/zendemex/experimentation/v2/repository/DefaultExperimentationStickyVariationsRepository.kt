/*
 * Keeps each experimentation user's sticky variations in a memory cache filled from a remote
 * source, and serves reads only from that cache. fetchStickyVariations must complete before reads
 * see any data. Saves go only to the remote source, so a saved variation shows up in reads only
 * after a later fetch.
 */
package com.zendemex.experimentation.v2.repository

import com.zendemex.experimentation.api.repository.ExperimentationStickyVariationsRepository
import com.zendemex.experimentation.v2.datasource.MemoryStickyVariationsDataSource
import com.zendemex.experimentation.v2.datasource.RemoteStickyVariationsDataSource
import io.reactivex.rxjava3.core.Completable

class DefaultExperimentationStickyVariationsRepository(
    private val remoteDataSource: RemoteStickyVariationsDataSource,
    private val memoryDataSource: MemoryStickyVariationsDataSource
) : ExperimentationStickyVariationsRepository, ExperimentationStickyVariationsInternalRepository {

    /**
     * The cache is written only when the remote call emits, so a failed fetch leaves any earlier
     * entry in place and surfaces the error to the subscriber.
     */
    override fun fetchStickyVariations(experimentationUserId: String): Completable {
        return remoteDataSource.getStickyVariations(experimentationUserId).flatMapCompletable { stickyVariations ->
            memoryDataSource.set(
                experimentationUserId = experimentationUserId,
                stickyVariations = stickyVariations
            )
            Completable.complete()
        }
    }

    /**
     * Each variation is turned into its string form; a user with no cached entry gets an empty
     * map.
     */
    override fun getStickyVariations(experimentationUserId: String): Map<String, String> {
        return memoryDataSource.get(experimentationUserId)
            ?.mapValues { (_, variation) -> variation.toString() }
            ?: emptyMap()
    }

    /**
     * True for any cached entry, including one holding no variations.
     */
    override fun isStickyVariationsExistInMemory(experimentationUserId: String): Boolean {
        return memoryDataSource.get(experimentationUserId) != null
    }

    /**
     * Does not update the memory cache.
     */
    override fun saveStickyVariations(
        experimentationUserId: String,
        experimentKey: String,
        variationData: String
    ): Completable {
        return remoteDataSource.saveStickyVariation(
            experimentationUserId = experimentationUserId,
            experimentKey = experimentKey,
            variationData = variationData
        )
    }
}
