package com.zendemex.wrapper.statsig.api

/**
 * The user an experiment is evaluated for: the customer (or device) id, the public id when known,
 * and custom attributes for targeting.
 */
data class StatsigUser(
    val id: String,
    val publicId: String? = null,
    val attributes: Map<String, Any>? = null,
)
