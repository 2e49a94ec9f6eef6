/*
 * Renders a top-up offers drawer as one scrolling LazyColumn: a header with an icon, one
 * selectable row per offer, and a footer with the payment method, bulleted disclaimers and a
 * call-to-action button. All data comes from TopUpOffersDrawerUiModel, and no selection is held
 * here. Rows only report clicks through onOfferClick, and the button finds the chosen offer by
 * scanning offerList for isSelected, so the caller must supply a model with updated flags for a
 * pick to show or be submitted. The terms link works through a "terms and condition" string
 * annotation on disclaimerTwo, which both touch and accessibility clicks check.
 */
package com.zendemex.features.topupwallet.ui.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendemex.core.paymentmethoddetail.ui.model.PaymentMethodUiModel
import com.zendemex.core.paymentmethoddetail.ui.view.PaymentMethodComponent
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.label.ZestLabel
import com.zendemex.design.component.radiobutton.ZestRadioButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.topupwallet.ui.model.TopUpOfferUiModel
import com.zendemex.features.topupwallet.ui.model.TopUpOffersDrawerUiModel
import com.zendemex.features.topupwallet.ui.mvi.model.CtaButtonState

/**
 * Header, offer rows and footer are separate lazy items, so the whole drawer scrolls as one list,
 * with extraSmall spacing between every pair of items.
 */
@Composable
fun TopUpWalletOffersSelectionDrawer(
    drawerUiModel: TopUpOffersDrawerUiModel,
    onCtaButtonClick: (TopUpOfferUiModel) -> Unit,
    onOfferClick: (TopUpOfferUiModel) -> Unit,
    onTermsAndConditionClicked: () -> Unit,
) {
    // Until the offers load, the drawer has nothing to show (its empty state names no icon or payment method).
    if (drawerUiModel == TopUpOffersDrawerUiModel.EMPTY) return
    LazyColumn(
        modifier = Modifier
            .testTag("TOP_UP_OFFERS_TAG_COMPONENT")
            .background(ZestColor.Functional.neutral100)
            .padding(
                horizontal = ZestSpacing.small2,
                vertical = ZestSpacing.small1,
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.extraSmall),
    ) {
        item {
            RenderHeaderView(
                header = drawerUiModel.header,
                icon = drawerUiModel.icon,
                description = drawerUiModel.description
            )
        }

        // Rows follow offerList order, and each forwards its own model when clicked.
        items(items = drawerUiModel.offerList) {
            TopUpOfferOptionView(it, onOfferClick)
        }

        item {
            RenderFooter(
                drawerUiModel = drawerUiModel,
                onCtaButtonClick = onCtaButtonClick,
                onTermsAndConditionClicked = onTermsAndConditionClicked
            )
        }
    }
}

@Composable
private fun RenderDisclaimer(
    model: TopUpOffersDrawerUiModel,
    onTermsAndConditionClicked: () -> Unit,
) {
    // Appending an AnnotatedString after the three-character bullet prefix keeps its annotations
    // but shifts them by three. Click offsets are measured against this built string, so an
    // annotation at 10..28 in the model text is found at 13..31.
    val disclaimerTwo = buildAnnotatedString {
        append("\u2022  ")
        append(model.disclaimerTwo)
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        TextWithDisclaimer(model.disclaimerOne)
        TextWithDisclaimer(model.disclaimerOrderSummary)
        // Only this disclaimer is clickable; the other two are plain Text. Touch and accessibility
        // clicks both reach onDisclaimerClick but search different ranges.
        ClickableText(
            text = disclaimerTwo,
            modifier = Modifier
                .focusable()
                .semantics {
                    // Uses the model text without the bullet, so screen readers do not announce
                    // the bullet character.
                    contentDescription = model.disclaimerTwo.text
                    role = Role.Button
                    // An accessibility click has no tap position, so the whole string, 0 to
                    // length, is searched. Any terms annotation anywhere in disclaimerTwo fires
                    // the callback.
                    onClick {
                        onDisclaimerClick(
                            disclaimerTwo = disclaimerTwo,
                            startOffset = 0,
                            endOffset = disclaimerTwo.length,
                            onTermsAndConditionClicked = onTermsAndConditionClicked
                        )
                    }
                },
            style = ZestTextStyle.bodyExtraSmallRegular,
            onClick = {
                onDisclaimerClick(
                    disclaimerTwo = disclaimerTwo,
                    startOffset = it,
                    endOffset = it,
                    onTermsAndConditionClicked = onTermsAndConditionClicked
                )
            }
        )
    }
}

