/*
 * Renders a wallet pill in Compose: a rounded, clickable row that shows an HTML-formatted message
 * and, optionally, a trailing icon. The public entry point sets the benefits background, the
 * chevron icon, full width and start alignment, then hands off to WalletPill. WalletPill builds
 * the shape, the clickable surface and the padding, and PillMessage lays out the text and the icon
 * inside it. The model's showRightIcon flag is read twice: once to gate the click callback and
 * once to decide whether the icon is drawn.
 */
package com.zendemex.features.customerwallet.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.core.text.HtmlCompat
import com.zendemex.core.customerwallet.api.ui.model.WalletPillUiModel
import com.zendemex.design.component.pill.Size
import com.zendemex.design.component.pill.TextAlignment
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.customerwallet.R

/**
 * Benefits pill with start-aligned text; clicks are forwarded only when the right icon is shown.
 */
@Composable
fun WalletBenefitsCommunicationPill(
    walletPillUiModel: WalletPillUiModel,
    modifier: Modifier = Modifier,
    onBannerClick: () -> Unit
) {
    // The row is still clickable and announced as a button when showRightIcon is false. Only the
    // callback is skipped in that case.
    WalletPill(
        walletPillUiModel = walletPillUiModel,
        backgroundColor = ZestAliasColor.benefitsDefault,
        iconRes = R.drawable.ic_chevron_right_outline_24,
        modifier = modifier.fillMaxWidth(),
        alignment = TextAlignment.Start,
        onClicked = {
            if (walletPillUiModel.showRightIcon) onBannerClick()
        }
    )
}

@Composable
private fun WalletPill(
    walletPillUiModel: WalletPillUiModel,
    backgroundColor: Color,
    iconRes: Int,
    modifier: Modifier = Modifier,
    size: Size = Size.Default,
    textColor: Color = ZestColor.Functional.neutral800,
    alignment: TextAlignment = TextAlignment.Center,
    contentDescription: String? = null,
    onClicked: () -> Unit
) {
    // Only two opposite corners are rounded. The named arguments leave topEnd and bottomStart at
    // their zero default, so the pill has square corners there.
    val shape = RoundedCornerShape(
        topStart = ZestCornerRadius.extraLarge,
        bottomEnd = ZestCornerRadius.extraLarge
    )
    // Modifier order matters here. The first vertical padding sits outside the coloured area, and
    // the minimum height applies to the pill itself. Clipping comes before clickable so the ripple
    // follows the shape. The inner padding comes after clickable so the whole padded area responds
    // to taps.
    Row(
        modifier = modifier
            .padding(vertical = ZestSpacing.extraExtraSmall)
            .defaultMinSize(minHeight = size.minHeight)
            .background(backgroundColor, shape)
            .clip(shape)
            .clickable(
                onClickLabel = contentDescription,
                role = Role.Button,
                onClick = onClicked
            )
            .padding(horizontal = size.horizontalPadding, vertical = size.verticalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PillMessage(walletPillUiModel, textColor, alignment, iconRes)
    }
}

@Composable
private fun PillMessage(
    walletPillUiModel: WalletPillUiModel,
    textColor: Color,
    alignment: TextAlignment,
    iconRes: Int
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the text column take all the width left after the icon. This keeps the
        // icon at the end and lets the alignment act across that width.
        Column(
            modifier = Modifier
                .padding(horizontal = ZestSpacing.extraSmall)
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = alignment.getTextAlignment()
        ) {
            // Flag 0 is the legacy HTML mode. With no image getter or tag handler passed, the
            // resulting spans are converted to an AnnotatedString for Compose. The test tag lets
            // UI tests find this text.
            Text(
                text = HtmlCompat.fromHtml(walletPillUiModel.message, 0, null, null).toAnnotatedString(),
                modifier = Modifier.testTag("TAG_PILL_TEXT_VIEW"),
                color = textColor,
                style = ZestTextStyle.bodySmallRegular
            )
        }
        if (walletPillUiModel.showRightIcon) {
            // A null description marks the icon as decorative for accessibility. The tint matches
            // the text colour.
            Icon(
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = null,
                tint = textColor
            )
        }
    }
}

/**
 * Maps the design-system alignment onto Compose's horizontal alignment. Because there is no else
 * branch, any new TextAlignment case must be added here before the code compiles.
 */
private fun TextAlignment.getTextAlignment(): Alignment.Horizontal = when (this) {
    TextAlignment.Start -> Alignment.Start
    TextAlignment.End -> Alignment.End
    TextAlignment.Center -> Alignment.CenterHorizontally
}
