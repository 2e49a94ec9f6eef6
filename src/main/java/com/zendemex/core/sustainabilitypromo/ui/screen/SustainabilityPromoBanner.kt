/*
 * Compose banner for the sustainability promo: it shows nothing for EMPTY, otherwise a rounded
 * column with a title row, the description and a tappable link line. The background is white or
 * light brand green depending on isWithWhiteBackground.
 */
package com.zendemex.core.sustainabilitypromo.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.core.sustainabilitypromo.ui.model.SustainabilityPromoUiModel
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor

/**
 * The sustainability promo banner: title, description and its link. A tap on the link hands the
 * link's address and the banner's title to [onClick]; with [onDismiss], a close mark dismisses it.
 * Nothing is shown for [SustainabilityPromoUiModel.EMPTY].
 */
@Composable
fun SustainabilityPromoBanner(
    uiModel: SustainabilityPromoUiModel,
    onClick: (String, String) -> Unit,
    modifier: Modifier = Modifier,
    onDismiss: (() -> Unit)? = null,
    isWithWhiteBackground: Boolean = false,
) {
    // Uses data-class equality across all five fields, so any model whose fields all match EMPTY
    // shows nothing, even one built separately.
    if (uiModel == SustainabilityPromoUiModel.EMPTY) return
    // Modifiers apply in order: the first 16dp padding is an outer margin outside the coloured
    // background, and the second is inner spacing inside it. The test tag lets UI tests find the
    // banner.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(
                if (isWithWhiteBackground) ZestGlobalColor.white else ZestGlobalColor.zendemexBrandMediumGreen50,
                RoundedCornerShape(8.dp),
            )
            .padding(16.dp)
            .testTag("SUSTAINABILITY_PROMO_BANNER"),
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // weight(1f) lets the title take the row's remaining width, so the close mark stays at
            // the end.
            Text(text = uiModel.title, style = ZestTextStyle.bodyMediumBold, modifier = Modifier.weight(1f))
            // With the default null onDismiss, no close mark is drawn.
            if (onDismiss != null) {
                Text(text = "×", style = ZestTextStyle.bodyMediumBold, modifier = Modifier.clickable { onDismiss() })
            }
        }
        Text(text = uiModel.description, style = ZestTextStyle.bodyMediumRegular)
        // Because padding comes before clickable, the 8dp gap above the link is not part of the
        // tap area. A tap passes linkUrl and then title; isDeeplink is not passed, so the caller
        // decides how to open the link.
        Text(
            text = uiModel.linkText,
            style = ZestTextStyle.bodyMediumBold,
            color = ZestGlobalColor.zendemexBrandMediumGreen600,
            modifier = Modifier.padding(top = 8.dp).clickable { onClick(uiModel.linkUrl, uiModel.title) },
        )
    }
}
