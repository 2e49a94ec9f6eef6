/*
 * Renders the menu sticky pill in Compose, drawing nothing while the model is Hidden.
 * MenuStickyPill crossfades between model states and passes a Visible model to
 * MenuStickyPillViewContent, which wraps it in a navigational card. ZestCardContent then lays out
 * the leading icon, the message and an optional trailing icon in one row. Whether iconEnd is set
 * decides both the card's elevation and whether the trailing icon is drawn.
 */
package com.zendemex.food.stickypill.api.ui.view

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat

import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestCardDefaults
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.stickypill.api.ui.model.MenuStickyPillMessage
import com.zendemex.food.stickypill.api.ui.model.MenuStickyPillUiModel
import com.zendemex.presentation.annotatedstring.toAnnotatedString

/**
 * A composable that displays a sticky pill.
 * The pill's visibility and content are controlled by the provided [MenuStickyPillUiModel].
 *
 * @param model The UI model that holds the state of the pill (visible or hidden) and its content.
 * @param onClick The callback to be invoked when the pill is clicked.
 */
@Composable
fun MenuStickyPill(model: MenuStickyPillUiModel, onClick: () -> Unit = {}) {
    // Crossfade compares states by equality, and Visible is a data class, so a new Visible with
    // identical properties does not restart the fade.
    Crossfade(targetState = model, label = "") {
        // Hidden emits nothing, so the pill takes no space once the outgoing content has faded
        // away.
        when (it) {
            is MenuStickyPillUiModel.Visible -> MenuStickyPillViewContent(uiModel = it, onClick = onClick)
            is MenuStickyPillUiModel.Hidden -> Unit
        }
    }
}

/**
 * Builds the clickable card shell for a Visible model and delegates the inner layout to
 * ZestCardContent.
 */
@Composable
private fun MenuStickyPillViewContent(
    uiModel: MenuStickyPillUiModel.Visible,
    onClick: () -> Unit,
) {
    // The card fills the width and is at least 66 dp tall. A pill with a trailing icon gets small
    // elevation, and one without stays flat at 0 dp. All four corners use the model's cornerRadius
    // in place of the default medium rounding.
    ZestNavigationalCard(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 66.dp),
        cardStyle = CardStyle.Elevated(if (uiModel.iconEnd != null) ZestElevation.small else 0.dp),
        containerColor = uiModel.backgroundColor,
        shape = ZestCardDefaults.mediumRoundCornerShape.copy(
            all = CornerSize(uiModel.cornerRadius),
        ),
        testTag = "TEST_TAG_MENU_STICKY_PILL",
        content = { ZestCardContent(uiModel = uiModel) },
    )
}

@Composable
private fun ZestCardContent(uiModel: MenuStickyPillUiModel.Visible) {
    // The row aligns to the top, but each child overrides this to centre vertically, so the icons
    // stay centred beside a message that wraps onto several lines.
    Row(
        modifier = Modifier.padding(ZestSpacing.small_2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The leading icon uses painterResource, so icon may reference a raster or a vector
        // drawable. It is always drawn at 24 dp with the model's tint.
        Icon(
            painter = painterResource(uiModel.icon),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(24.dp),
            tint = uiModel.iconTintColor,
        )

        Spacer(Modifier.width(ZestSpacing.small_2))

        // A weight of 1f gives the text all the width the icons leave, so long messages wrap
        // instead of pushing the trailing icon out. HTML messages are parsed in legacy mode with
        // no image getter or tag handler, and the resulting Spanned is converted to an annotated
        // string.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(weight = 1f)
                .testTag("TEST_TAG_MENU_STICKY_PILL_TEXT"),
            text = when (val message = uiModel.message) {
                is MenuStickyPillMessage.AnnotatedMessage -> with(message.annotatesStringMessage) { toAnnotatedString() }
                is MenuStickyPillMessage.HtmlMessage -> with(
                    HtmlCompat.fromHtml(message.htmlStringMessage, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null),
                ) { toAnnotatedString() }
            },
            color = uiModel.textColor,
            style = ZestTextStyle.bodyMediumRegular,
        )

        // The trailing spacer and icon appear only when iconEnd is set, matching the elevation
        // rule on the card.
        if (uiModel.iconEnd != null) {
            Spacer(Modifier.size(ZestSpacing.small_2))

            // vectorResource requires iconEnd to be a vector drawable. The tint is a fixed neutral
            // colour, not iconTintColor.
            Icon(
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                imageVector = ImageVector.vectorResource(uiModel.iconEnd),
                contentDescription = null,
                tint = ZestColor.Functional.neutral800,
            )
        }
    }
}
