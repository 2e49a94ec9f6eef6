package com.zendemex.food.editableweek.domain.mapper

import androidx.collection.LruCache
import com.zendemex.food.editableweek.domain.model.BrowsePerformanceFeatureState
import com.zendemex.usecase.Mapper

/**
 * By default the cache holds up to 512 results and evicts the least recently used.
 */
internal class CachedMapper<I, O : Any>(
    private val mapper: Mapper<I, O>,
    private val featureState: BrowsePerformanceFeatureState,
    private val cache: LruCache<Int, O> = LruCache(maxSize = 512),
) : Mapper<I, O> {

    // Input stored alongside each cached result, so equal hash codes of unequal inputs miss.
    private val inputs = LruCache<Int, List<I>>(cache.maxSize())

    // When the feature is enabled, results are cached by the input's hash code
    override fun apply(input: I): O =
        if (featureState.isEnabled()) {
            val key = input.hashCode()
            // O is non-null, so a null lookup always means a miss.
            synchronized(inputs) { cache[key]?.takeIf { inputs[key] == listOf(input) } }
                ?: mapper.apply(input)
                    .also { synchronized(inputs) { cache.put(key, it); inputs.put(key, listOf(input)) } }
        } else {
            // Disabled: the cache is neither read nor written.
            mapper.apply(input)
        }
}
