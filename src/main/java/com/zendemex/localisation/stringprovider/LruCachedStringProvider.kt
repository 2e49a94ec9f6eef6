package com.zendemex.localisation.stringprovider

import android.util.LruCache
import com.zendemex.localisation.api.stringprovider.CachedStringProvider
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * Caches plain lookups and plural lookups by key (and count); formatted lookups depend on their
 * arguments and always go to [delegate].
 */
class LruCachedStringProvider(
    private val cache: LruCache<String, String?>,
    private val delegate: StringProvider,
) : CachedStringProvider {

    override fun getString(key: String): String =
        cache.get(key) ?: delegate.getString(key).also { cache.put(key, it) }

    override fun getString(key: String, vararg objects: Any): String = delegate.getString(key, *objects)

    override fun getQuantityString(key: String, count: Int): String {
        val cacheKey = "$key$PLURAL_SEPARATOR$count"
        return cache.get(cacheKey) ?: delegate.getQuantityString(key, count).also { cache.put(cacheKey, it) }
    }

    override fun getQuantityString(key: String, count: Int, vararg objects: Any): String =
        delegate.getQuantityString(key, count, *objects)

    override fun cleanCache() {
        cache.evictAll()
    }

    private companion object {
        // Not allowed in translation keys, so a plural entry never collides with a plain key.
        const val PLURAL_SEPARATOR = "#"
    }
}
