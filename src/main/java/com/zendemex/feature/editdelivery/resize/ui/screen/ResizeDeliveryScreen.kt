/*
 * Builds the resize-delivery panel: a title, an HTML description, a slot for choosing sizes, a
 * styled price line and cancel/confirm buttons, with a progress overlay while loading. The two
 * public composables both delegate to ResizeDeliveryScreenBase and differ only in what they put in
 * the size slot: two chip selectors (people and meals) or a single meals dropdown. Everything is
 * drawn from the passed ResizeDeliveryUiModel, and no state is kept here. A chosen option goes
 * back to the caller as its plain string, and the caller is expected to supply an updated model.
 */
package com.zendemex.feature.editdelivery.resize.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.dropdown.DropdownItem
import com.zendemex.design.component.dropdown.ZestDropdownMenu
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.progress.ZestProgressStyle
import com.zendemex.design.component.selector.SelectorItemUiModel
import com.zendemex.design.component.selector.SelectorTestTags
import com.zendemex.design.component.selector.ZestSelector
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.feature.editdelivery.edit.ui.composable.HtmlText
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryUiModel

/**
 * Variant with two selectors: both the people and the meals selectors, with their callbacks, go
 * into the size slot through SizeOptions. All other arguments pass through to the base unchanged.
 */
@Composable
public fun ResizeDeliveryScreen(
    uiModel: ResizeDeliveryUiModel,
    isLoading: Boolean,
    onPeopleOptionSelected: (String) -> Unit,
    onMealOptionSelected: (String) -> Unit,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ResizeDeliveryScreenBase(
        uiModel = uiModel,
        isLoading = isLoading,
        onCancelClick = onCancelClick,
        onConfirmClick = onConfirmClick,
        modifier = modifier,
        sizeOptionsContent = {
            SizeOptions(
                uiModel.peopleSizeSelector,
                uiModel.mealsSizeSelector,
                onPeopleOptionSelected,
                onMealOptionSelected
            )
        }
    )
}

/**
 * Shared layout for both variants. sizeOptionsContent is the only part that differs, and it sits
 * between the description and the price, so both variants keep the same spacing around it.
 */
@Composable
private fun ResizeDeliveryScreenBase(
    uiModel: ResizeDeliveryUiModel,
    isLoading: Boolean,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit,
    modifier: Modifier = Modifier,
    sizeOptionsContent: @Composable () -> Unit,
) {
    // A Box is used instead of a bare Column so the loading overlay below can stack on top of the
    // content and take its size from it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(vertical = ZestSpacing.medium_2)
        ) {
            Text(
                text = uiModel.title,
                color = ZestColor.Functional.neutral800,
                textAlign = TextAlign.Center,
                style = ZestTextStyle.headlineMedium,
                modifier = Modifier.padding(horizontal = ZestSpacing.medium_1)
            )

            Spacer(Modifier.size(ZestSpacing.extraSmall))

            HtmlText(
                text = uiModel.description,
                modifier = Modifier.padding(horizontal = ZestSpacing.medium_1)
            )

            Spacer(Modifier.size(ZestSpacing.small_2))

            sizeOptionsContent()

            Spacer(Modifier.size(ZestSpacing.medium_2))

            // The test tag is applied before the padding, so the tagged node includes the
            // horizontal padding.
            PriceInfo(
                price = uiModel.price,
                modifier = Modifier
                    .testTag("change-box-size-price-text")
                    .padding(horizontal = ZestSpacing.medium_1)
            )

            Spacer(Modifier.size(ZestSpacing.medium_2))

            // Arguments are positional: cancel text, confirm text, cancel callback, confirm
            // callback, in that order.
            ConfirmationButtons(
                uiModel.cancelButtonText,
                uiModel.confirmButtonText,
                onCancelClick,
                onConfirmClick
            )
        }

        // The overlay is declared after the Column, so it draws above it. matchParentSize makes it
        // take the Box's size, which the Column sets, so showing it does not change the layout.
        if (isLoading) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.matchParentSize()
            ) {
                ZestProgressIndicator(
                    style = ZestProgressStyle.WithBackground,
                )
            }
        }
    }
}

/**
 * Dropdown variant: only the meals selector is shown, so uiModel.peopleSizeSelector is not read
 * and there is no people callback.
 */
@Composable
public fun ResizeDeliveryScreenWithDropdown(
    uiModel: ResizeDeliveryUiModel,
    isLoading: Boolean,
    onMealOptionSelected: (String) -> Unit,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ResizeDeliveryScreenBase(
        uiModel = uiModel,
        isLoading = isLoading,
        onCancelClick = onCancelClick,
        onConfirmClick = onConfirmClick,
        modifier = modifier,
        sizeOptionsContent = { MealsSizeDropdown(uiModel.mealsSizeSelector, onMealOptionSelected) }
    )
}

@Composable
private fun ConfirmationButtons(
    cancelText: String,
    confirmText: String,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier.padding(horizontal = ZestSpacing.medium_2)
    ) {
        // weight(1f) on both buttons shares the width left after the spacer equally between them.
        // The confirm button reuses this modifier and only adds its test tag.
        val buttonModifier = Modifier.weight(1f)
        ZestSecondaryButton(
            text = cancelText,
            onClick = onCancelClick,
            modifier = buttonModifier
        )
        Spacer(Modifier.width(ZestSpacing.small_2))
        ZestPrimaryButton(
            text = confirmText,
            onClick = onConfirmClick,
            modifier = buttonModifier.testTag("change-box-size-confirm")
        )
    }
}

