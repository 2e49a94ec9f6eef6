/*
 * Builds the confirmation screen for rescheduling a delivery, fed entirely by a
 * RescheduleDeliveryConfirmationUiModel plus an isLoading flag. The public screen stacks a truck
 * icon, a title and date block, an optional radio group of one-off options and a pair of
 * back/confirm buttons in one column. A loading overlay is drawn over that column. Choosing an
 * option only reports its State through the callback; the selected flag in each option model comes
 * back from the caller, so the screen holds no selection state of its own.
 */
package com.zendemex.feature.editdelivery.reschedule.ui.screen

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.progress.ZestProgressStyle
import com.zendemex.design.component.radiobutton.ZestRadioButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.wrappers.zestRipple
import com.zendemex.feature.editdelivery.R
import com.zendemex.feature.editdelivery.edit.ui.composable.HtmlText
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryConfirmationUiModel
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryConfirmationUiModel.RescheduleOneOffDeliveryUiModel
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryConfirmationUiModel.State

/**
 * Stateless: every change the user makes leaves through the callbacks, and the screen only redraws
 * when the caller passes a new uiModel or isLoading value.
 */
@Composable
fun RescheduleDeliveryConfirmationScreen(
    uiModel: RescheduleDeliveryConfirmationUiModel,
    isLoading: Boolean,
    onDeliveryDateOneOffOptionSelected: (State) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    onConfirmClick: () -> Unit
) {
    // The outer Box takes its size from the column, which lets the loading overlay below use
    // matchParentSize to cover exactly the laid-out content.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = ZestSpacing.medium2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_truck_moving_outline_40),
                contentDescription = null
            )
            Spacer(Modifier.size(ZestSpacing.small1))

            DeliveryDateInfoMessage(
                modifier = Modifier.padding(horizontal = ZestSpacing.medium2, vertical = 0.dp),
                title = uiModel.title,
                deliveryDate = uiModel.deliveryDate
            )
            Spacer(Modifier.size(ZestSpacing.medium2))

            // When the list is empty, the description and the radio group are both skipped,
            // together with the spacer after them. The layout then goes straight from the date
            // message to the buttons.
            if (uiModel.oneOffOptions.isNotEmpty()) {
                ChangeDeliveryDayOneOffOptionRadioGroup(
                    oneOffOptionsTitle = uiModel.description,
                    oneOffOptionUiModels = uiModel.oneOffOptions,
                    onDeliveryDateOneOffOptionSelected = onDeliveryDateOneOffOptionSelected
                )
                Spacer(Modifier.size(ZestSpacing.medium1))
            }

            ConfirmationButtons(
                backText = uiModel.backButtonText,
                confirmText = uiModel.confirmButtonText,
                onBackClick = onBackClick,
                onConfirmClick = onConfirmClick
            )
        }

        // The overlay is declared after the column, so it is drawn on top of it. The column stays
        // composed underneath while loading, so its content and button state are kept.
        if (isLoading) {
            Box(
                modifier = Modifier.matchParentSize(),
                contentAlignment = Alignment.Center
            ) {
                ZestProgressIndicator(style = ZestProgressStyle.Styles.withBackground)
            }
        }
    }
}

/**
 * Renders one option as a full-width row of at least 48dp. The whole row is the click target, and
 * each row gets a test tag built from its own State so tests can find it.
 */
@Composable
private fun ChangeDeliveryDayOneOffOption(
    uiModel: RescheduleOneOffDeliveryUiModel,
    onDeliveryDateOneOffOptionSelected: (State) -> Unit
) {
    Row(
        modifier = Modifier
            .testTag(
                RescheduleDeliveryConfirmationTag.ChangeDeliveryDayOptionRadioButton(
                    uiModel.state
                )
            )
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .selectable(
                selected = uiModel.isSelected,
                interactionSource = remember { MutableInteractionSource() },
                indication = zestRipple(),
                role = Role.RadioButton,
                onClick = {
                    if (!uiModel.isSelected) onDeliveryDateOneOffOptionSelected(uiModel.state)
                }
            )
            .padding(horizontal = ZestSpacing.medium2, vertical = 0.dp)
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ZestRadioButton(
            selected = uiModel.isSelected,
            onClick = null,
            modifier = Modifier.padding(horizontal = ZestSpacing.small1, vertical = 0.dp)
        )
        Text(
            text = uiModel.text,
            color = ZestColor.Functional.neutral700,
            style = ZestTextStyle.bodyMediumRegular,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Defined on ColumnScope so its title, spacer and option column become direct children of the
 * screen's column, not a nested group.
 */
@Composable
private fun ColumnScope.ChangeDeliveryDayOneOffOptionRadioGroup(
    oneOffOptionsTitle: String,
    oneOffOptionUiModels: List<RescheduleOneOffDeliveryUiModel>,
    onDeliveryDateOneOffOptionSelected: (State) -> Unit
) {
    HtmlText(
        oneOffOptionsTitle,
        Modifier.padding(horizontal = ZestSpacing.medium2, vertical = 0.dp)
    )
    Spacer(Modifier.size(ZestSpacing.small2))

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.selectableGroup()
    ) {
        // Rows are emitted in list order with no keys, so the order of the options is exactly the
        // order of the model's list.
        oneOffOptionUiModels.forEach {
            ChangeDeliveryDayOneOffOption(it, onDeliveryDateOneOffOptionSelected)
        }
    }
}

/**
 * Both buttons take weight 1f, so they split the row's width equally after the spacer between
 * them, whatever their text lengths.
 */
@Composable
private fun ConfirmationButtons(
    backText: String,
    confirmText: String,
    onBackClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    Row(
        Modifier.padding(horizontal = ZestSpacing.medium2, vertical = 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        ZestSecondaryButton(
            text = backText,
            onClick = onBackClick,
            modifier = Modifier
                .weight(1f)
                .testTag(RescheduleDeliveryConfirmationTag.ConfirmationButton.Cancel())
        )
        Spacer(Modifier.width(ZestSpacing.small2))
        ZestPrimaryButton(
            text = confirmText,
            onClick = onConfirmClick,
            modifier = Modifier
                .weight(1f)
                .testTag(RescheduleDeliveryConfirmationTag.ConfirmationButton.Confirm())
        )
    }
}

/**
 * Title and date are merged into one semantics node, so a screen reader reads them as a single
 * sentence, for example the title followed by the formatted date.
 */
@Composable
private fun DeliveryDateInfoMessage(title: String, deliveryDate: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.bodyMediumRegular,
            textAlign = TextAlign.Center
        )
        Text(
            text = deliveryDate,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.headlineSmall,
            textAlign = TextAlign.Center
        )
    }
}
