/*
 * Renders the delivery section of the editable order summary with Jetpack Compose. The public
 * composable gets a Hilt view model, collects its per-week flow of DeliverySectionUiModel as
 * state, and composes nothing until a model has been emitted. The private overload draws a title
 * and an HTML ordering message, then either a tappable inline banner for Action models or an HTML
 * delivery message for Info models. A tap on the banner first reports the click for the week to
 * the view model, then runs the caller's callback.
 */
package com.zendemex.food.editableordersummary.components.delivery.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.core.text.HtmlCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.food.editableordersummary.components.delivery.ui.DeliverySectionUiModel
import com.zendemex.food.editableordersummary.components.delivery.ui.DeliverySectionViewModel
import com.zendemex.food.menu.api.WeekId

@Composable
public fun DeliverySection(
    weekId: WeekId,
    onEditDeliveryClicked: () -> Unit,
    model: DeliverySectionViewModel = hiltViewModel(),
) {
    // The initial value is null, so the let block is skipped and the section stays empty until the
    // flow emits. Note that observe receives the raw id while tracking receives the whole WeekId.
    model.observe(weekId.id).collectAsState(null).value?.let { uiModel ->
        DeliverySection(
            model = uiModel,
            onEditDeliveryClicked = {
                model.trackEditDeliveryBannerClick(weekId)
                onEditDeliveryClicked()
            },
        )
    }
}

/**
 * Chosen over the public overload because the model argument is a DeliverySectionUiModel rather
 * than a WeekId. It only lays out the model and has no view model dependency.
 */
@Composable
private fun DeliverySection(
    model: DeliverySectionUiModel,
    onEditDeliveryClicked: () -> Unit,
) = Column(
    modifier =
    Modifier
        .fillMaxWidth()
        .testTag("CART_DELIVERY_SECTION__COMPONENT")
        .padding(start = ZestSpacing.small_2, end = ZestSpacing.small_2),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    Text(
        modifier = Modifier.testTag("CART_DELIVERY_SECTION__TITLE"),
        text = model.title,
        style = ZestTextStyle.headlineMedium.copy(fontWeight = FontWeight.W500),
    )
    Spacer(Modifier.size(ZestSpacing.extraSmall))
    // The order message is parsed as legacy-mode HTML and converted to an AnnotatedString, so its
    // tags show as styling instead of literal text.
    Text(
        modifier = Modifier.testTag("CART_DELIVERY_SECTION__ORDERING_MESSAGE"),
        text = HtmlCompat.fromHtml(model.orderMessage, HtmlCompat.FROM_HTML_MODE_LEGACY).toAnnotatedString(),
        style = ZestTextStyle.bodyMediumRegular,
    )
    // Only the Action and Info cases add content here. Any other model gets just the title and
    // ordering message.
    when (model) {
        is DeliverySectionUiModel.Action -> InlineMessageMessage(
            message = model.editDelivery,
            onEditDeliveryClicked = onEditDeliveryClicked,
        )

        is DeliverySectionUiModel.Info ->
            Text(
                modifier = Modifier.testTag("CART_DELIVERY_SECTION__DELIVERY_MESSAGE"),
                text = HtmlCompat.fromHtml(model.deliveryMessage, HtmlCompat.FROM_HTML_MODE_LEGACY).toAnnotatedString(),
                style = ZestTextStyle.bodyMediumRegular,
            )
    }
    // The trailing spacer follows either branch, so both cases end with the same bottom gap.
    Spacer(Modifier.size(ZestSpacing.extraSmall))
}

@Composable
private fun InlineMessageMessage(
    message: DeliverySectionUiModel.InlineMessage,
    onEditDeliveryClicked: () -> Unit,
) {
    // Padding is applied before the background and clickable, so the top and bottom gaps lie
    // outside both the gray rounded shape and the touch area. The whole remaining row, including
    // icon, texts and CTA, triggers the callback.
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(top = ZestSpacing.small_1, bottom = ZestSpacing.extraExtraSmall)
            .background(
                color = ZestGlobalColor.gray200,
                shape = RoundedCornerShape(ZestCornerRadius.small),
            )
            .clickable(onClick = onEditDeliveryClicked),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon has a null content description, so accessibility services skip it and read only
        // the texts.
        Icon(
            painter = painterResource(id = message.icon),
            contentDescription = null,
            tint = ZestColor.Functional.neutral800,
            modifier = Modifier
                .padding(start = ZestSpacing.small_2)
                .align(Alignment.CenterVertically),
        )
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = ZestSpacing.extraSmall, vertical = ZestSpacing.extraSmall)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.testTag("CART_DELIVERY_SECTION__INFO_TITLE"),
                text = message.title,
                style = ZestTextStyle.bodyMediumRegular.copy(color = ZestColor.Functional.neutral800),
            )
            Spacer(Modifier.size(ZestSpacing.extraSmall))
            Text(
                modifier = Modifier.testTag("CART_DELIVERY_SECTION__INFO_MESSAGE"),
                text = message.message,
                style = ZestTextStyle.bodyMediumBold.copy(color = ZestColor.Functional.neutral800),
            )
        }
        // With weight 1f the CTA takes all width left after the icon and the wrap-content column.
        // TextAlign.End then pins its text to the right edge, inset by the end padding.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
                .padding(end = ZestSpacing.small_2)
                .testTag("CART_DELIVERY_SECTION__INFO_CTA"),
            text = message.cta,
            style = ZestTextStyle.bodyMediumBold.copy(color = ZestColor.Functional.neutral800),
            textAlign = TextAlign.End,
        )
    }
}
