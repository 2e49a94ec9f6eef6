/*
 * Serializable shape of one widget item in the incoming JSON.
 */
package com.zendemex.storefront.loyaltycardwidget.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LoyaltyCardWidgetItemRaw(
    val id: String,
    val titleKey: String,
    val subtitleKey: String,

    @SerialName("challenge_id") val challengeId: Int,
)
