/*
 * The items key is required, so decoding fails if it is missing, but the list itself may be empty.
 */
package com.zendemex.features.hellofriends.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FreebieHistoryRaw(
    @SerialName("items") val items: List<FreebieHistoryItemRaw>,
)
