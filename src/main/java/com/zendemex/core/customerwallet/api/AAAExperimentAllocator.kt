package com.zendemex.core.customerwallet.api

/**
 * Allocates the customer into the benefits A/A test of the store and cart when a screen of it opens.
 */
interface AAAExperimentAllocator {
    fun allocate()
}
