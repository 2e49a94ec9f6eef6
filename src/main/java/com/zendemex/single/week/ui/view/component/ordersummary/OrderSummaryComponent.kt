/*
 * Draws one order summary card by choosing a layout from the OrderSummaryUiModel variant: Upcoming
 * and Paused show a padded header with an optional action, UltimateUnpause shows an illustration,
 * title, message and a primary button, and Empty draws nothing. No state is held here, so every
 * click leaves through the lambdas the caller passes in, and each layout uses only the ones it
 * needs.
 */
package com.zendemex.single.week.ui.view.component.ordersummary

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.presentation.annotatedstring.toAnnotatedString
import com.zendemex.single.week.ui.view.model.OrderSummaryButton
import com.zendemex.single.week.ui.view.model.OrderSummaryHeaderUiModel
import com.zendemex.single.week.ui.view.model.OrderSummaryUiModel

/**
 * Each callback is handed only to the state that uses it, so onChangeMealsClick and
 * onOrderSummaryInfoClick matter only for Upcoming, onViewMenuClick only for Paused, and
 * onUltimateUnpauseClick only for UltimateUnpause.
 */
@Composable
fun OrderSummaryComponent(
    orderSummaryUiModel: OrderSummaryUiModel,
    onChangeMealsClick: () -> Unit,
    onUltimateUnpauseClick: (deliveryDate: String, firstAvailableDeliveryDate: String) -> Unit,
    onOrderSummaryInfoClick: () -> Unit,
    onViewMenuClick: () -> Unit,
) {
    // Empty emits no composable at all, so the card takes no space instead of showing a blank
    // background.
    when (orderSummaryUiModel) {
        is OrderSummaryUiModel.Upcoming -> UpcomingState(
            model = orderSummaryUiModel.header,
            button = orderSummaryUiModel.primaryAction,
            onOrderSummaryInfoClick = onOrderSummaryInfoClick,
            onChangeMealsClick = onChangeMealsClick,
        )

        is OrderSummaryUiModel.Paused -> PausedState(orderSummaryUiModel, onViewMenuClick)
        is OrderSummaryUiModel.UltimateUnpause -> UltimateUnpauseState(
            unpause = orderSummaryUiModel,
            onUltimateUnpauseClick = onUltimateUnpauseClick,
        )

        is OrderSummaryUiModel.Empty -> Unit
    }
}

@Composable
private fun UpcomingState(
    model: OrderSummaryHeaderUiModel,
    button: OrderSummaryButton?,
    onOrderSummaryInfoClick: () -> Unit,
    onChangeMealsClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ZestAliasColor.pageBackgroundAlternative)
            .padding(top = ZestSpacing.small1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header's bottom padding is zero so the gap beneath it comes only from the action's
        // own small2 padding, which keeps the spacing from doubling when a button follows.
        OrderSummaryHeader(
            uiModel = model,
            onInfoClick = onOrderSummaryInfoClick,
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = ZestSpacing.small2,
                    top = ZestSpacing.small2,
                    end = ZestSpacing.small2,
                    bottom = 0.dp,
                ),
        )

        // With no primary action only the header is drawn, and the card ends at the header's text
        // with no padding below it.
        if (button != null) {
            OrderSummaryPrimaryAction(
                primaryAction = button,
                onPrimaryActionClick = onChangeMealsClick,
                modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small2),
            )
        }
    }
}

@Composable
private fun PausedState(paused: OrderSummaryUiModel.Paused, onViewMenuClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ZestAliasColor.pageBackgroundAlternative)
            .padding(top = ZestSpacing.small1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The info tap is wired to an empty lambda, so the info control does nothing in the paused
        // state.
        OrderSummaryHeader(
            uiModel = paused.header,
            onInfoClick = {},
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = ZestSpacing.small2,
                    top = ZestSpacing.small2,
                    end = ZestSpacing.small2,
                    bottom = 0.dp,
                ),
        )
        // This spacer always follows the header, so it still gives a bottom gap when there is no
        // action.
        Spacer(modifier = Modifier.size(ZestSpacing.small2))
        // Only the action's text is read, and the click goes to onViewMenuClick rather than to
        // anything carried by the action.
        paused.action?.let {
            ZestSecondaryButton(
                text = it.text,
                modifier = Modifier.fillMaxWidth().padding(horizontal = ZestSpacing.small1),
                onClick = onViewMenuClick,
            )
            // A second spacer sits below the button, so a paused card with an action ends with
            // small2 space under the button as well as above it.
            Spacer(modifier = Modifier.size(ZestSpacing.small2))
        }
    }
}

@Composable
private fun UltimateUnpauseState(
    unpause: OrderSummaryUiModel.UltimateUnpause,
    onUltimateUnpauseClick: (deliveryDate: String, firstAvailableDeliveryDate: String) -> Unit,
) {
    // The background comes before the padding in the chain, so the padded area is tinted as well.
    Column(
        modifier = Modifier.background(ZestAliasColor.pageBackgroundAlternative)
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.small2, vertical = ZestSpacing.medium1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it, and its size is fixed at 148 by 100 dp whatever the image's own
        // bounds.
        Image(
            painter = painterResource(unpause.image),
            contentDescription = null,
            modifier = Modifier.size(width = 148.dp, height = 100.dp),
        )
        Spacer(modifier = Modifier.size(ZestSpacing.small2))
        Text(text = unpause.title, style = ZestTextStyle.headlineMedium)
        Spacer(modifier = Modifier.size(ZestSpacing.small2))
        Text(unpause.message.toAnnotatedString(), style = ZestTextStyle.bodyMediumRegular)
        Spacer(modifier = Modifier.size(ZestSpacing.medium1))
        // The click passes deliveryDate first and firstAvailableDeliveryDate second, which matches
        // the callback's parameter order, and both are read from the model shown in the current
        // composition.
        ZestPrimaryButton(
            text = unpause.primaryActionText,
            onClick = {
                onUltimateUnpauseClick(
                    unpause.deliveryDate,
                    unpause.firstAvailableDeliveryDate,
                )
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
