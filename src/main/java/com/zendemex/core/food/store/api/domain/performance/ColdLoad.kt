/*
 * Builds a PerformanceAttribute with key "cold" and the Boolean as text, e.g. "true".
 */
package com.zendemex.core.food.store.api.domain.performance

data class ColdLoad(private val isCold: Boolean) : PerformanceAttribute(
    key = "cold",
    value = isCold.toString()
)
