package com.zendemex.localisation.api.stringprovider

/**
 * A [StringProvider] that keeps what it has read; [cleanCache] drops it, e.g. after a language change.
 */
interface CachedStringProvider : StringProvider {
    fun cleanCache()
}
