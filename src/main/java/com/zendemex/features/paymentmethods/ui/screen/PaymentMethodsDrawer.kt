/*
 * Renders a payment-method drawer in Jetpack Compose as either a progress indicator or a header
 * followed by a rounded card with one clickable row per payment method. The public entry picks
 * between those two states. The list view draws the header layout that matches the header model's
 * type, then a row for each item. Each row hands its own model back through the shared click
 * callback. Nothing here holds state: the caller supplies the list, the header model and the
 * loading flag, and decides what a click does.
 */
package com.zendemex.features.paymentmethods.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.paymentmethods.R
import com.zendemex.features.paymentmethods.ui.model.PaymentDrawerHeaderUiModel
import com.zendemex.features.paymentmethods.ui.model.PaymentMethodUiModel

/**
 * While showProgressBar is true, neither the header nor the rows are composed at all, so no row
 * click can reach onPaymentMethodClick during loading.
 */
@Composable
fun PaymentMethodsDrawer(
    list: List<PaymentMethodUiModel>,
    drawerHeaderUiModel: PaymentDrawerHeaderUiModel,
    showProgressBar: Boolean,
    onPaymentMethodClick: (PaymentMethodUiModel) -> Unit,
) {
    if (showProgressBar) {
        PaymentProgressBar()
    } else {
        PaymentMethodsListView(list, drawerHeaderUiModel, onPaymentMethodClick)
    }
}

@Composable
private fun PaymentMethodsListView(
    list: List<PaymentMethodUiModel>,
    drawerHeaderUiModel: PaymentDrawerHeaderUiModel,
    onPaymentMethodClick: (PaymentMethodUiModel) -> Unit,
) {
    // The outer column spans the full width but only takes the height of its content. Its test tag
    // lets UI tests find the whole component.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = ZestAliasColor.pageBackgroundDefault)
            .padding(
                start = ZestSpacing.small2,
                top = ZestSpacing.large1,
                end = ZestSpacing.small2,
                bottom = ZestSpacing.medium2,
            ).testTag("PAYMENT_METHOD_COMPONENT"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        PaymentMethodsHeaderView(drawerHeaderUiModel)
        // The border has zero width and the same color and shape as the background, so the card's
        // edge comes only from the rounded background fill.
        Column(
            modifier = Modifier
                .background(
                    color = ZestAliasColor.elevationLevel1,
                    shape = RoundedCornerShape(ZestCornerRadius.medium),
                ).border(
                    width = ZestOutline.none,
                    color = ZestAliasColor.elevationLevel1,
                    shape = RoundedCornerShape(ZestCornerRadius.medium),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // An empty list still shows the header above an empty rounded card with no rows.
            list.forEach { item ->
                PaymentMethodRow(item, onPaymentMethodClick)
            }
        }
    }
}

@Composable
private fun PaymentMethodRow(
    item: PaymentMethodUiModel,
    onPaymentMethodClick: (PaymentMethodUiModel) -> Unit,
) {
    // Padding comes before clickable in the modifier chain, so the touch area is the row content
    // inside the padding. The test tag is the payment method type's string form, so two items of
    // the same type share a tag.
    Row(
        modifier = Modifier
            .padding(
                horizontal = ZestSpacing.extraSmall,
                vertical = ZestSpacing.small1,
            ).testTag(item.paymentMethodType.toString())
            .clickable { onPaymentMethodClick(item) },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is fitted into a fixed 40 by 24 dp box and cropped to fill it. Its end padding
        // sits inside that box. It has no content description, so accessibility services skip it.
        Image(
            painter = painterResource(id = item.icon),
            contentDescription = null,
            modifier = Modifier
                .height(24.dp)
                .width(40.dp)
                .padding(end = ZestSpacing.extraExtraSmall),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.width(ZestSpacing.extraSmall))
        Column(
            modifier = Modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                style = ZestTextStyle.bodyMediumRegular,
            )
            // An empty subtitle skips both the spacer and the second text, so a title-only row
            // gets no extra gap below it.
            if (item.subtitle.isNotEmpty()) {
                Spacer(Modifier.height(ZestSpacing.extraExtraSmall))
                Text(
                    text = item.subtitle,
                    style = ZestTextStyle.bodyExtraSmallRegular,
                )
            }
        }
        Spacer(Modifier.width(ZestSpacing.extraSmall))
        // weight(1f) gives the chevron all leftover row width, and CenterEnd pins the icon to the
        // right edge whatever the title length.
        Image(
            painterResource(id = R.drawable.ic_chevron_right_outline_24),
            contentDescription = "Tap to enter details",
            modifier = Modifier.weight(1f),
            alignment = Alignment.CenterEnd,
        )
    }
}

@Suppress("MagicNumber")
@Composable
private fun PaymentMethodsHeaderView(drawerHeaderUiModel: PaymentDrawerHeaderUiModel) {
    // Each header model type gets its own layout: a single left-aligned line, a centered
    // illustration block, or nothing.
    when (drawerHeaderUiModel) {
        is PaymentDrawerHeaderUiModel.ChangePaymentMethod ->
            Text(
                text = drawerHeaderUiModel.header,
                modifier = Modifier
                    .padding(bottom = ZestSpacing.medium2)
                    .fillMaxWidth(),
                textAlign = TextAlign.Left,
                maxLines = 1,
                style = ZestTextStyle.headlineMedium,
            )

        is PaymentDrawerHeaderUiModel.Reactivation ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(bottom = ZestSpacing.small2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The illustration and both texts are centered. The header and sub-header may each
                // wrap to two lines, unlike the one-line header of ChangePaymentMethod.
                Image(
                    painter = painterResource(id = R.drawable.ic_delivery_change),
                    contentDescription = null,
                    alignment = Alignment.Center,
                )
                Text(
                    text = drawerHeaderUiModel.header,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ZestSpacing.small2),
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    style = ZestTextStyle.headlineMedium,
                )
                Text(
                    text = drawerHeaderUiModel.subHeader,
                    modifier = Modifier
                        .padding(top = ZestSpacing.extraSmall)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    style = ZestTextStyle.bodyMediumRegular,
                )
            }

        // With no header, the card starts directly below the outer column's top padding.
        PaymentDrawerHeaderUiModel.Empty -> {
            // no op
        }
    }
}
