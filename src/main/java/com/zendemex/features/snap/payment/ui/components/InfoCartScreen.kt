/*
 * Renders a flat, full-width information card for a payment step from an InfoCartUiModel: an
 * illustration, a centered title and description, an icon-and-text note, then a primary pay action
 * above a tertiary edit action. InfoCartScreen is the only entry point, and every other composable
 * here is a private piece that it stacks top to bottom, with fixed spacers between them. Data
 * flows one way, from the model into each piece, and the two click callbacks are handed straight
 * through to the two buttons.
 */
package com.zendemex.features.snap.payment.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestTertiaryButton
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.snap.payment.ui.mvi.model.InfoCartUiModel

@Composable
internal fun InfoCartScreen(
    uiModel: InfoCartUiModel,
    onPayClick: () -> Unit,
    onEditClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Holding the callbacks through rememberUpdatedState means the value read here is whatever
    // lambda the caller passed in its most recent composition.
    val payClick by rememberUpdatedState(onPayClick)
    val editClick by rememberUpdatedState(onEditClick)
    // Zero corner radius, zero elevation and the page background colour make the card draw flat,
    // without rounded corners or a shadow.
    ZestStaticCard(
        modifier = modifier,
        shape = RoundedCornerShape(ZestCornerRadius.none),
        style = CardStyle.Elevated(ZestElevation.none),
        backgroundColor = ZestAliasColor.pageBackgroundDefault
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ZestSpacing.medium1),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            EbtIllustration(
                iconRes = uiModel.illustrationRes,
                contentDescription = uiModel.illustrationContentDescription
            )
            // Medium spacers separate the illustration and the button group from the text, while
            // small spacers sit between the text blocks and between the two buttons.
            SpacerMedium()
            Title(uiModel.title)
            SpacerSmall()
            Description(uiModel.description)
            SpacerSmall()
            InfoRow(
                text = uiModel.tooltip,
                iconRes = uiModel.infoIconRes
            )
            SpacerMedium()
            PrimaryButton(
                text = uiModel.payCtaLabel,
                onClick = payClick
            )
            SpacerSmall()
            TertiaryButton(
                text = uiModel.editCtaLabel,
                onClick = editClick
            )
        }
    }
}

@Composable
private fun InfoRow(
    text: String,
    iconRes: Int
) {
    // Merging descendants makes the icon and the text a single accessibility node; since the icon
    // has no content description, only the text is announced.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                // Managing focus at row level
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(ZestSpacing.small2)
        )
        Spacer(modifier = Modifier.width(ZestSpacing.extraSmall))
        // With softWrap off, the text breaks only at explicit newlines, so maxLines limits those
        // lines to three and a long single line is cut with an ellipsis.
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 3,
            style = ZestTextStyle.bodySmallRegular
        )

    }
}

@Composable
private fun EbtIllustration(
    @DrawableRes iconRes: Int,
    contentDescription: String,
    size: Dp = ZestSpacing.extraLarge2
) {
    // Because padding comes after size, it is applied inside the fixed square, which shrinks the
    // drawn area and pushes the image down and away from the end edge; Crop then scales the image
    // to fill that smaller area.
    Image(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        modifier = Modifier
            .size(size)
            .padding(
                top = ZestSpacing.extraSmall,
                end = ZestSpacing.extraExtraSmall
            ),
        contentScale = ContentScale.Crop
    )
}

@Composable
private fun Title(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                // Marking the title as a heading lets screen reader users jump to it when
                // navigating by headings.
                heading()
            },
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 2,
        style = ZestTextStyle.headlineMedium.copy(fontWeight = FontWeight.Bold)
    )
}

@Composable
private fun Description(text: AnnotatedString) {
    // The description is an AnnotatedString, so any styled spans from the model are kept. Centre
    // alignment and the four-line cap apply to the whole block.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 4,
        style = ZestTextStyle.bodyMediumRegular
    )
}

@Composable
private fun PrimaryButton(
    text: String,
    onClick: () -> Unit
) {
    // Passing explicit colours sets this button's background and content colours instead of
    // relying on the component's defaults.
    ZestPrimaryButton(
        text = text,
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                // Setting the Button role explicitly makes accessibility services announce this
                // element as a button.
                role = Role.Button
            },
        colors = ZestButtonColors(
            backgroundColor = ZestColor.Functional.primary600,
            contentColor = ZestColor.Functional.neutral100
        )
    )
}

@Composable
private fun TertiaryButton(
    text: String,
    onClick: () -> Unit
) {
    ZestTertiaryButton(
        text = text,
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                role = Role.Button
            }
    )
}

/**
 * The small gap used between the text blocks and between the two buttons.
 */
@Composable
private fun SpacerSmall() = Spacer(modifier = Modifier.height(ZestSpacing.small1))

/**
 * The medium gap, the same size as the column's padding, used around the illustration and the
 * button group.
 */
@Composable
private fun SpacerMedium() = Spacer(modifier = Modifier.height(ZestSpacing.medium1))
