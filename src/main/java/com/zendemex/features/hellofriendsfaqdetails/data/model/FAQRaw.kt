/*
 * The JSON shape of the FAQ response. No field has a default, so a response that lacks any of them
 * fails to decode.
 */
package com.zendemex.features.hellofriendsfaqdetails.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FAQRaw(
    @SerialName("items") val items: List<FAQItemRaw>,
) {
    @Serializable
    data class FAQItemRaw(
        @SerialName("key") val key: String,
        @SerialName("question") val question: String,
        @SerialName("answer") val answer: String,
    )
}
