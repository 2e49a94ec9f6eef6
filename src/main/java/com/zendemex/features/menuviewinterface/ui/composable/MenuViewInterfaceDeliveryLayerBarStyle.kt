/*
 * Defines the two visual states of the delivery bar as a sealed set of singletons, each fixing the
 * bar's background, status, date and message colors. Extension functions elsewhere switch on these
 * same two cases to choose test tags and button colors.
 */
package com.zendemex.features.menuviewinterface.ui.composable

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor

/**
 * The two styles share the neutral date and message colors and differ only in background and
 * status text colors.
 */
sealed class MenuViewInterfaceDeliveryLayerBarStyle(
    val backgroundColor: Color,
    val statusTextColor: Color,
    val deliveryDateTextColor: Color,
    val messageTextColor: Color,
) {
    internal data object Editable : MenuViewInterfaceDeliveryLayerBarStyle(
        backgroundColor = ZestAliasColor.elevationAlternativeLight,
        statusTextColor = ZestAliasColor.brandForegroundDefault,
        deliveryDateTextColor = ZestSharedAliasColor.neutralForegroundDefault,
        messageTextColor = ZestSharedAliasColor.neutralForegroundDefault,
    )

    internal data object Skipped : MenuViewInterfaceDeliveryLayerBarStyle(
        backgroundColor = ZestSharedAliasColor.negativeBackgroundLightest,
        statusTextColor = ZestSharedAliasColor.negativeForegroundDefault,
        deliveryDateTextColor = ZestSharedAliasColor.neutralForegroundDefault,
        messageTextColor = ZestSharedAliasColor.neutralForegroundDefault,
    )
}
