/*
 * Draws one selected item in an editable order summary as a Compose row: a picture on the left and
 * a text column on the right. The column holds the name, an optional label, extra rows for the
 * `Course` or `Addon` subtype, and a quantity stepper. Rows with a label and price go through
 * `ItemPrice`; `ItemWithIcon` adds a leading icon in front of it. Two composition locals are read:
 * `LocalInteractionState` turns the row click and both stepper buttons on or off, and
 * `LocalSelectionUIDebounceDelay` sets how long stepper taps are debounced. No state is held here
 * apart from one remembered debounce wrapper; every change goes out through the callbacks.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendemex.androidapp.image.jetpack.composeImagePainter
import com.zendemex.androidapp.image.loader.ImageSource
import com.zendemex.design.component.numberstepper.NumberStepperTestTags
import com.zendemex.design.component.numberstepper.StepperButtonState
import com.zendemex.design.component.numberstepper.ZestNumberStepper
import com.zendemex.design.component.numberstepper.ZestNumberStepperSize
import com.zendemex.design.extensions.isNotNullAndNotBlank
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.features.food.editableordersummary.R
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemUiModel
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get

/**
 * Entry point for one item. The caller's modifier is applied to the inner `Row`, not the outer
 * `Box`. Each row is tagged with `uiModel.key` so tests can find a given item. While
 * `LocalInteractionState` reports disabled, the click handler is switched off and the row ignores
 * taps.
 */
@Composable
internal fun SelectedItem(
    uiModel: SelectedItemUiModel,
    onIncreaseButtonClick: () -> Unit,
    onDecreaseButtonClick: () -> Unit,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier
) = Box(contentAlignment = Alignment.TopStart) {
    // The minimum height from the dimension resource keeps items with little text as tall as the
    // others; items with more text grow past it.
    Row(
        modifier = modifier
            .heightIn(min = dimensionResource(id = R.dimen.eos_item_height))
            .padding(top = ZestSpacing.extraSmall, bottom = ZestSpacing.extraSmall)
            .fillMaxWidth()
            .testTag(uiModel.key)
            .clickable(
                enabled = LocalInteractionState.current.isEnabled,
                onClick = onItemClick,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The image column is laid out before the spacer and the text column, so the text column's
        // `fillMaxWidth` gets only the width that is left.
        MealImage(uiModel)
        Spacer(Modifier.size(ZestSpacing.small_2))
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            MealName(uiModel.titleItemUiModel)
            Label(
                model = uiModel,
                spacing = ZestSpacing.extraExtraSmall,
            )
            // A smart cast exposes the `Course` fields. Subtypes that match neither check show
            // only the name, label and stepper.
            if (uiModel is SelectedItemUiModel.Course) {
                CourseExtraFields(
                    course = uiModel,
                    spacing = ZestSpacing.extraExtraSmall,
                )
            }
            // Checked separately from `Course`, so an addon gets its own subscription, paired-meal
            // and drop-shipping rows.
            if (uiModel is SelectedItemUiModel.Addon) {
                AddonExtraFields(
                    addon = uiModel,
                    spacing = ZestSpacing.extraExtraSmall,
                )
            }
            Spacer(Modifier.size(ZestSpacing.extraSmall))
            QuantityStepper(
                model = uiModel.stepperUiModel,
                onIncreaseButtonClick = onIncreaseButtonClick,
                onDecreaseButtonClick = onDecreaseButtonClick,
            )
        }
    }
}

/**
 * The increase and decrease taps both pass through one debounce wrapper built from the delay in
 * the composition local. `remember` has no keys, so the wrapper is built once while this stepper
 * stays in composition, and later changes to the delay do not replace it.
 */
@Composable
private fun QuantityStepper(
    model: SelectedItemUiModel.StepperUiModel,
    onIncreaseButtonClick: () -> Unit,
    onDecreaseButtonClick: () -> Unit,
) {
    val debounceMillis = LocalSelectionUIDebounceDelay.current.timeInMillis
    val currentState = LocalInteractionState.current
    val debounceClick = remember { DebounceClick.get(debounceMillis) }
    // When interaction is disabled, `applyState` forces both buttons to `Disabled` whatever the
    // model asks for. When it is enabled, each button keeps its own state from the model.
    ZestNumberStepper(
        value = model.stepperValue,
        increaseButtonContentDescription = model.increaseButtonAccessibility,
        decreaseButtonContentDescription = model.decreaseButtonAccessibility,
        modifier = Modifier.testTag("TAG_EOS_ITEM_STEPPER"),
        size = ZestNumberStepperSize.Small,
        increaseState = model.increaseButtonState.applyState(currentState.isEnabled),
        onIncrease = {
            debounceClick { onIncreaseButtonClick() }
        },
        decreaseState = model.decreaseButtonState.applyState(currentState.isEnabled),
        onDecrease = { debounceClick { onDecreaseButtonClick() } },
        tags = NumberStepperTestTags()
    )
}

