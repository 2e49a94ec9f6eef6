/*
 * Renders an issue picker for one ingredient or a whole meal: an optional title row, then up to
 * three cascading dropdowns (category, child category, child sub category) and a submit button.
 * The picked values build up in one SelectedIssue held in local state, which is passed to
 * onSelectIssue only when its isValid check passes. The expanded, valid, error and selected flags
 * are MutableState objects made here and handed down to the private title and dropdown
 * composables, which read and write them directly. A deeper dropdown appears only after the level
 * above holds a value with children, so the choices are made top down.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zendemex.androidapp.image.jetpack.composeImagePainter
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestOutlinedButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.seamlessSelfReporting.R
import com.zendemex.features.seamlessSelfReporting.ui.composables.CertIssuesBadgeView
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.BaseCategoryUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue

/**
 * Keeps all picking state local and seeded from the parameters; the parent gets the result only
 * through onSelectIssue. The step reached, the reported flags and the error display are all worked
 * out again on each recomposition from that local state.
 */
@Composable
fun CertIngredientIssueDropdown(
    modifier: Modifier = Modifier,
    recipeId: String,
    imageUrl: String,
    ingredientTitle: String,
    buttonText: String,
    categoryLabel: String,
    childCategoryLabel: String,
    childSubCategoryLabel: String,
    issueAddedText: String,
    errorText: String,
    categoryUiModel: List<BaseCategoryUiModel>,
    onSelectIssue: (SelectedIssue) -> Unit,
    previouslySelectedIssue: SelectedIssue?,
    issueType: SelectedIssue.IssueType,
    recipeName: String,
    recipeSubtitle: String?,
    ingredientSubtitle: String?,
    ingredientSku: String?,
    orderId: String,
    orderItemId: String,
    ingredientPosition: Int,
    tags: List<String>,
    isButtonClickable: Boolean,
    entireMealTitle: String
) {
    // Each level has an open flag and a valid flag. A valid flag is cleared when its menu opens
    // and set when an item is chosen or the menu is dismissed; it only affects the field's
    // background colour.
    var isCategoryExpanded by remember { mutableStateOf(false) }
    val isCategoryValid = remember { mutableStateOf(false) }
    var isChildCategoryExpanded by remember { mutableStateOf(false) }
    val isChildCategoryValid = remember { mutableStateOf(false) }
    var isChildSubCategoryExpanded by remember { mutableStateOf(false) }
    val isChildSubCategoryValid = remember { mutableStateOf(false) }
    // MEAL starts expanded because it has no title row to open it; the submit button is the only
    // code here that sets this back to false.
    val isIssueExpanded = remember { mutableStateOf(issueType == SelectedIssue.IssueType.MEAL) }
    // remember has no keys, so later changes to these parameters do not reach the held issue; only
    // the values from the first composition are used.
    var currentSelectedIssue by remember {
        mutableStateOf(
            SelectedIssue.EMPTY.copy(
                recipeId = recipeId,
                issueType = issueType,
                recipeName = recipeName,
                recipeSubtitle = recipeSubtitle,
                imageUrl = imageUrl,
                ingredientSubtitle = ingredientSubtitle,
                ingredientSku = ingredientSku,
                orderId = orderId,
                orderItemId = orderItemId,
                ingredientPosition = ingredientPosition,
                tags = tags,
                entireMealTitle = entireMealTitle
            )
        )
    }
    // True once an issue has been submitted or restored; any menu item click clears it again.
    // While true, tapping the title row does not toggle the picker.
    val hasIssueBeenSelected = remember { mutableStateOf(false) }
    // One error flag shared by all three dropdowns: a failed submit sets it and opening or closing
    // any dropdown clears it.
    val isError = remember { mutableStateOf(false) }
    // Turned off after a failed submit and back on by any menu item click, so the button stays
    // disabled until the user changes something.
    val isButtonEnabled = remember { mutableStateOf(true) }

    // Runs once when this composable enters composition. A previous issue replaces the seeded one
    // as a whole, including its recipe and order fields, and marks it as already added so the
    // title shows the added text.
    LaunchedEffect(Unit) {
        if (previouslySelectedIssue != null) {
            currentSelectedIssue = previouslySelectedIssue
            hasIssueBeenSelected.value = true
        }
    }
    // Mirrors the parameter into local state whenever it changes; buttonState below also checks
    // the parameter itself.
    LaunchedEffect(isButtonClickable) { isButtonEnabled.value = isButtonClickable }

    // The darker neutral200 background is used only for a non-MEAL picker while it is expanded.
    // animateContentSize animates the height change as dropdowns appear, vanish or collapse.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                if (isIssueExpanded.value && issueType != SelectedIssue.IssueType.MEAL)
                    ZestColor.Functional.neutral200
                else
                    ZestColor.Functional.neutral100
            )
            .padding(ZestSpacing.small_2)
            .animateContentSize(spring(dampingRatio = Spring.DampingRatioLowBouncy, stiffness = Spring.StiffnessMediumLow)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // If IssueType is MEAL show only order step boxes
        if (issueType != SelectedIssue.IssueType.MEAL) {
            // Title row with image, name, added text and arrow; it writes isIssueExpanded when
            // tapped.
            CertIngredientIssueDropdownTitle(imageUrl, ingredientTitle, isIssueExpanded, hasIssueBeenSelected, issueAddedText)
        }

            //Build Order step boxes
            if(isIssueExpanded.value) {
                // The step is worked out during composition on every pass while expanded and is
                // stored only when it differs. The three assignments to categoryStep must stay in
                // this order so the value ends at the deepest dropdown currently shown:
                // MAIN_CATEGORY, then CHILD_CATEGORY if the category has children, then
                // CHILD_SUB_CATEGORY if the child has children.
                var categoryStep = SelectedIssue.CategoryStep.MAIN_CATEGORY

                // Top-level dropdown. Picking a category clears both deeper choices, so child
                // dropdowns for an earlier category vanish and a stale child value can never go
                // with a new category.
                CertIssueDropdown(
                    modifier = Modifier,
                    expanded = isCategoryExpanded,
                    currentValue = currentSelectedIssue.selectedCategory?.displayName,
                    label = categoryLabel,
                    isError = isError,
                    errorText = errorText,
                    onExpandedChange = {
                        isCategoryExpanded = !isCategoryExpanded
                    },
                    onDismissRequest = {
                        isCategoryExpanded = false
                    },
                    content = {
                        categoryUiModel.forEach { category ->
                            DropdownMenuItem(
                                onClick = {
                                    currentSelectedIssue = currentSelectedIssue.copy(
                                        selectedCategory = category,
                                        selectedChildCategory = null,
                                        selectedChildSubCategory = null,
                                        categoryStep = SelectedIssue.CategoryStep.MAIN_CATEGORY
                                    )
                                    isCategoryExpanded = false
                                    hasIssueBeenSelected.value = false
                                    isButtonEnabled.value = true
                                    isCategoryValid.value = true
                                },
                                content = { Text(category.displayName) }
                            )
                        }
                    },
                    isCategoryValid = isCategoryValid,
                    issueType = issueType
                )

                // Shown only when the chosen category has children; with no category chosen the
                // safe call yields null, which is not true, so the block is skipped.
                if(currentSelectedIssue.selectedCategory?.hasChildCategories() == true) {
                    categoryStep = SelectedIssue.CategoryStep.CHILD_CATEGORY
                    CertIssueDropdown(
                        modifier = Modifier,
                        expanded = isChildCategoryExpanded,
                        currentValue = currentSelectedIssue.selectedChildCategory?.displayName,
                        label = childCategoryLabel,
                        isError = isError,
                        errorText = errorText,
                        onExpandedChange = {
                            isChildCategoryExpanded = !isChildCategoryExpanded
                        },
                        onDismissRequest = {
                            isChildCategoryExpanded = false
                        },
                        content = {
                            currentSelectedIssue.selectedCategory?.children?.forEach { childCategory ->
                                DropdownMenuItem(
                                    onClick = {
                                        currentSelectedIssue = currentSelectedIssue.copy(
                                            selectedChildCategory = childCategory,
                                            selectedChildSubCategory = null,
                                        )
                                        isChildCategoryExpanded = false
                                        hasIssueBeenSelected.value = false
                                        isButtonEnabled.value = true
                                        isChildCategoryValid.value = true
                                    },
                                    content = { Text(childCategory.displayName) }
                                )
                            }
                        },
                        isCategoryValid = isChildCategoryValid,
                        issueType = issueType
                    )
                }

                // Depends on selectedChildCategory, which the main dropdown clears on each pick,
                // so this level disappears whenever the category above changes.
                if(currentSelectedIssue.selectedChildCategory?.hasChildCategories() == true) {
                    categoryStep = SelectedIssue.CategoryStep.CHILD_SUB_CATEGORY
                    CertIssueDropdown(
                        modifier = Modifier,
                        expanded = isChildSubCategoryExpanded,
                        currentValue = currentSelectedIssue.selectedChildSubCategory?.displayName,
                        label = childSubCategoryLabel,
                        isError = isError,
                        errorText = errorText,
                        onExpandedChange = {
                            isChildSubCategoryExpanded = !isChildSubCategoryExpanded
                        },
                        onDismissRequest = {
                            isChildSubCategoryExpanded = false
                        },
                        content = {
                            currentSelectedIssue.selectedChildCategory?.children?.forEach { childSubCategory ->
                                DropdownMenuItem(
                                    onClick = {
                                        currentSelectedIssue = currentSelectedIssue.copy(
                                            selectedChildSubCategory = childSubCategory
                                        )
                                        isChildSubCategoryExpanded = false
                                        hasIssueBeenSelected.value = false
                                        isButtonEnabled.value = true
                                        isChildSubCategoryValid.value = true
                                    },
                                    content = { Text(childSubCategory.displayName) }
                                )
                            }
                        },
                        isCategoryValid = isChildSubCategoryValid,
                        issueType = issueType
                    )
                }

                // This writes state during composition, which triggers another recomposition. The
                // inequality check stops that from looping: for a category with children whose
                // chosen child has none, the step becomes CHILD_CATEGORY, is stored once, and the
                // next pass finds them equal and stops.
                if (currentSelectedIssue.categoryStep != categoryStep) {
                    currentSelectedIssue = currentSelectedIssue.copy(categoryStep = categoryStep)
                }

                // Both the local flag and the parent's isButtonClickable must be true for the
                // button to be enabled.
                val buttonState = if (isButtonEnabled.value && isButtonClickable) {
                    ZestButtonState.Enabled
                } else {
                    ZestButtonState.Disabled
                }

                // Submit checks the held issue with isValid and updates the flags from the
                // outcome.
                ZestOutlinedButton(
                    text = buttonText,
                    onClick = {
                        if (currentSelectedIssue.isValid()) {
                            // On success the issue goes to the parent, the picker collapses, the
                            // title shows the added state and the error is cleared.
                            onSelectIssue(currentSelectedIssue)
                            isIssueExpanded.value = false
                            hasIssueBeenSelected.value = true
                            isError.value = false
                            isButtonEnabled.value = true
                        } else {
                            // On failure every dropdown whose value is still empty shows its
                            // error, and the button stays disabled until a menu item is picked.
                            isError.value = true
                            isButtonEnabled.value = false
                        }
                    },
                    modifier = Modifier
                        .padding(top = ZestSpacing.small_2)
                        .align(Alignment.Start)
                        .height(ZestSpacing.large_1)
                        .fillMaxWidth(),
                    state = buttonState
                )
            }
        }
}

