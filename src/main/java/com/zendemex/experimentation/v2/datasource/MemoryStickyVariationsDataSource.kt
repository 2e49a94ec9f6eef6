/*
 * Holds each user's fetched sticky variations in a thread-safe map that lasts as long as the
 * process.
 */
package com.zendemex.experimentation.v2.datasource

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The fetched sticky variations per user for this process.
 */
@Singleton
class MemoryStickyVariationsDataSource @Inject constructor() {
    private val variationsByUser = ConcurrentHashMap<String, Map<String, Any>>()

    fun set(experimentationUserId: String, stickyVariations: Map<String, Any>) {
        // Replaces the user's whole map. get returns null for a user that was never set.
        variationsByUser[experimentationUserId] = stickyVariations
    }

    fun get(experimentationUserId: String): Map<String, Any>? = variationsByUser[experimentationUserId]
}