/**
 * Lays out an optional icon, a label of at most two lines, and an optional price in one row. The
 * label takes `widthFraction` of the width left after the icon. For example, if the icon and its
 * spacer use 20dp of a 300dp row, the label gets 0.56 × 280 = 156.8dp and the price fills the
 * remaining 123.2dp.
 */
@Composable
private fun ItemPrice(
    model: SelectedItemUiModel.ItemPriceUiModel,
    widthFraction: Float = .56f,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    icon: (@Composable RowScope.() -> Unit)? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = verticalAlignment
    ) {
        // The icon lambda runs with this `RowScope` as receiver, so its children become cells of
        // this row, ahead of the label.
        icon?.invoke(this)
        Text(
            modifier = Modifier
                .fillMaxWidth(widthFraction)
                .testTag("TAG_EOS_ITEM_LABEL"),
            text = model.label,
            style = ZestTextStyle.bodyMediumRegular,
            color = ZestGlobalColor.gray600,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            fontWeight = FontWeight.W400
        )
        // With no price, the label still takes only its fraction of the width, and the rest of the
        // row stays empty.
        model.priceUiModel?.let { item ->
            Price(
                priceUiModel = item,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The `ImageSource` shows a plate drawable while loading and a plain grey color if loading fails.
 * The 72dp size goes both to the painter and to the layout modifier, so the image is loaded at the
 * size it is drawn.
 */
@Composable
private fun MealImage(model: SelectedItemUiModel) {
    val url = model.imageUrl
    val placeHolder = ImageSource(
        url = url,
        placeholder = ImageSource.PlaceHolder.Resource(R.drawable.ic_plate_placeholder),
        error = ImageSource.PlaceHolder.Color(R.color.grey_300)
    )
    val size = 72.dp
    val painter = composeImagePainter(placeHolder, size, screenName = "SelectedItem")
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // `ContentScale.Crop` fills the rounded square without distorting the image, cutting off
        // whatever extends past it. The content description is empty.
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier
                .size(size)
                .clip(RoundedCornerShape(ZestCornerRadius.small))
                .testTag("TAG_EOS_ITEM_IMAGE"),
            contentScale = ContentScale.Crop
        )
        // Only courses show servings, and they sit under the picture, not in the text column.
        if (model is SelectedItemUiModel.Course) {
            MealServings(text = model.servings)
        }
    }
}

@Composable
private fun MealName(model: SelectedItemUiModel.ItemPriceUiModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The name wraps to two lines before it is cut with an ellipsis.
        Text(
            modifier = Modifier
                .weight(1f)
                .testTag("TAG_EOS_ITEM_LABEL"),
            text = model.label,
            style = ZestTextStyle.bodyMediumBold,
            color = ZestColor.Functional.neutral800,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            fontWeight = FontWeight.W700
        )
        // Name and spacer share the row by weight, the unweighted price is measured first.
        Spacer(Modifier.weight(.1f))
        // A missing price leaves only the name and the spacer, so the name takes almost the whole
        // row.
        model.priceUiModel?.let { item ->
            Price(priceUiModel = item)
        }
    }
}

@Composable
private fun MealServings(text: String) {
    // For blank text nothing is drawn, not even the spacer, so no gap appears under the image.
    if (text.isNotNullAndNotBlank()) {
        Spacer(Modifier.size(ZestSpacing.extraExtraSmall))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_profile_outline_24),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = ZestGlobalColor.gray600
            )
            Text(
                modifier = Modifier.padding(start = ZestSpacing.extraExtraSmall),
                text = text,
                style = ZestTextStyle.bodyMediumRegular,
                color = ZestGlobalColor.gray600,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                fontWeight = FontWeight.W400
            )
        }
    }
}