/**
 * Header row for non-MEAL pickers, sharing the expanded and selected flags with the main
 * composable.
 */
@Composable
private fun CertIngredientIssueDropdownTitle(imageUrl: String, title: String, isIssueExpanded: MutableState<Boolean>, hasIssueBeenSelected: MutableState<Boolean>, issueAddedText: String) {
    Row(
        modifier = Modifier
            .clickable(
                onClick = {
                    if (!hasIssueBeenSelected.value) {
                        // Toggles only while no issue is recorded; after a submit the row ignores
                        // taps until a menu item click clears hasIssueBeenSelected, which needs
                        // the picker to be open.
                        isIssueExpanded.value = !isIssueExpanded.value
                    }
                }
            )
            .testTag("DROPDOWN_ICON_TEST_TAG_"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Ingredient image at a fixed 40dp; maxWidth is given the same value.
        Image(
            painter = composeImagePainter(
                data = imageUrl,
                maxWidth = 40.dp,
                screenName = "CertIngredientIssueDropdownTitle"
            ),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
        Column(
            modifier = Modifier.padding(start = ZestSpacing.small_2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = ZestColor.Functional.neutral800,
                style = ZestTextStyle.bodyMediumRegular
            )

            // The added text and a badge with a fixed count of 1 appear only once an issue is
            // recorded and the picker is collapsed.
            if (hasIssueBeenSelected.value && !isIssueExpanded.value) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = issueAddedText,
                        color = ZestColor.Functional.error500,
                        style = ZestTextStyle.bodySmallRegular,
                    )
                    CertIssuesBadgeView(
                        modifier = Modifier.padding(
                            start = ZestSpacing.extraExtraSmall,
                            top = ZestSpacing.extraExtraSmall
                        ),
                        badgeCount = 1,
                        viewSize = ZestSpacing.medium_1
                    )
                }
            }
        }
        // The weighted spacer takes the free width and pushes the arrow to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        // Arrow points up while expanded and down while collapsed.
        Image(
            painter = if (isIssueExpanded.value)
                painterResource(id = R.drawable.ic_arrowww_up)
            else
                painterResource(id = R.drawable.ic_arrowww_down),
            contentDescription = null
        )
    }
}

