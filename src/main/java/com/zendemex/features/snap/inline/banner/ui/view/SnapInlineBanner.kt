/*
 * Draws a full-width rounded banner from a SnapInlineBannerUiModel: a leading icon, a weighted
 * text column with the title and an optional call to action, and an optional trailing action icon.
 * The background, text colours, styles and decorations come from the model's variant, while icons
 * and text come from the model itself. Test tags on the banner, icon, title, call to action and
 * trailing icon let UI tests find each part.
 */
package com.zendemex.features.snap.inline.banner.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerUiModel
import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerVariant

@Composable
internal fun SnapInlineBanner(uiModel: SnapInlineBannerUiModel, modifier: Modifier = Modifier) {
    // The banner node announces the title as its description, and mergeDescendants = false keeps
    // the children's own semantics separate, so the trailing icon stays its own focusable element.
    val animatedBannerModifier = modifier.fillMaxWidth().testTag("snap_payment_banner").semantics(mergeDescendants = false) {
        contentDescription = uiModel.title
    }

    // This padding sits before the Surface's own shape and background in the modifier chain, so it
    // acts as an outer margin around the coloured shape. The Row's padding below is the inner
    // spacing.
    Surface(
        modifier = animatedBannerModifier.padding(horizontal = ZestSpacing.small2, vertical = ZestSpacing.extraSmall),
        shape = RoundedCornerShape(ZestCornerRadius.small),
        color = uiModel.snapBannerVariant.inlineMessageVariant.backgroundColor
    ) {
        Row(
            modifier = Modifier.padding(ZestSpacing.small2),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The description is null because the banner node already announces the title, so this
            // icon stays decorative.
            Image(
                painter = painterResource(uiModel.iconResId),
                contentDescription = null,
                modifier = Modifier.size(ZestSpacing.medium3).testTag("snap_payment_banner_icon")
            )

            Spacer(modifier = Modifier.width(ZestSpacing.extraSmall))

            SnapBannerContent(uiModel.title, uiModel.callToActionText, uiModel.snapBannerVariant)

            // Drawn only when the model has a trailing icon; its description comes from that icon
            // model, and a tap runs the icon's own onClick, else the banner's onDismiss.
            uiModel.trailingIcon?.let { icon ->
                SnapActionIcon(icon.iconResId, icon.contentDescription, icon.onClick ?: uiModel.onDismiss)
            }
        }
    }
}

@Composable
private fun RowScope.SnapBannerContent(title: String, callToActionText: String?, variant: SnapInlineBannerVariant) {
    // weight(1f) gives the column all the width the fixed-size icons leave over. A long title then
    // wraps instead of pushing the trailing icon out of the row.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.testTag("snap_payment_banner_title"),
            color = variant.textColor,
            textDecoration = variant.titleDecoration,
            style = variant.titleStyle
        )

        // The call-to-action line is drawn only for a non-null text. An empty string still
        // produces an empty Text.
        callToActionText?.let { text ->
            Text(
                text = text,
                modifier = Modifier.testTag("snap_payment_banner_cta"),
                color = variant.textColor,
                textDecoration = variant.callToActionDecoration,
                style = variant.callToActionTextStyle
            )
        }
    }
}

@Composable
private fun SnapActionIcon(iconResId: Int, contentDescription: String, onDismiss: (() -> Unit)?) {
    val modifier = Modifier
        .padding(start = ZestSpacing.extraSmall)
        .size(ZestSpacing.medium1)
        .testTag("snap_payment_banner_trailing_icon")

    if (onDismiss != null) {
        Image(
            painter = painterResource(iconResId),
            contentDescription = contentDescription,
            modifier = modifier.clickable(onClick = onDismiss).semantics(mergeDescendants = false) {
                this.contentDescription = contentDescription
            }
        )
    } else {
        // Without a handler, the icon is drawn as a plain, non-interactive image.
        Image(
            painter = painterResource(iconResId),
            contentDescription = contentDescription,
            modifier = modifier.semantics(mergeDescendants = false) {
                this.contentDescription = contentDescription
            }
        )
    }
}
