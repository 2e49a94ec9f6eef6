/*
 * A config query made of a key and optional attributes kept private.
 */
package com.zendemex.remoteconfig.api

data class StatsigQuery(
    val key: String,
    private val attributes: Map<String, Any>? = null,
) : ConfigQuery
