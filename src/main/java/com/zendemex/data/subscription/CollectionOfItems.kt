package com.zendemex.data.subscription

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * A list answer of the backend, with the items under "items", "data" or "result".
 */
@Serializable
data class CollectionOfItems<T>(
    @JsonNames("items", "data", "result")
    val data: List<T> = emptyList(),
    val total: Int = 0,
    val count: Int = 0,
)
