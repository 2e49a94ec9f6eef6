/*
 * Renders a card of saved payment tokens, followed by an add-payment-method row and, unless the
 * default token is being updated, a divider, a disclaimer and an update button.
 * PaymentTokenComponent pads the card inside a Box and adds LoadingScreen on top while loading.
 * PaymentTokensCard combines isUpdatingDefaultToken and isLoading into one read-only flag. That
 * flag disables the token rows and dims and guards the add row, through opacityModifier. No state
 * is held here: every value and callback comes from the parameters on each recomposition, and the
 * callbacks are passed straight down to the rows and the button.
 */
package com.zendemex.payment.token.component.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.component.divider.ZestDivider
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.payment.token.component.ui.model.PaymentTokenComponentUiModel
import com.zendemex.payment.token.component.ui.model.PaymentTokenRowUiModel
import com.zendemex.payment.token.component.ui.model.UpdateButtonUiModel
import com.zendemex.payment.token.component.ui.screen.component.PaymentTokenRow
import com.zendemex.sharedui.R

/**
 * Public entry point, which only adds outer padding and the loading overlay. All list and button
 * content is built by PaymentTokensCard.
 */
@Composable
fun PaymentTokenComponent(
    isUpdatingDefaultToken: Boolean,
    isLoading: Boolean,
    uiModel: PaymentTokenComponentUiModel,
    onPaymentMethodChosen: (PaymentTokenRowUiModel) -> Unit,
    onTrashIconClick: (PaymentTokenRowUiModel) -> Unit,
    onAddPaymentMethodClick: () -> Unit,
    onUpdateButtonClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ZestSpacing.small_2,
                top = ZestSpacing.small_1,
                end = ZestSpacing.small_2,
                bottom = 0.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        PaymentTokensCard(
            paymentTokens = uiModel,
            isUpdatingDefaultToken = isUpdatingDefaultToken,
            isLoading = isLoading,
            onPaymentMethodChosen = onPaymentMethodChosen,
            onTrashIconClick = onTrashIconClick,
            onAddPaymentMethodClick = onAddPaymentMethodClick,
            onUpdateButtonClick = onUpdateButtonClick
        )

        // The card stays composed while loading. LoadingScreen is emitted after it in the Box, so
        // it is stacked above the card and centred by the Box's contentAlignment.
        if (isLoading) {
            LoadingScreen()
        }
    }
}

@Composable
private fun PaymentTokensCard(
    isUpdatingDefaultToken: Boolean,
    isLoading: Boolean,
    paymentTokens: PaymentTokenComponentUiModel,
    onPaymentMethodChosen: (PaymentTokenRowUiModel) -> Unit,
    onTrashIconClick: (PaymentTokenRowUiModel) -> Unit,
    onAddPaymentMethodClick: () -> Unit,
    onUpdateButtonClick: () -> Unit
) {
    // Either flag alone makes the list read-only. For example, isUpdatingDefaultToken = false with
    // isLoading = true gives true, so every row gets isDisabled and the add row is dimmed and
    // ignores clicks.
    val isReadOnlyModeActive = isUpdatingDefaultToken || isLoading
    ZestStaticCard(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Functional.neutral100,
                shape = RoundedCornerShape(ZestCornerRadius.medium)
            )
            .border(
                width = ZestOutline.none,
                color = Functional.neutral400,
                shape = RoundedCornerShape(ZestCornerRadius.medium)
            )
    ) {
        LazyColumn(
            modifier = Modifier.testTag("PaymentTokenList"),
            contentPadding = PaddingValues(
                horizontal = ZestSpacing.small_2,
                vertical = ZestSpacing.small_2
            )
        ) {
            // The position comes from indexOf on the same list, so the third token gets the test
            // tag "PaymentTokenRow2".
            items(paymentTokens.paymentMethods) { paymentToken ->
                val paymentTokenPosition = paymentTokens.paymentMethods.indexOf(paymentToken)
                // Two separate flags reach each row: isReadOnly follows the token's own isDefault,
                // while isDisabled follows the card-wide read-only state.
                PaymentTokenRow(
                    uiModel = paymentToken,
                    isReadOnly = paymentToken.isDefault,
                    defaultLabel = paymentTokens.defaultLabel,
                    expiredLabel = paymentTokens.expiredLabel,
                    onPaymentMethodChosen = onPaymentMethodChosen,
                    onTrashIconClick = onTrashIconClick,
                    isDisabled = isReadOnlyModeActive,
                    testTag = "PaymentTokenRow$paymentTokenPosition"
                )
            }

            // The add row is always emitted after the tokens, even when paymentMethods is empty,
            // so the list never has zero items.
            item {
                AddNewPaymentTokenRow(
                    paymentTokens.addPaymentMethodButton,
                    onAddPaymentMethodClick,
                    isReadOnlyMode = isReadOnlyModeActive
                )
            }

            // While the default token is being updated, the divider, disclaimer and button are
            // left out entirely rather than dimmed. When only isLoading is set, they stay in the
            // list at reduced opacity.
            if (!isUpdatingDefaultToken) {
                // One modifier is built once and shared by the divider, disclaimer and button, so
                // all three dim together. With isLoading = true they are drawn at alpha 0.4.
                val modifier = Modifier.opacityModifier(isLoading)
                item {
                    ZestDivider(
                        modifier = modifier.padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = ZestSpacing.extraSmall
                        )
                    )
                }

                item {
                    PaymentTokenDisclaimer(
                        disclaimerText = paymentTokens.disclaimerText,
                        modifier = modifier
                    )
                }

                item {
                    ActionButton(
                        model = paymentTokens.buttonUiModel,
                        modifier = modifier,
                        onClick = onUpdateButtonClick
                    )
                }
            }
        }
    }
}