/**
 * Draws nothing for a null model. Otherwise it shows the message after a spacer, and then one
 * bullet row per entry in `items`.
 */
@Composable
private fun PairedMeals(
    model: SelectedItemUiModel.PairedUiModel?,
    spacing: Dp
) {
    if (model != null) {
        Spacer(modifier = Modifier.size(spacing))
        // Both branches draw the same message text; only the non-empty branch adds bullet rows
        // after it.
        if (model.items.isEmpty()) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("TAG_EOS_ITEM_LABEL"),
                text = model.message,
                style = ZestTextStyle.bodyMediumRegular,
                color = ZestGlobalColor.gray600,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                fontWeight = FontWeight.W400
            )
        } else {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("TAG_EOS_ITEM_LABEL"),
                text = model.message,
                style = ZestTextStyle.bodyMediumRegular,
                color = ZestGlobalColor.gray600,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                fontWeight = FontWeight.W400
            )
            model.items.forEach {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The tabs and bullet are a separate `Text`, so an item that wraps onto a
                    // second line does not wrap under the bullet.
                    Text(
                        text = "\t\t• \t",
                        style = ZestTextStyle.bodyMediumRegular,
                        color = ZestGlobalColor.gray600
                    )
                    Text(
                        text = it,
                        style = ZestTextStyle.bodyMediumRegular,
                        color = ZestGlobalColor.gray600
                    )
                }
            }
        }
    }
}

/**
 * Because of `let`, a null label draws nothing, and the spacer is skipped too. This keeps the gap
 * under the name only when a label follows it.
 */
@Composable
private fun Label(
    model: SelectedItemUiModel,
    spacing: Dp
) = model.label?.let {
    Spacer(modifier = Modifier.size(spacing))
    ItemPrice(model = it)
}

/**
 * The customization row is aligned to the top of a label that can wrap onto two lines.
 */
@Composable
private fun CourseExtraFields(
    course: SelectedItemUiModel.Course,
    spacing: Dp
) {
    ItemWithIcon(
        model = course.customizationInfo,
        spacingXXS = spacing,
        drawable = R.drawable.ic_recipe_customization,
        vertical = Alignment.Top
    )
}

/**
 * The rows always appear in the same order: subscription, paired meals, drop shipping. Each row is
 * skipped when its value is null.
 */
@Composable
private fun AddonExtraFields(
    addon: SelectedItemUiModel.Addon,
    spacing: Dp
) {
    // The subscription label may take 90% of the row instead of the default 56%, and its icon is
    // centred vertically.
    ItemWithIcon(
        model = addon.subscriptionInfo,
        spacingXXS = spacing,
        drawable = R.drawable.ic_circle_repeat_outline_16,
        vertical = Alignment.CenterVertically,
        widthFraction = .90f
    )

    PairedMeals(
        model = addon.pairedMeals,
        spacing = spacing
    )

    addon.dropShipping?.let {
        Spacer(modifier = Modifier.size(spacing))
        Text(
            text = it,
            style = ZestTextStyle.bodyMediumRegular,
            color = ZestGlobalColor.gray600
        )
    }
}

/**
 * Draws nothing for a null model. `spacingXXS` serves both as the gap above the row and as the gap
 * between the icon and the label.
 */
@Composable
private fun ItemWithIcon(
    model: SelectedItemUiModel.ItemPriceUiModel?,
    spacingXXS: Dp,
    @DrawableRes drawable: Int,
    vertical: Alignment.Vertical,
    widthFraction: Float = .56f
) {
    model?.let { item ->
        Spacer(modifier = Modifier.size(spacingXXS))
        ItemPrice(
            model = item,
            verticalAlignment = vertical,
            widthFraction = widthFraction,
            icon = {
                Icon(
                    modifier = Modifier.size(14.dp),
                    imageVector = ImageVector.vectorResource(drawable),
                    contentDescription = null,
                    tint = ZestGlobalColor.gray600
                )
                Spacer(modifier = Modifier.size(spacingXXS))
            }
        )
    }
}

/**
 * Leaves the button state unchanged while interaction is enabled, and returns `Disabled`
 * otherwise.
 */
private fun StepperButtonState.applyState(isEnabled: Boolean): StepperButtonState {
    return when (isEnabled) {
        true -> this
        else -> StepperButtonState.Disabled
    }
}
