package com.galtezo.externalnativemodules

/**
 * One URL shared into the app, as returned to JavaScript.
 */
data class SharedURLsResponse(
    val url: String,
)