/**
 * Returns true only when an annotation tagged "terms and condition" overlaps the given range and
 * the callback has run. The Boolean is the handled result for the semantics onClick; the
 * ClickableText handler discards it.
 */
private fun onDisclaimerClick(
    disclaimerTwo: AnnotatedString,
    startOffset: Int,
    endOffset: Int,
    onTermsAndConditionClicked: () -> Unit,
): Boolean {
    // For a tap, start equals end, so only an annotation covering the tapped character matches.
    // The tag must exactly match the one set when the model's string was built. Overlapping
    // matches still fire the callback only once.
    disclaimerTwo.getStringAnnotations(
        tag = "terms and condition",
        start = startOffset,
        end = endOffset
    ).firstOrNull()?.let {
        onTermsAndConditionClicked()
        return true
    }
    return false
}


/**
 * Footer order is fixed: payment method, the three disclaimers, a small1 spacer, then the
 * full-width button.
 */
@Composable
fun RenderFooter(
    drawerUiModel: TopUpOffersDrawerUiModel,
    onCtaButtonClick: (TopUpOfferUiModel) -> Unit,
    onTermsAndConditionClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ZestColor.Functional.neutral100),
    ) {
        RenderPaymentMethod(drawerUiModel.paymentMethodUiModel)
        RenderDisclaimer(drawerUiModel, onTermsAndConditionClicked)
        Spacer(modifier = Modifier.height(ZestSpacing.small1))
        // The full offer list is passed so the button can resolve the selected offer from the
        // current model.
        RenderActionButton(
            buttonText = drawerUiModel.buttonText,
            onCtaButtonClick = onCtaButtonClick,
            ctaButtonState = drawerUiModel.ctaButtonState,
            offers = drawerUiModel.offerList
        )
    }
}

/**
 * icon must be a real drawable id, because painterResource loads it whenever this composes.
 */
@Composable
internal fun RenderHeaderView(
    header: String,
    @DrawableRes icon: Int,
    description: String,
) {
    Column(
        modifier = Modifier
            .padding(vertical = ZestSpacing.extraSmall),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative. Crop fills the 104dp square and
        // trims edges when the drawable's aspect ratio differs.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(104.dp)
                .align(alignment = Alignment.CenterHorizontally),
            contentScale = ContentScale.Crop
        )

        // focusable lets keyboard and accessibility focus stop on the heading and the description.
        Text(
            text = header,
            style = ZestTextStyle.headlineMedium,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(top = ZestSpacing.small1)
                .focusable(),
        )

        Text(
            text = description,
            style = ZestTextStyle.bodyMediumRegular,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = ZestSpacing.small1)
                .wrapContentWidth()
                .wrapContentHeight()
                .focusable()
        )
    }
}

@Composable
private fun RenderPaymentMethod(model: PaymentMethodUiModel) {
    // The full-width Column is what gives align(End) room to push the payment method to the right
    // edge.
    Column(modifier = Modifier.fillMaxWidth()) {
        PaymentMethodComponent(
            model,
            modifier = Modifier.align(Alignment.End),
            paymentMethodTextStyle = ZestTextStyle.bodySmallRegular
        )
    }
}

