/*
 * Keeps the raw preset list in a shared in-memory cache under one fixed key and namespace, with
 * write, read and clear exposed as Rx types.
 */
package com.zendemex.core.preset.datasource

import com.zendemex.core.preset.model.PresetRaw
import com.zendemex.storage.cache.Cache
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

internal class MemoryPresetDataSource(private val cache: Cache) {

    /**
     * The put runs as soon as this is called, not on subscription, and the returned Completable is
     * already complete.
     */
    fun writePresets(presetList: List<PresetRaw>): Completable = Completable.complete().also {
        cache.put(PRESET_LIST, presetList, NAMESPACE, lifespanMillis = CACHE_EXPIRATION_TIMEOUT_IN_MS)
    }

    @Suppress("UNCHECKED_CAST")
    fun readPresets(): Maybe<List<PresetRaw>> =
        cache.get<Any>(PRESET_LIST, NAMESPACE)?.let { presetList ->
            Maybe.just(List::class.java.cast(presetList) as List<PresetRaw>)
        } ?: Maybe.empty()

    fun clear(): Completable = Completable.fromAction {
        cache.remove(PRESET_LIST, NAMESPACE)
    }

    companion object {
        private const val PRESET_LIST = "presets"
        private const val NAMESPACE = "DEFAULT_NAMESPACE"
        /**
         * 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
         */
        private const val CACHE_EXPIRATION_TIMEOUT_IN_MS = 30 * 60 * 1_000L
    }
}
