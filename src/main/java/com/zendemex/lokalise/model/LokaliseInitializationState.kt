package com.zendemex.lokalise.model

/**
 * Whether Lokalise finished its set-up in this process; it never goes back to false.
 */
object LokaliseInitializationState {
    @Volatile
    private var initialized = false

    fun isInitialized(): Boolean = initialized

    fun setInitialized() {
        initialized = true
    }
}
