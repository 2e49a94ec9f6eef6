package com.zendemex.usercentrics.api

import android.content.Context

/**
 * Starts the Usercentrics consent SDK at app start.
 */
interface UsercentricsClientInitializer {
    fun initialize(context: Context)
}
