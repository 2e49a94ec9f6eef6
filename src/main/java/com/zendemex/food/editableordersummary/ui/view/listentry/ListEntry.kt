/*
 * Renders one editable order summary row in Compose: a cropped meal image beside a column with the
 * name, an optional servings line, and a row holding a quantity stepper and surcharge text, with a
 * customization nudge drawn on top. All content is read from the ui model, and state changes are
 * left to the caller's callbacks. The single enabled flag both turns off the row click and,
 * through applyState, forces the stepper buttons to Disabled. Stepper taps pass through a
 * remembered debounce built from the given delay before the increase or decrease callback runs.
 */
package com.zendemex.food.editableordersummary.ui.view.listentry

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zendemex.androidapp.image.jetpack.composeImagePainter
import com.zendemex.androidapp.image.loader.ImageSource
import com.zendemex.core.food.recipecustomization.api.ui.view.nudge.CustomizationNudge
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeText
import com.zendemex.design.component.numberstepper.ButtonState
import com.zendemex.design.component.numberstepper.ZestNumberStepper
import com.zendemex.design.extensions.isNotNullAndNotBlank
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryListEntryUiModel
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get

@Composable
fun ListEntry(
    uiModel: EditableOrderSummaryListEntryUiModel,
    onIncreaseButtonClick: () -> Unit,
    onDecreaseButtonClick: () -> Unit,
    onItemClick: () -> Unit,
    debounceDelay: SelectionUIDebounceDelay,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // Both children of the Box start at TopStart, so the nudge Column is layered over the row,
    // offset by its own padding, instead of taking space in the row's layout.
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // The caller's modifier is applied to this Row and not to the outer Box, so anything the
        // caller adds affects the row while the overlaid nudge stays outside it. With enabled
        // false the row stays visible but ignores taps.
        Row(modifier = modifier
            .heightIn(min = dimensionResource(R.dimen.eos_item_height))
            .padding(top = ZestSpacing.extraSmall, bottom = ZestSpacing.extraSmall)
            .fillMaxWidth()
            .testTag("TAG_EOS_ITEM_COMPONENT")
            .clickable(
                enabled = enabled,
                onClick = onItemClick,
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            MealImage(uiModel)
            Spacer(modifier = Modifier.size(ZestSpacing.small_2))
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                MealName(uiModel)
                MealServings(uiModel.numberOfServings)
                Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
                // The same enabled flag is passed down so the stepper buttons turn off together
                // with the row click.
                StepperAndServing(uiModel, enabled, onIncreaseButtonClick, onDecreaseButtonClick, debounceDelay)
            }
        }
        Column(
            modifier = Modifier.padding(start = ZestSpacing.large_2, top = ZestSpacing.extraExtraSmall),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CustomizationNudge(uiModel = uiModel.customizationNudgeUiModel)
        }
    }
}

@Composable
private fun StepperAndServing(
    uiModel: EditableOrderSummaryListEntryUiModel,
    enabled: Boolean,
    onIncreaseButtonClick: () -> Unit,
    onDecreaseButtonClick: () -> Unit,
    debounceDelay: SelectionUIDebounceDelay,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        QuantityStepper(uiModel, enabled, onIncreaseButtonClick, onDecreaseButtonClick, debounceDelay)
        Spacer(modifier = Modifier.size(ZestSpacing.extraExtraSmall))
        // A weight with fill false lets the surcharge use at most the width left after the stepper
        // and spacer, so long text is constrained instead of pushing the stepper aside. It sits at
        // the bottom of the row with its content aligned to the end.
        SurchargeText(
            model = uiModel.surchargeUiModel,
            modifier = Modifier
                .weight(weight = 1f, fill = false)
                .align(Alignment.Bottom),
            horizontalAlignment = Alignment.End,
        )
    }
}

/**
 * One value sets both the drawn size of the image and the maxWidth given to the painter.
 */
private val imageSize = 72.dp

@Composable
private fun MealImage(
    uiModel: EditableOrderSummaryListEntryUiModel,
) {
    // The drawable placeholder shows while the url loads and a grey color fills in on error. Crop
    // fills the square before the rounded clip is applied, and the empty contentDescription gives
    // the image no spoken label.
    Image(modifier = Modifier
        .size(imageSize)
        .clip(RoundedCornerShape(ZestCornerRadius.medium))
        .testTag("TAG_EOS_ITEM_IMAGE"),
        painter = composeImagePainter(
            imageSource = ImageSource(
                url = uiModel.imageUrl,
                placeholder = ImageSource.PlaceHolder.Resource(R.drawable.ic_plate_placeholder),
                error = ImageSource.PlaceHolder.Color(R.color.grey_300),
            ),
            maxWidth = imageSize,
            screenName = "ListEntry",
        ),
        contentDescription = "",
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun MealName(
    uiModel: EditableOrderSummaryListEntryUiModel,
) {
    // Names longer than two lines are cut off with an ellipsis.
    Text(
        modifier = Modifier.testTag("TAG_EOS_ITEM_LABEL"),
        text = uiModel.name,
        style = ZestTextStyle.bodySmallBold,
        color = ZestColor.Functional.neutral800,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
fun MealServings(numberOfServings: String) {
    // An empty or blank servings string renders nothing, so the spacer then directly follows the
    // name.
    if (numberOfServings.isNotNullAndNotBlank()) {
        Text(
            modifier = Modifier,
            text = numberOfServings,
            style = ZestTextStyle.bodySmallRegular,
            color = ZestColor.Functional.neutral600,
            fontWeight = FontWeight.W400,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun QuantityStepper(
    uiModel: EditableOrderSummaryListEntryUiModel,
    enabled: Boolean,
    onIncreaseButtonClick: () -> Unit,
    onDecreaseButtonClick: () -> Unit,
    debounceDelay: SelectionUIDebounceDelay,
) {
    // The key-less remember builds the debounce once and keeps it across recompositions, so a
    // later change to debounceDelay is not picked up by this stepper.
    val debounce = remember { DebounceClick.get(debounceDelay.timeInMillis) }
    ZestNumberStepper(
        modifier = Modifier.testTag("TAG_EOS_ITEM_STEPPER"),
        value = uiModel.stepperValue,
        increaseState = uiModel.increaseButtonState.applyState(enabled),
        increaseContentDescription = uiModel.increaseButtonAccessibility,
        onIncrease = { debounce { onIncreaseButtonClick() } },
        decreaseState = uiModel.decreaseButtonState.applyState(enabled),
        decreaseContentDescription = uiModel.decreaseButtonAccessibility,
        onDecrease = { debounce { onDecreaseButtonClick() } }
    )
}

// A disabled entry forces both stepper buttons into the disabled state.
private fun ButtonState.applyState(isEnabled: Boolean): ButtonState {
    // When the entry is enabled, the model's own state, including its own Disabled, passes through
    // unchanged.
    if (isEnabled) return this
    return ButtonState.Disabled
}