@Composable
internal fun TopUpOfferOptionView(
    model: TopUpOfferUiModel,
    onOfferClick: (TopUpOfferUiModel) -> Unit,
) {
    // A selected row gets a primary100 fill and a medium outline, an unselected one neutral100 and
    // a small outline. The border colour is primary600 either way.
    val backgroundFillColor = if (model.isSelected) {
        ZestColor.Functional.primary100
    } else ZestColor.Functional.neutral100
    val bodderWidth = if (model.isSelected) {
        ZestOutline.medium
    } else ZestOutline.small

    // The row and its radio button both call onOfferClick with the same model, so tapping either
    // has one effect. Neither changes the selection by itself.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(backgroundFillColor)
            .border(
                width = bodderWidth,
                color = ZestColor.Functional.primary600,
                shape = RoundedCornerShape(
                    size = ZestCornerRadius.small
                )
            )
            .clickable { onOfferClick(model) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ZestRadioButton(
            selected = model.isSelected,
            onClick = { onOfferClick(model) },
            modifier = Modifier.align(Alignment.CenterVertically)
        )
        // weight(1f) gives the label all remaining width, which keeps the discount badge at the
        // row's end.
        Text(
            text = model.optionLabel,
            style = ZestTextStyle.bodyMediumRegular,
            color = ZestColor.Functional.primary600,
            modifier = Modifier
                .weight(1f)
                .padding(start = ZestSpacing.extraExtraSmall)
        )
        // An empty discountLabel hides the badge entirely.
        if (model.discountLabel.isNotEmpty()) {
            DiscountLabel(model.discountLabel)
        }
    }
}

@Composable
private fun RenderActionButton(
    buttonText: String,
    ctaButtonState: CtaButtonState,
    onCtaButtonClick: (TopUpOfferUiModel) -> Unit,
    offers: List<TopUpOfferUiModel>,
) {
    // find returns the first offer flagged isSelected. If none is flagged, a click does nothing,
    // even when the button shows as enabled.
    val selectedOffer = offers.find { it.isSelected }
    // Enabled, disabled or loading comes only from ctaButtonState, not from whether an offer is
    // selected.
    val buttonState = getButtonState(ctaButtonState)
    ZestPrimaryButton(
        text = buttonText,
        modifier = Modifier.fillMaxWidth()
            .testTag("TOP_UP_OFFERS_BUTTON"),
        onClick = {
            if (selectedOffer != null) {
                onCtaButtonClick(selectedOffer)
            }
        },
        buttonState = buttonState,
    )
}

/**
 * Declared on ColumnScope so it can use align(Start) inside the disclaimer Column. It uses the
 * same bullet prefix as disclaimerTwo so the three bullets line up.
 */
@Composable
private fun ColumnScope.TextWithDisclaimer(
    text: String,
) {
    Text(
        text = buildAnnotatedString {
            append("\u2022  ")
            append(text)
        },
        style = ZestTextStyle.bodyExtraSmallRegular,
        textAlign = TextAlign.Start,
        modifier = Modifier
            .focusable()
            .wrapContentWidth()
            .wrapContentHeight()
            .align(Alignment.Start)
    )
}

/**
 * Declared on RowScope so the badge can centre itself vertically in the offer row. It draws
 * neutral100 text on an error600 background.
 */
@Composable
private fun RowScope.DiscountLabel(discountLabel: String) {
    ZestLabel(
        text = discountLabel,
        modifier = Modifier.padding(end = ZestSpacing.small1)
            .align(Alignment.CenterVertically),
        backgroundColor = ZestColor.Functional.error600,
        textColor = ZestColor.Functional.neutral100
    )
}

/**
 * Maps each CtaButtonState one-to-one onto a design-system state. As an expression with no else
 * branch, the when must cover every value, so a new CtaButtonState needs a branch here.
 */
private fun getButtonState(buttonState: CtaButtonState) = when (buttonState) {
    CtaButtonState.ENABLED -> ZestButtonState.Enabled
    CtaButtonState.DISABLED -> ZestButtonState.Disabled
    CtaButtonState.LOADING -> ZestButtonState.Loading
}