/**
 * The row stays clickable in every mode. Read-only mode dims it and drops the callback inside the
 * click handler, instead of removing the clickable modifier.
 */
@Composable
private fun AddNewPaymentTokenRow(
    addPaymentMethodButtonLabel: String,
    onClick: () -> Unit,
    isReadOnlyMode: Boolean
) {
    val baseModifier = Modifier
        .opacityModifier(isReadOnlyMode)
    // Both the plus icon and the label use this same interactive foreground colour, the icon
    // through a tint filter.
    val color = ZestAliasColor.interactiveForegroundDefault

    Row(
        modifier = baseModifier
            .testTag("AddPaymentMethod")
            .fillMaxWidth()
            .height(ZestSpacing.extraLarge_1)
            .clickable {
                if (!isReadOnlyMode) {
                    onClick()
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Leading inset so the icon does not sit flush against the row's start edge.
        Spacer(modifier = Modifier.width(ZestSpacing.small_2))

        // contentDescription is null because the label next to it carries the meaning. The offset
        // moves the icon only when drawn, so the Text's position in the Row is unaffected.
        Image(
            painter = painterResource(id = R.drawable.ic_plus_outline_24),
            contentDescription = null,
            modifier = baseModifier.offset(x = ZestSpacing.extraExtraSmall, y = 0.dp),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(color)
        )

        Text(
            text = addPaymentMethodButtonLabel,
            modifier = baseModifier
                .padding(
                    start = ZestSpacing.medium_1,
                    top = ZestSpacing.small_2,
                    end = 0.dp,
                    bottom = ZestSpacing.small_2
                ),
            color = color,
            style = ZestTextStyle.bodyMediumBold
        )
    }
}

/**
 * The caller's modifier carries the opacity, and the vertical padding here is added after it.
 * Start and end stay at zero because the LazyColumn's contentPadding already insets it
 * horizontally.
 */
@Composable
private fun PaymentTokenDisclaimer(disclaimerText: String, modifier: Modifier = Modifier) {
    Text(
        text = disclaimerText,
        modifier = modifier
            .padding(
                start = 0.dp,
                top = ZestSpacing.small_2,
                end = 0.dp,
                bottom = ZestSpacing.small_2
            ),
        color = ZestGlobalColor.black,
        style = ZestTextStyle.bodySmallRegular
    )
}

/**
 * Stretches the primary button to the full width and tags it so tests can find it by
 * "PaymentTokenUpdateCTA".
 */
@Composable
private fun ActionButton(
    model: UpdateButtonUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Only UpdateButtonUiModel.isEnabled decides the button state. isLoading only dims the button
    // through the modifier.
    val state = if (model.isEnabled) {
        ZestButtonState.Enabled
    } else {
        ZestButtonState.Disabled
    }

    ZestPrimaryButton(
        text = model.buttonText,
        onClick = { onClick() },
        modifier = modifier.fillMaxWidth(),
        state = state,
        testTag = ButtonTestTags("PaymentTokenUpdateCTA")
    )
}

/**
 * Returns this modifier followed by an alpha layer. Passing true gives alpha 0.4f, so content is
 * drawn at 40% opacity; false gives 1.0f, which leaves it unchanged. It does not block input on
 * its own, so callers still need to guard clicks themselves, as AddNewPaymentTokenRow does.
 */
fun Modifier.opacityModifier(withOptacity: Boolean) = run {
    val opacity = if (withOptacity) 0.4f else 1.0f
    this.alpha(opacity)
}
