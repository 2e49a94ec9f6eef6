/*
 * Holds the colors for the delivery header info area, offered as two presets built through the
 * private constructor. Default and Skipped differ only in background and title color; in both, the
 * delivery-date and message text use the same neutral foreground.
 */
package com.zendemex.single.week.api.model

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor

data class DeliveryHeaderInfoStyle private constructor(
    val backgroundColor: Color,
    val titleTextColor: Color,
    private val deliveryDateTextColor: Color,
    val messageTextColor: Color,
) {
    companion object {
        val Default: DeliveryHeaderInfoStyle = DeliveryHeaderInfoStyle(
            backgroundColor = ZestAliasColor.elevationAlternativeLight,
            titleTextColor = ZestAliasColor.brandForegroundDefault,
            deliveryDateTextColor = ZestSharedAliasColor.neutralForegroundDefault,
            messageTextColor = ZestSharedAliasColor.neutralForegroundDefault,
        )

        val Skipped: DeliveryHeaderInfoStyle = DeliveryHeaderInfoStyle(
            backgroundColor = ZestSharedAliasColor.negativeBackgroundLightest,
            titleTextColor = ZestSharedAliasColor.negativeForegroundDefault,
            deliveryDateTextColor = ZestSharedAliasColor.neutralForegroundDefault,
            messageTextColor = ZestSharedAliasColor.neutralForegroundDefault,
        )
    }
}