/**
 * One read-only text field with an attached menu, used for every level. The caller keeps the open
 * flag and supplies the menu items; this composable writes the shared error flag and the level's
 * valid flag.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun CertIssueDropdown(
    modifier: Modifier,
    expanded: Boolean,
    currentValue: String?,
    label: String,
    isError: MutableState<Boolean>,
    errorText: String,
    onExpandedChange: (Boolean) -> Unit,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    isCategoryValid: MutableState<Boolean>,
    issueType: SelectedIssue.IssueType
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The tag is built from issueType alone, so all levels in one picker share it. Callers
        // ignore isExpanded and simply flip their own flag. Any open or close clears the shared
        // error, and opening also clears this level's valid flag.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { isExpanded ->
                onExpandedChange(isExpanded)
                isError.value = false
                if (isExpanded) {
                    isCategoryValid.value = false
                }
            },
            modifier = modifier
                .fillMaxWidth()
                .padding(top = ZestSpacing.extraSmall)
                .testTag("DROPDOWN_ONE_TEST_TAG_$issueType")
        ) {
            // Background is primary200 only when the level is marked valid and shows a value;
            // being valid with an empty value still gives neutral200.
            val colors = ExposedDropdownMenuDefaults.textFieldColors(
                backgroundColor = if (isCategoryValid.value && !currentValue.isNullOrEmpty()) {
                    ZestColor.Functional.primary200
                } else {
                    ZestColor.Functional.neutral200
                },
                focusedIndicatorColor = ZestColor.Functional.primary600,
                errorIndicatorColor = ZestColor.Functional.error600,
                focusedTrailingIconColor = ZestColor.Functional.primary600,
                focusedLabelColor = ZestColor.Functional.neutral800,
                errorLabelColor = ZestColor.Functional.error600
            )
            // Read-only with a no-op onValueChange, so the text shown only ever comes from
            // currentValue, and null shows as empty. The error outline shows only while the value
            // is empty.
            OutlinedTextField(
                value = currentValue ?: "",
                onValueChange = { },
                modifier = modifier.fillMaxWidth(),
                readOnly = true,
                label = { Text(label) },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                isError = if (currentValue.isNullOrEmpty()) isError.value else false,
                maxLines = 1,
                colors = colors,
            )
            // Dismissing marks the level valid whenever the label is not blank, even if nothing
            // was picked; the colour rule above still keeps an empty field neutral.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = {
                    if (label.isNotBlank()) {
                        isCategoryValid.value = true
                    }
                    onDismissRequest()
                },
                modifier = modifier.fillMaxWidth().exposedDropdownSize(),
                content = content,
            )
        }

        // The error message shows under a field only when the shared error flag is set and that
        // field is empty, so after one failed submit only the empty levels show it.
        if (isError.value && currentValue.isNullOrEmpty()) {
            Text(
                text = errorText,
                color = ZestColor.Functional.error600,
                style = ZestTextStyle.bodySmallRegular,
            )
        }
    }

}
