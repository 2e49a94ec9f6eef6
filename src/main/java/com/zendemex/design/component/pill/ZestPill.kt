/*
 * Draws a fully rounded pill: a Row with a background colour and an optional click action that
 * holds a message and a trailing close icon. ZestPill builds the container from the size and
 * colour settings and passes the content colour and alignment down to PillMessage and
 * PillTrailingIcon. The message is an optional icon, a bold first line and an optional regular
 * second line. The pill body and the close icon have separate click handlers. getTextAlignment
 * converts the TextAlignment setting into the horizontal alignment of the text column.
 */
package com.zendemex.design.component.pill

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zendemex.design.R
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.wrappers.zestRipple

@Deprecated("")
@Composable
public fun ZestPill(
    firstLine: CharSequence,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    secondLine: CharSequence? = null,
    alignment: TextAlignment = TextAlignment.Center,
    contentColor: Color = ZestColor.Functional.neutral800,
    size: Size = Size.Default,
    @DrawableRes icon: Int? = null,
    tags: PillTestTags = PillTestTags(),
    closeButtonLabel: String? = null,
    onCloseClick: (() -> Unit)? = null,
    onClickLabel: String? = null,
    onClick: (() -> Unit)? = null,
) {
    val shape = RoundedCornerShape(ZestCornerRadius.full)

    // Modifier order matters here. The outer vertical padding comes before background, so it stays
    // outside the coloured shape. clip comes before clickable, so the press ripple is cut to the
    // pill outline. The inner padding comes last, so the clickable area includes it.
    Row(
        modifier = modifier
            .padding(vertical = ZestSpacing.extraExtraSmall)
            .defaultMinSize(minHeight = size.minHeight)
            .background(backgroundColor, shape)
            .clip(shape)
            .testTag(tags.root)
            .then(
                if (onClick != null) {
                    // The clickable modifier is added only when onClick is non-null. A pill
                    // without a handler then has no Button role and no click action for
                    // accessibility services.
                    Modifier.clickable(
                        onClickLabel = onClickLabel,
                        role = Role.Button,
                        onClick = onClick,
                    )
                } else {
                    Modifier
                },
            )
            .padding(horizontal = size.horizontalPadding, vertical = size.verticalPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This spacer gives SpaceBetween a first child. With three children, the spare width is
        // split equally on both sides of the message instead of pushing it against the start edge.
        Spacer(Modifier.width(1.dp))

        PillMessage(
            firstLine = firstLine,
            secondLine = secondLine,
            color = contentColor,
            icon = icon,
            textAlignment = alignment,
        )
        PillTrailingIcon(
            color = contentColor,
            closeButtonLabel = closeButtonLabel,
            onClick = onCloseClick,
            closeButtonTestTag = tags.closeButton,
        )
    }
}

@Composable
private fun PillMessage(
    firstLine: CharSequence,
    secondLine: CharSequence?,
    color: Color,
    @DrawableRes icon: Int?,
    textAlignment: TextAlignment,
) {
    // Merging descendants makes accessibility services read the icon and both text lines as one
    // node. The icon has no content description, so only the text is spoken.
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) { },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(imageVector = ImageVector.vectorResource(icon), contentDescription = null, tint = color)
        }

        // The alignment only positions the lines relative to each other. For example, with Center
        // a shorter second line sits centred under the first line.
        Column(
            modifier = Modifier.padding(horizontal = ZestSpacing.extraSmall),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = getTextAlignment(textAlignment),
        ) {
            Text(
                text = firstLine.toAnnotatedString(),
                color = color,
                style = ZestTextStyle.bodySmallBold,
            )

            // Only null skips the second line. An empty CharSequence still adds a Text.
            if (secondLine != null) {
                Text(
                    text = secondLine.toAnnotatedString(),
                    color = color,
                    style = ZestTextStyle.bodySmallRegular,
                )
            }
        }
    }
}

@Composable
private fun PillTrailingIcon(
    color: Color,
    closeButtonLabel: String?,
    onClick: (() -> Unit)?,
    closeButtonTestTag: String,
) {
    if (onClick != null) {
        // remember keeps the same interaction source across recompositions, so the clickable and
        // its ripple share one set of press states.
        val source = remember { MutableInteractionSource() }

        // The ripple is unbounded with radius extraLarge, so it can spread past the icon's square
        // bounds. The click label and Button role give the close action its accessible name.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_circle_close_outline_24),
            contentDescription = null,
            modifier = Modifier
                .clickable(
                    interactionSource = source,
                    indication = zestRipple(
                        bounded = false,
                        radius = ZestCornerRadius.extraLarge,
                    ),
                    onClickLabel = closeButtonLabel,
                    role = Role.Button,
                    onClick = onClick,
                )
                .testTag(closeButtonTestTag),
            tint = color,
        )
    } else {
        // Without a close action, this 1dp spacer mirrors the leading spacer. The Row keeps three
        // children and the message stays between equal gaps.
        Spacer(Modifier.width(1.dp))
    }
}

/**
 * The when has no else branch, so it must cover every TextAlignment value. Adding a value means
 * adding a branch here.
 */
internal fun getTextAlignment(textAlignment: TextAlignment): Alignment.Horizontal {
    return when (textAlignment) {
        TextAlignment.Start -> Alignment.Start
        TextAlignment.End -> Alignment.End
        TextAlignment.Center -> Alignment.CenterHorizontally
    }
}
