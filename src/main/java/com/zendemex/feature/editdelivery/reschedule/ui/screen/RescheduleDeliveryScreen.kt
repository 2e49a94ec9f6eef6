/*
 * Builds the delivery rescheduling screen as one vertical lazy list with a title, a grid of date
 * icons, an optional time dropdown, optional HTML price text and cancel/next buttons, and shows a
 * progress overlay while loading. All displayed values come from RescheduleDeliveryUiModel, and
 * every user action goes straight out through a callback, so the caller must supply a new model
 * for any selection to show. The dateOptions and timeOptions extensions add their items to the
 * same LazyColumn. The date grid breaks its options into rows sized by calendarIconNumberPerRow
 * from the screen width.
 */
package com.zendemex.feature.editdelivery.reschedule.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.calendaricon.SizeConfiguration
import com.zendemex.design.component.calendaricon.ZestCalendarIcon
import com.zendemex.design.component.dropdown.DropdownItem
import com.zendemex.design.component.dropdown.ZestDropdownMenu
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.progress.ZestProgressStyle
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.feature.editdelivery.R
import com.zendemex.feature.editdelivery.edit.ui.composable.HtmlText
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryUiModel

import java.util.Locale

/**
 * Stateless entry point, so the selected date and time always reflect the given uiModel. After
 * onDateSelected or onTimeSelected, nothing changes on screen until the caller passes a model with
 * the new selection.
 */
@Composable
fun RescheduleDeliveryScreen(
    uiModel: RescheduleDeliveryUiModel,
    isLoading: Boolean,
    onDateSelected: (date: Long) -> Unit,
    onTimeSelected: (DropdownItem) -> Unit,
    onCancelClick: () -> Unit,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val defaultTextColor = ZestColor.Functional.neutral800

    // The Box lets the loading overlay further down stack over the list. Children drawn later in a
    // Box sit on top.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                Text(
                    modifier = Modifier.padding(
                        top = ZestSpacing.medium_2,
                        start = ZestSpacing.medium_2,
                        end = ZestSpacing.medium_2,
                    ),
                    text = uiModel.title,
                    style = ZestTextStyle.headlineMedium,
                    color = defaultTextColor,
                    textAlign = TextAlign.Center,
                )
            }
            item {
                Spacer(Modifier.height(ZestSpacing.small_2))
            }

            dateOptions(
                uiModel = uiModel.dateSelector,
                locale = uiModel.locale,
                onDateOptionSelected = onDateSelected,
            )

            // With zero or one time item, the dropdown, its title and the spacer above it are all
            // left out. A lone slot is therefore never offered as a choice.
            if (uiModel.timeSelector.items.size > 1) {
                item {
                    Spacer(Modifier.height(ZestSpacing.small_2))
                }
                timeOptions(
                    uiModel = uiModel.timeSelector,
                    onTimeOptionSelected = onTimeSelected,
                )
            }

            // The price text is omitted entirely when empty, but the spacer and buttons that
            // follow are always added.
            if (uiModel.priceInfo.isNotEmpty()) {
                item {
                    HtmlText(
                        modifier = Modifier.padding(
                            top = ZestSpacing.medium_2,
                            start = ZestSpacing.medium_2,
                            end = ZestSpacing.medium_2,
                        ),
                        text = uiModel.priceInfo,
                    )
                }
            }
            item {
                Spacer(Modifier.height(ZestSpacing.small_2))
            }
            item {
                ConfirmationButtons(
                    cancelText = uiModel.cancelButtonText,
                    nextText = uiModel.nextButtonText,
                    onCancelClick = onCancelClick,
                    onNextClick = onNextClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = ZestSpacing.medium_2),
                )
            }
            // The trailing spacer leaves extra room after the buttons at the end of the scrollable
            // list.
            item {
                Spacer(Modifier.height(ZestSpacing.max))
            }
        }
        // Drawn after the LazyColumn so it appears on top of it. matchParentSize takes the Box's
        // size without taking part in measuring it, so the overlay never changes the layout.
        if (isLoading) {
            Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.Center) {
                ZestProgressIndicator(
                    style = ZestProgressStyle.Styles.withBackground,
                )
            }
        }
    }
}

/**
 * Both buttons use weight 1f, so they split the row's width equally after the fixed spacer between
 * them. The test tags let UI tests find each button.
 */
@Composable
internal fun ConfirmationButtons(
    cancelText: String,
    nextText: String,
    onCancelClick: () -> Unit,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center,
    ) {
        ZestSecondaryButton(
            modifier = Modifier
                .weight(1f)
                .testTag(RescheduleDeliveryTag.ConfirmationButton.Cancel()),
            text = cancelText,
            onClick = onCancelClick,
        )
        Spacer(Modifier.width(ZestSpacing.small_2))
        ZestPrimaryButton(
            modifier = Modifier
                .weight(1f)
                .testTag(RescheduleDeliveryTag.ConfirmationButton.Next()),
            text = nextText,
            onClick = onNextClick,
        )
    }
}

/**
 * Lays the date icons out as a Column of LazyRows, each holding up to numberPerRow options.
 * selectableGroup groups the icons as one set of choices for accessibility.
 */
