/*
 * Pairs a schema identifier with a map of non-null parameters, forming one entity.
 */
package com.zendemex.snowplow.model

data class SnowplowData(
    val schema: String,
    val params: Map<String, Any>
)
