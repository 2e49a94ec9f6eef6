package com.galtezo.externalnativemodules

/**
 * Attributes to record on a started performance trace.
 */
public data class RecordParams(
    val traceName: String,
    val userInfo: Map<String, Any>,
)
