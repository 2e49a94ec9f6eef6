/*
 * Draws a cart info banner from a ready-made UI model as one horizontal row. The background and
 * text colors come from the model's inline message variant. The row starts with the model's icon
 * or, when there is none, a small spacer. The message string is parsed as HTML, so any markup in
 * the localized text shows up as styled text.
 */
package com.zendemex.features.autosave.cart.infobanner.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat

import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.autosave.cart.infobanner.api.ui.model.CartInfoBannerUiModel

/**
 * The caller's modifier comes first in the chain. Its settings are applied before this banner's
 * full width, rounded clip, minimum height, background and padding.
 */
@Composable
internal fun CartInfoBanner(uiModel: CartInfoBannerUiModel, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ZestCornerRadius.medium))
            .heightIn(min = 56.dp)
            .background(uiModel.inlineMessageVariant.backgroundColor)
            .padding(ZestSpacing.extraSmall),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null contentDescription, which marks it as decorative for screen readers.
        // When the model has no icon, the spacer keeps a small left inset in its place. The elvis
        // operator only applies when icon is null, because let returns Unit here.
        uiModel.icon?.let { icon ->
            Icon(
                modifier = Modifier
                    .testTag("CART_INFO_BANNER_ICON")
                    .padding(ZestSpacing.extraSmall),
                imageVector = ImageVector.vectorResource(icon.drawable),
                contentDescription = null,
                tint = icon.tintColor
            )
        } ?: Spacer(modifier = Modifier.size(ZestSpacing.extraSmall, 0.dp))

        // Legacy HTML mode is used, and no image getter or tag handler is given. The parsed result
        // is then turned into an AnnotatedString so Compose Text can render its spans.
        Text(
            modifier = Modifier.testTag("CART_INFO_BANNER_TITLE"),
            text = HtmlCompat.fromHtml(uiModel.message, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null).toAnnotatedString(),
            color = uiModel.inlineMessageVariant.contentColor,
            style = ZestTextStyle.bodySmallRegular
        )
    }
}
