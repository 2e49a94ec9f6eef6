/*
 * Wraps a StringProvider so every lookup, through any overload, first reports its key to the
 * KeyLogger and then returns the delegate's result unchanged.
 */
package com.zendemex.localisation.stringprovider

import com.zendemex.localisation.api.loggers.KeyLogger
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * Hands every key to the [KeyLogger] before reading it from [delegate].
 */
class LoggingStringProvider(
    private val keyLogger: KeyLogger,
    private val delegate: StringProvider,
) : StringProvider {

    /**
     * The key is logged before the lookup, so it is reported even when the delegate's lookup
     * throws.
     */
    override fun getString(key: String): String {
        keyLogger.logKey(key)
        return delegate.getString(key)
    }

    override fun getString(key: String, vararg objects: Any): String {
        keyLogger.logKey(key)
        // The spread passes the arguments on as separate values; without it the delegate would get
        // one array as a single argument.
        return delegate.getString(key, *objects)
    }

    override fun getQuantityString(key: String, count: Int): String {
        keyLogger.logKey(key)
        return delegate.getQuantityString(key, count)
    }

    override fun getQuantityString(key: String, count: Int, vararg objects: Any): String {
        keyLogger.logKey(key)
        return delegate.getQuantityString(key, count, *objects)
    }
}
