/*
 * Decodes a list payload whose items may arrive under items, data or result, with total and count
 * defaulting to zero.
 */
package com.zendemex.core.preset.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@OptIn(ExperimentalSerializationApi::class)
internal data class CollectionOfItems<T> @JvmOverloads constructor(
    @JsonNames("items", "data", "result")
    val data: List<T>? = emptyList(),
    val total: Int = 0,
    val count: Int = 0
) {
    /**
     * A null data field reads as an empty list.
     */
    val items get() = data.orEmpty()
}
