package com.zendemex.experimentation.v2.repository

/**
 * Reads of the sticky variations already fetched into memory.
 */
interface ExperimentationStickyVariationsInternalRepository {
    fun getStickyVariations(experimentationUserId: String): Map<String, String>

    fun isStickyVariationsExistInMemory(experimentationUserId: String): Boolean
}
