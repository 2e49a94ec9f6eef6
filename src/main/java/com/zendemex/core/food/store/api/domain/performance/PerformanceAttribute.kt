package com.zendemex.core.food.store.api.domain.performance

/**
 * An attribute ([key], [value]) put on the store's load trace.
 */
open class PerformanceAttribute(
    val key: String,
    val value: String
)