@Composable
private fun MealsSizeDropdown(
    selector: ResizeDeliveryUiModel.SizeSelector,
    onOptionSelected: (String) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(horizontal = ZestSpacing.medium_2)
    ) {
        // The title is kept to one line and ellipsized, so a long title cannot push the dropdown
        // down.
        Text(
            text = selector.title,
            color = ZestColor.Functional.neutral800,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ZestTextStyle.bodyMediumBold
        )
        Spacer(Modifier.size(ZestSpacing.small_2))
        // Each option string is used as both the key and the label of its DropdownItem. The
        // selected item is built the same way from selectedOption, and the chosen item's value is
        // turned back into a string with toString before it reaches the caller.
        ZestDropdownMenu(
            options = selector.options.map { DropdownItem(it, it) },
            selected = DropdownItem(selector.selectedOption, selector.selectedOption),
            onOptionSelected = { onOptionSelected(it.value.toString()) },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("meals-dropdown"),
            label = selector.title,
        )
    }
}

@Composable
private fun SizeOptions(
    peopleSelector: ResizeDeliveryUiModel.SizeSelector,
    mealsSelector: ResizeDeliveryUiModel.SizeSelector,
    onPeopleOptionSelected: (String) -> Unit,
    onMealOptionSelected: (String) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(horizontal = ZestSpacing.medium_2)
    ) {
        // The itemModifier lambda runs in RowScope, so wrapContentWidth lets each chip size to its
        // label instead of stretching.
        SizeOptionsSelector(
            itemModifier = { Modifier.wrapContentWidth() },
            title = peopleSelector.title,
            options = peopleSelector.options,
            selectedOption = peopleSelector.selectedOption,
            onSelected = onPeopleOptionSelected,
            itemTestTagPrefix = "people-selector-item-"
        )
        Spacer(Modifier.size(ZestSpacing.medium_2))
        SizeOptionsSelector(
            itemModifier = { Modifier.wrapContentWidth() },
            title = mealsSelector.title,
            options = mealsSelector.options,
            selectedOption = mealsSelector.selectedOption,
            onSelected = onMealOptionSelected,
            itemTestTagPrefix = "meals-selector-item-"
        )
    }
}

@Composable
private fun SizeOptionsSelector(
    itemModifier: RowScope.() -> Modifier,
    title: String,
    options: List<String>,
    selectedOption: String,
    onSelected: (String) -> Unit,
    itemTestTagPrefix: String,
    modifier: Modifier = Modifier,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.wrapContentHeight()
    ) {
        Text(
            text = title,
            color = ZestColor.Functional.neutral800,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ZestTextStyle.bodyMediumBold
        )
        Spacer(Modifier.size(ZestSpacing.small_2))
        // Each option string is both the id and the label of its item, so the id forwarded by
        // onItemSelected is exactly the option string from the model. The selected item is built
        // the same way from selectedOption.
        val selectorItems = options.map { SelectorItemUiModel(it, it) }
        ZestSelector(
            selectorItems = selectorItems,
            selectorSelectedItem = SelectorItemUiModel(selectedOption, selectedOption),
            testTags = SelectorTestTags(root = itemTestTagPrefix),
            itemModifier = itemModifier,
            onItemSelected = { onSelected(it.id) }
        )
    }
}

@Composable
private fun PriceInfo(
    price: ResizeDeliveryUiModel.Price,
    modifier: Modifier = Modifier
) {
    // The price line is one annotated string. Each amount is found by searching for its text
    // inside the full sentence and then styled over that character range.
    val annotatedString = buildAnnotatedString {
        val defaultStyle = ZestTextStyle.bodyMediumRegular.toSpanStyle()
        val neutral800 = ZestColor.Functional.neutral800
        when (price) {
            is ResizeDeliveryUiModel.Price.Normal -> {
                // Strip HTML tags from the price text
                val plainPriceText = price.priceText.replace("<.*?>".toRegex(), "")
                append(plainPriceText)
                // Offsets are taken from the stripped text, the same text that was appended, so
                // ranges line up once tags are removed. Only the first occurrence of totalPrice is
                // bolded; in "Total: €50", "€50" spans 7 to 10.
                addStyle(
                    style = ZestTextStyle.bodyMediumBold.toSpanStyle().copy(color = neutral800),
                    start = plainPriceText.indexOf(price.totalPrice),
                    end = plainPriceText.indexOf(price.totalPrice) + price.totalPrice.length
                )
            }

            is ResizeDeliveryUiModel.Price.Discounted -> {
                // Unlike the Normal case, the text is appended without removing tags, and the
                // offsets below are searched in this same raw string.
                append(price.priceText)
                val discountedStyle = ZestTextStyle.bodyMediumBold.toSpanStyle()
                    .copy(color = ZestColor.Functional.error600)
                // The original total is struck through in regular weight and neutral colour. For
                // "€60 €45" with total "€60", the range is 0 to 3.
                addStyle(
                    style = defaultStyle.copy(
                        color = neutral800,
                        textDecoration = TextDecoration.LineThrough
                    ),
                    start = price.priceText.indexOf(price.totalPrice),
                    end = price.priceText.indexOf(price.totalPrice) + price.totalPrice.length
                )
                // The discounted amount is bold in the error colour. In "€60 €45", "€45" spans 4
                // to 7. As with the total, only its first occurrence in the text is styled.
                addStyle(
                    style = discountedStyle,
                    start = price.priceText.indexOf(price.discountedPrice),
                    end = price.priceText.indexOf(price.discountedPrice) + price.discountedPrice.length
                )
            }
        }
    }

    // The caller's modifier, which carries the price test tag, is applied to this Text.
    Text(text = annotatedString, modifier = modifier)
}