@Composable
private fun DateOptionsSelector(
    options: List<RescheduleDeliveryUiModel.DateSelector.DateOption>,
    selectedOption: Long,
    locale: Locale,
    onDateOptionSelected: (date: Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    val calendarIconSize = 72.dp
    val itemSpacing = ZestSpacing.small_1
    Column(
        modifier = modifier
            .selectableGroup(),
        verticalArrangement = Arrangement.spacedBy(itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val numberPerRow = calendarIconNumberPerRow(
            itemSize = calendarIconSize,
            itemSpacing = itemSpacing,
        )

        // Splits the options into rows by their overall index. For example, with 4 per row and 10
        // options, indices 0–3 form row 0, 4–7 form row 1 and 8–9 form row 2. groupBy keeps rows
        // and items in their original order.
        options.withIndex().groupBy { it.index / numberPerRow }
            .forEach { (row, options) ->
                val rowCells = options.map { it.value }
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                ) {
                    itemsIndexed(rowCells) { index, option ->
                        val isSelected = option.date == selectedOption
                        // Unavailable takes priority. An unavailable option whose date equals
                        // selectedOption still gets the unavailable style, though isSelected stays
                        // true for it. The selected style is copied with an accent colour resource
                        // replacing its own.
                        val style = when {
                            !option.isAvailable -> RescheduleDeliveryUiModel.DateSelector.DateOption.Style.unavailable
                            option.date == selectedOption -> RescheduleDeliveryUiModel.DateSelector.DateOption.Style.selected
                                .copy(colorRes = R.color.accent_alternative_selected)

                            else -> RescheduleDeliveryUiModel.DateSelector.DateOption.Style.available
                        }
                        // The content description is the option's absolute position in the list,
                        // row * numberPerRow + index. For example, row 1 and index 2 with 4 per
                        // row gives "6". The click lambda is remembered, keyed on option,
                        // selectedOption and the callback, so it is rebuilt only when one of them
                        // changes.
                        ZestCalendarIcon(
                            timestamp = option.date,
                            locale = locale,
                            styleConfiguration = style,
                            selected = isSelected,
                            sizeConfiguration = SizeConfiguration(
                                height = calendarIconSize,
                                width = calendarIconSize,
                            ),
                            available = option.isAvailable,
                            contentDescription = (row * numberPerRow + index).toString(),
                            testTags = RescheduleDeliveryTag.CalendarIcon(),
                            onClick = remember(option, selectedOption, onDateOptionSelected) {
                                {
                                    // Tapping the date that is already selected does nothing, so
                                    // the callback fires only when the choice changes.
                                    if (option.date != selectedOption) {
                                        onDateOptionSelected(option.date)
                                    }
                                }
                            },
                        )
                    }
                }
            }
    }
}

/**
 * Adds three list items: a title truncated to one line, a small spacer, and the whole date grid as
 * one item. The grid therefore scrolls as a single block within the outer list.
 */
private fun LazyListScope.dateOptions(
    uiModel: RescheduleDeliveryUiModel.DateSelector,
    locale: Locale,
    onDateOptionSelected: (date: Long) -> Unit,
) {
    item {
        Text(
            text = uiModel.title,
            modifier = Modifier.padding(horizontal = ZestSpacing.medium_2),
            style = ZestTextStyle.bodyMediumBold,
            color = ZestColor.Functional.neutral800,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
    item {
        Spacer(Modifier.height(ZestSpacing.small_1))
    }
    item {
        DateOptionsSelector(
            options = uiModel.options,
            selectedOption = uiModel.selectedOption,
            locale = locale,
            onDateOptionSelected = onDateOptionSelected,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Mirrors dateOptions with a title, a spacer and the dropdown. The caller adds it only when there
 * is more than one time item.
 */
private fun LazyListScope.timeOptions(
    uiModel: RescheduleDeliveryUiModel.TimeSelector,
    onTimeOptionSelected: (DropdownItem) -> Unit,
) {
    item {
        Text(
            text = uiModel.title,
            modifier = Modifier.padding(horizontal = ZestSpacing.medium_2),
            style = ZestTextStyle.bodyMediumBold,
            color = ZestColor.Functional.neutral800,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
    item {
        Spacer(Modifier.height(ZestSpacing.small_1))
    }
    // The selection lambda is remembered, keyed on the callback, so the dropdown receives the same
    // instance across recompositions until onTimeOptionSelected changes.
    item {
        ZestDropdownMenu(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ZestSpacing.medium_2),
            items = uiModel.items,
            selectedItem = uiModel.selectedItem,
            onSelectedChange = remember(onTimeOptionSelected) {
                { item -> onTimeOptionSelected(item) }
            },
            label = uiModel.textFieldLabel,
        )
    }
}

/**
 * Number of calendar icons that fit in one row for the current screen width,
 * kept between 1 and [maxPerRow].
 */
@Composable
private fun calendarIconNumberPerRow(
    itemSize: Dp,
    itemSpacing: Dp,
    maxPerRow: Int = 4,
): Int {
    // Uses the configuration's full screen width in dp, not the width actually given to the
    // selector, so outer padding is not subtracted.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Solving n·(size + spacing) ≤ width − spacing reserves one spacing width beyond the gaps
    // between icons. For example, with a 360dp screen, 72dp icons and 8dp spacing, (360 − 8) / 80
    // = 4.4. The Dp division yields a Float.
    val maxItemsPerRow = (screenWidth - itemSpacing) / (itemSize + itemSpacing)
    // toInt truncates toward zero, so 4.4 becomes 4. A result of 0 or below, from a screen
    // narrower than one icon, is raised to 1, and wide screens are capped at maxPerRow. For
    // example, 800dp gives 9, which is capped to 4.
    return maxItemsPerRow.toInt().coerceIn(1..maxPerRow)
}
