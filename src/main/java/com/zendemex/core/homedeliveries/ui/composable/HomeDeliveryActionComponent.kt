/*
 * Renders the action area of a home delivery item as a full-width column and picks a layout from
 * the HomeDeliveryActionsUiModel case it receives. HomeDeliveryActionComponent turns the isLoading
 * flag into a ZestButtonState. It passes that state and the click callback to one private
 * composable per case, and the None case draws nothing. Every button reports a click by passing
 * the model's action type for that button back through onButtonClicked. Two-button models are laid
 * out side by side or stacked, depending on screen width and font scale.
 */
package com.zendemex.core.homedeliveries.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.iconbutton.ZestIconButton
import com.zendemex.design.component.iconbutton.ZestIconButtonEmphasis
import com.zendemex.design.component.iconbutton.ZestIconButtonType
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel

/**
 * Width threshold for TwoButtonsComponent. The side-by-side layout needs a screen strictly wider
 * than this, so a screen exactly 375dp wide gets the stacked layout.
 */
private val MINIMUM_SCREEN_WIDTH = 375.dp

@Suppress("LongMethod")
@Composable
internal fun HomeDeliveryActionComponent(
    uiModel: HomeDeliveryActionsUiModel,
    isLoading: Boolean = false,
    onButtonClicked: (HomeDeliveryActionsUiModel.Type) -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each case maps isLoading to Loading or Enabled in the same way. Disabled is never
        // produced here; only SingleButtonComponent can produce it, through the model's
        // enableButton flag.
        when (uiModel) {
            is HomeDeliveryActionsUiModel.SingleButton ->
                SingleButtonComponent(
                    button = uiModel,
                    onButtonClicked = { type -> onButtonClicked(type) },
                    state = if (isLoading) ZestButtonState.Loading else ZestButtonState.Enabled,
                )

            is HomeDeliveryActionsUiModel.TwoButtons ->
                TwoButtonsComponent(
                    buttons = uiModel,
                    onButtonClicked = { type -> onButtonClicked(type) },
                    state = if (isLoading) ZestButtonState.Loading else ZestButtonState.Enabled,
                )

            is HomeDeliveryActionsUiModel.IconAndTextButtons -> IconAndTextButtonComponent(
                buttons = uiModel,
                onButtonClicked = { type -> onButtonClicked(type) },
                state = if (isLoading) ZestButtonState.Loading else ZestButtonState.Enabled,
            )

            // No buttons for this week.
            HomeDeliveryActionsUiModel.None -> Unit
        }
    }
}

/**
 * Chooses between the side-by-side and stacked layouts for two buttons. Example: a 411dp screen at
 * font scale 1.0 gets the side-by-side layout. The same screen at font scale 1.5 stacks, because
 * the check is >= 1.5. A 360dp screen always stacks, whatever the font scale.
 */
@Suppress("MagicNumber")
@Composable
private fun TwoButtonsComponent(
    buttons: HomeDeliveryActionsUiModel.TwoButtons,
    onButtonClicked: (HomeDeliveryActionsUiModel.Type) -> Unit,
    state: ZestButtonState,
) {
    // Both values come from composition locals, so a change in configuration or font scale
    // recomposes this and can switch the layout.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val isToBig = LocalDensity.current.fontScale >= 1.5f

    if (screenWidth > MINIMUM_SCREEN_WIDTH && !isToBig) {
        TwoHorizontalButtonsComponent(buttons, onButtonClicked, state)
    } else {
        TwoStackedButtonsComponent(buttons, onButtonClicked, state)
    }
}

@Composable
private fun SingleButtonComponent(
    button: HomeDeliveryActionsUiModel.SingleButton,
    onButtonClicked: (HomeDeliveryActionsUiModel.Type) -> Unit,
    state: ZestButtonState,
) {
    // When enableButton is false, Disabled overrides the passed state, even while loading.
    // Otherwise the Loading or Enabled state from the caller is used.
    ZestPrimaryButton(
        text = button.textButton,
        onClick = { onButtonClicked(button.type) },
        modifier = Modifier.fillMaxWidth(),
        state = if (button.enableButton) state else ZestButtonState.Disabled,
    )
}

@Suppress("MagicNumber")
@Composable
private fun IconAndTextButtonComponent(
    buttons: HomeDeliveryActionsUiModel.IconAndTextButtons,
    onButtonClicked: (HomeDeliveryActionsUiModel.Type) -> Unit,
    state: ZestButtonState,
) {
    // Both children are weighted, so the row width is split one fifth to the icon button and four
    // fifths to the text button. Each side gives up extraExtraSmall padding toward the gap.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon button takes no state, so isLoading has no effect on it and it stays clickable.
        // Its test tag is built from the icon value, so the tag changes whenever the icon does.
        ZestIconButton(
            resourceIcon = buttons.iconButton,
            onClick = { onButtonClicked(buttons.iconActionType) },
            modifier = Modifier
                .padding(end = ZestSpacing.extraExtraSmall)
                .weight(0.2f)
                .testTag("TAG_WEEK_${buttons.iconButton}"),
            emphasis = ZestIconButtonEmphasis.Secondary,
            type = ZestIconButtonType.Brand,
        )

        ZestPrimaryButton(
            text = buttons.textButton,
            onClick = { onButtonClicked(buttons.textActionType) },
            modifier = Modifier
                .padding(start = ZestSpacing.extraExtraSmall)
                .weight(0.8f),
            state = state,
            contentPadding = PaddingValues(horizontal = ZestSpacing.small_1),
        )
    }
}

/**
 * The secondary button sits on the left and the primary on the right. Equal weights of 1f give
 * each half of the row.
 */
@Suppress("MagicNumber")
@Composable
private fun TwoHorizontalButtonsComponent(
    buttons: HomeDeliveryActionsUiModel.TwoButtons,
    onButtonClicked: (HomeDeliveryActionsUiModel.Type) -> Unit,
    state: ZestButtonState,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Only the primary button receives state, so the secondary button stays as it is while
        // loading.
        ZestSecondaryButton(
            text = buttons.secondaryTextButton,
            onClick = { onButtonClicked(buttons.secondaryActionType) },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(end = ZestSpacing.extraExtraSmall),
            contentPadding = PaddingValues(vertical = ZestSpacing.small_1),
        )

        ZestPrimaryButton(
            text = buttons.primaryTextButton,
            onClick = { onButtonClicked(buttons.primaryActionType) },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = ZestSpacing.extraExtraSmall),
            state = state,
            contentPadding = PaddingValues(vertical = ZestSpacing.small_1),
        )
    }
}

@Suppress("MagicNumber")
@Composable
private fun TwoStackedButtonsComponent(
    buttons: HomeDeliveryActionsUiModel.TwoButtons,
    onButtonClicked: (HomeDeliveryActionsUiModel.Type) -> Unit,
    state: ZestButtonState,
) {
    // Unlike the side-by-side layout, this one puts the primary button on top and the secondary
    // button below it.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ZestPrimaryButton(
                text = buttons.primaryTextButton,
                onClick = {
                    onButtonClicked(buttons.primaryActionType)
                },
                modifier = Modifier.fillMaxWidth(),
                state = state,
            )

            // Adds extraSmall vertical space between the stacked buttons.
            Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))

            // No state is passed here, so as in the side-by-side layout the loading flag never
            // affects the secondary button.
            ZestSecondaryButton(
                text = buttons.secondaryTextButton,
                onClick = { onButtonClicked(buttons.secondaryActionType) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
