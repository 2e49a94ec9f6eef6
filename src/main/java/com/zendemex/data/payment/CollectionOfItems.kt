/*
 * Holds a deserialized list that may arrive under an items, data or result key, and exposes it
 * null-free as items alongside total and count.
 */
package com.zendemex.data.payment

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class CollectionOfItems<T> @JvmOverloads constructor(
    @JsonNames("items", "data", "result")
    val data: List<T>? = emptyList(),
    val total: Int = 0,
    val count: Int = 0,
) {
    val items: List<T>
        get() = data.orEmpty()
}
