/*
 * Renders the issue-detail screen for one recipe: a spinner while state.isLoading, otherwise a
 * scaffold with a top bar, a scrolling list and a bottom add-to-report button. The list shows a
 * recipe banner, one issue dropdown per ingredient and an optional entire-meal dropdown. Issues
 * picked here live in a remembered SnapshotStateMap; each pick is written there and also forwarded
 * through onAddIssueClicked. Derived states read that map, and state.selectedIssues, to keep meal
 * and ingredient picks mutually exclusive and to enable the bottom button, which hands the
 * collected map to onAddToReportClicked.
 */
package com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.seamlessSelfReporting.ui.composables.CertRecipeCard
import com.zendemex.features.seamlessSelfReporting.ui.model.RecipeUiModel
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.composable.CertIngredientIssueDropdown
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.model.SelectedIssue
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.mvi.SeamlessSelfReportingIssueDetailState

@Composable
@Suppress("LongMethod")
fun SeamlessSelfReportingIssueDetailScreen(
    state: SeamlessSelfReportingIssueDetailState,
    onCancelClicked: (Int) -> Unit,
    onAddIssueClicked: (SelectedIssue) -> Unit,
    onAddToReportClicked: (Map<String, SelectedIssue>) -> Unit
) {
    // Holds only the issues picked on this screen; entries already in state.selectedIssues are not
    // copied in, so the count and button state below reflect new picks only. The meal issue is
    // stored under the recipe id and each ingredient issue under the ingredient's hashCode string,
    // so a second pick for the same row replaces the first.
    val issues = remember { mutableStateMapOf<String, SelectedIssue>() }

    val isAddIssueButtonEnabled = remember {
        derivedStateOf {
            // Enabled once at least one issue has been picked here; on first open the map is
            // empty, so the button starts disabled even when state already holds earlier issues.
            issues.size >= 1
        }
    }

    // Ingredient issues can only be picked while no entire-meal issue is selected.
    val isIngredientIssueSelectable = remember {
        derivedStateOf {
            // Example: after a MEAL pick the map holds one MEAL value, the filter is non-empty, so
            // this turns false and every ingredient dropdown becomes unclickable until that entry
            // is gone.
            issues.filterValues { it.issueType == SelectedIssue.IssueType.MEAL }.isEmpty()
        }
    }

    // The entire-meal issue can only be picked while no ingredient issue exists for this recipe.
    val isMealIssueSelectable = remember(state) {
        derivedStateOf {
            // The second clause counts ingredient issues already in state.selectedIssues for this
            // recipe, so one earlier ingredient issue blocks the meal option. The state read here
            // is the current one, as the derived state is remembered per state.
            issues.filterValues { it.issueType == SelectedIssue.IssueType.INGREDIENT }.isEmpty() &&
                state.selectedIssues.filterValues {
                    // Example: if state.selectedIssues holds an INGREDIENT issue whose recipeId
                    // equals the selected recipe's id, this filter is non-empty and the meal
                    // dropdown stays unclickable even with an empty local map; issues for other
                    // recipes don't count.
                    state.selectedRecipeUiModel.id == it.recipeId && it.issueType == SelectedIssue.IssueType.INGREDIENT
                }.isEmpty()
        }
    }

    // While loading, only the full-screen spinner is shown, with no bars or list.
    if (state.isLoading) {
        Progressbar()
    } else {
        // The close icon passes issues.size, the number of picks made on this screen. The bottom
        // bar gets the same map and derived state, so its label and enablement follow each pick.
        Scaffold(
            modifier = Modifier.testTag("SELF_REPORTING_SCREEN_SELECT_ISSUE_ISSUE_TAG_"),
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = state.screenModel.toolBarTitle
                        )
                    },
                    navigationIcon = {
                        ZestIconButton(
                            id = state.screenModel.navIcon,
                            onClick = { onCancelClicked(issues.size) },
                            modifier = Modifier.testTag("SELF_REPORTING_CLOSE_SCREEN_TEST_TAG"),
                            colors = ZestButtonColors(
                                background = ZestColor.Functional.transparent,
                                content = ZestColor.Functional.neutral800
                            )
                        )
                    },
                    backgroundColor = ZestColor.Functional.neutral100
                )
            },
            bottomBar = {
                AddReportButton(
                    state = state,
                    onAddIssues = onAddToReportClicked,
                    issues = issues,
                    isAddIssueButtonEnabled = isAddIssueButtonEnabled
                )
            }
        ) {
            // The scaffold's padding keeps the list clear of the top and bottom bars. Rows appear
            // in this order: banner, ingredient header, ingredient rows, then the optional meal
            // section.
            LazyColumn(modifier = Modifier.padding(it)) {
                issueDetailImage(state)
                issueDetailIngredientHeader(state)
                // Ingredient rows receive isIngredientIssueSelectable as the flag that makes their
                // buttons clickable.
                ingredientIssues(state, issues, isIngredientIssueSelectable, onAddIssueClicked)

                // The meal section shows when entire-meal reporting isn't disabled, and for ADD_ON
                // recipes in every case. Example: disabled set to true with a non-ADD_ON type
                // hides both the header and the dropdown.
                if (!state.isEntireMealIssueReportingDisabled || state.selectedRecipeUiModel.type == RecipeUiModel.Type.ADD_ON) {
                    issueDetailMealHeader(state)
                    // mealIssue takes isMealIssueSelectable under its fourth parameter and uses
                    // its value as the dropdown's clickable flag.
                    mealIssue(state, issues, isMealIssueSelectable, onAddIssueClicked)
                }
            }
        }
    }
}

/**
 * Fills the whole screen with the theme background so nothing behind shows through, and centres
 * the progress indicator.
 */
@Composable
private fun Progressbar() {
    Box(
        modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        ZestProgressIndicator()
    }
}

@Composable
private fun AddReportButton(
    state: SeamlessSelfReportingIssueDetailState,
    onAddIssues: (Map<String, SelectedIssue>) -> Unit,
    issues: SnapshotStateMap<String, SelectedIssue>,
    isAddIssueButtonEnabled: State<Boolean>
) {
    ZestCard(
        modifier = Modifier.fillMaxWidth(),
        shape = ShapeConfiguration.default.copy(ZestSpacing.none)
    ) {
        // Uses the meal title as soon as any MEAL issue is in the local map and the ingredient
        // title otherwise; an empty map also gives the ingredient title.
        val text = when (issues.filterValues { it.issueType == SelectedIssue.IssueType.MEAL }.isEmpty()) {
            true -> state.screenModel.ingredientIssueButtonTitle
            false -> state.screenModel.mealIssueButtonTitle
        }
        // onClick hands over issues.toMap(), a plain read-only map of the current entries, not the
        // live SnapshotStateMap. Reading the derived State's value here makes the button recompose
        // when the map gains its first entry.
        ZestButton(
            text = text,
            onClick = { onAddIssues(issues.toMap()) },
            modifier = Modifier
                .width(342.dp)
                .padding(ZestSpacing.small_2)
                .testTag("SELF_REPORTING_SCREEN_SELECT_ISSUE_ISSUE_ADD_TO_REPORT_TAG"),
            state = if (isAddIssueButtonEnabled.value) ZestButtonState.Enabled else ZestButtonState.Disabled
        )
    }
}

/**
 * Adds one list item holding the entire-meal dropdown, with categories from
 * recipeCategoryUiModels. A pick is stored under the recipe id, so a new meal pick overwrites the
 * old one. The ingredient title is empty and the ingredient subtitle and sku are null because the
 * row covers the whole recipe.
 */
private fun LazyListScope.mealIssue(
    state: SeamlessSelfReportingIssueDetailState,
    issues: SnapshotStateMap<String, SelectedIssue>,
    isIngredientIssueSelectable: State<Boolean>,
    onAddIssueClicked: (SelectedIssue) -> Unit
) {
    item {
        CertIngredientIssueDropdown(
            recipeId = state.selectedRecipeUiModel.id,
            imageUrl = state.selectedRecipeUiModel.getUrl(RecipeUiModel.ImageQuality.LOW),
            ingredientTitle = "",
            buttonText = state.screenModel.entireMealButton,
            categoryLabel = state.screenModel.dropdownOneTitle,
            childCategoryLabel = state.screenModel.dropdownTwoTitle,
            childSubCategoryLabel = state.screenModel.dropdownThreeTitle,
            issueAddedText = state.screenModel.dropdownIssueCountTitle,
            errorText = state.screenModel.dropdownErrorTitle,
            categoryUiModel = state.recipeCategoryUiModels,
            onSelectIssue = {
                issues[state.selectedRecipeUiModel.id] = it
                onAddIssueClicked(it)
            },
            previouslySelectedIssue = getPreviouslySelectedIssue(state.selectedRecipeUiModel.id, state, issues),
            issueType = SelectedIssue.IssueType.MEAL,
            recipeName = state.selectedRecipeUiModel.name,
            ingredientSubtitle = null,
            ingredientSku = null,
            recipeSubtitle = state.selectedRecipeUiModel.headline,
            orderId = state.selectedRecipeUiModel.orderId,
            orderItemId = state.selectedRecipeUiModel.orderItemId,
            ingredientPosition = state.selectedRecipeUiModel.index,
            tags = state.selectedRecipeUiModel.tags,
            isButtonClickable = isIngredientIssueSelectable.value,
            entireMealTitle = state.screenModel.entireMealTitle
        )
    }
}

/**
 * Emits one item per ingredient, with a divider above and below each dropdown, and uses
 * ingredientCategoryUiModels for the categories. A pick is stored under the ingredient's hashCode
 * as a string, and the previous pick is looked up with the same expression, so the two keys must
 * stay in step.
 */
@Suppress("LongParameterList")
private fun LazyListScope.ingredientIssues(
    state: SeamlessSelfReportingIssueDetailState,
    issues: SnapshotStateMap<String, SelectedIssue>,
    isMealIssueSelectable: State<Boolean>,
    onAddIssueClicked: (SelectedIssue) -> Unit
) {
    // Items have no explicit key, so each row is identified by its position, and the lambda reads
    // the ingredient back by index.
    items(state.selectedRecipeUiModel.ingredientUiModels.size) { index ->
        val ingredient = state.selectedRecipeUiModel.ingredientUiModels[index]

        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = ZestColor.Functional.neutral400
        )
        // isButtonClickable comes from the State passed in by the caller, which is
        // isIngredientIssueSelectable; it turns false once a MEAL issue is picked.
        CertIngredientIssueDropdown(
            recipeId = state.selectedRecipeUiModel.id,
            imageUrl = ingredient.imageUrl,
            ingredientTitle = ingredient.displayName,
            buttonText = state.screenModel.dropdownButtonTitle,
            categoryLabel = state.screenModel.dropdownOneTitle,
            childCategoryLabel = state.screenModel.dropdownTwoTitle,
            childSubCategoryLabel = state.screenModel.dropdownThreeTitle,
            issueAddedText = state.screenModel.dropdownIssueCountTitle,
            errorText = state.screenModel.dropdownErrorTitle,
            categoryUiModel = state.ingredientCategoryUiModels,
            onSelectIssue = { selectedIssue ->
                issues[ingredient.hashCode().toString()] = selectedIssue
                onAddIssueClicked(selectedIssue)
            },
            previouslySelectedIssue = getPreviouslySelectedIssue(
                key = ingredient.hashCode().toString(),
                state = state,
                issues = issues
            ),
            issueType = SelectedIssue.IssueType.INGREDIENT,
            recipeName = state.selectedRecipeUiModel.name,
            ingredientSubtitle = ingredient.displayName,
            ingredientSku = ingredient.sku,
            recipeSubtitle = state.selectedRecipeUiModel.headline,
            orderId = state.selectedRecipeUiModel.orderId,
            orderItemId = state.selectedRecipeUiModel.orderItemId,
            ingredientPosition = state.selectedRecipeUiModel.index,
            tags = state.selectedRecipeUiModel.tags,
            isButtonClickable = isMealIssueSelectable.value,
            entireMealTitle = state.screenModel.entireMealTitle
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = ZestColor.Functional.neutral400
        )
    }
}

/**
 * Section title above the ingredient rows, with small padding on all sides.
 */
private fun LazyListScope.issueDetailIngredientHeader(state: SeamlessSelfReportingIssueDetailState) {
    item {
        Text(
            text = state.screenModel.ingredientIssueTitle,
            modifier = Modifier.padding(ZestSpacing.small_2),
            style = ZestTextStyle.headlineSmall
        )
    }
}

/**
 * Draws the high-quality recipe image full width at a fixed height with square corners. It then
 * overlays a column pinned to the bottom-start, with a transparent-to-dark vertical gradient so
 * the light name and headline text stay readable over the image.
 */
private fun LazyListScope.issueDetailImage(state: SeamlessSelfReportingIssueDetailState) {
    item {
        Box(contentAlignment = Alignment.TopStart) {
            CertRecipeCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ZestSpacing.extraExtraLarge),
                title = null,
                imageUrl = state.selectedRecipeUiModel.getUrl(RecipeUiModel.ImageQuality.HIGH),
                issueCount = null,
                cornerRadius = ZestSpacing.none
            )

            Column(
                modifier = Modifier
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                ZestColor.Functional.transparent,
                                ZestColor.Functional.neutral800
                            )
                        )
                    )
                    .fillMaxWidth()
                    .align(Alignment.BottomStart)
                    .padding(start = ZestSpacing.small_2, bottom = ZestSpacing.medium_1),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = state.selectedRecipeUiModel.name,
                    color = ZestColor.Functional.neutral100,
                    style = ZestTextStyle.headlineMedium
                )
                Text(
                    text = state.selectedRecipeUiModel.headline,
                    color = ZestColor.Functional.neutral100,
                    style = ZestTextStyle.bodyMediumRegular
                )
            }
        }
    }
}

/**
 * Title for the entire-meal section. It has no bottom padding, so the dropdown that follows sits
 * directly under it.
 */
private fun LazyListScope.issueDetailMealHeader(state: SeamlessSelfReportingIssueDetailState) {
    item {
        Text(
            text = state.screenModel.entireMealSection,
            modifier = Modifier.padding(start = ZestSpacing.small_2, top = ZestSpacing.small_2, end = ZestSpacing.small_2),
            style = ZestTextStyle.headlineMedium
        )
    }
}

/**
 * Prefers the issue in state.selectedIssues and falls back to this screen's map. Example: if both
 * hold an entry under key "42", the dropdown shows the entry from state, even after a new local
 * pick.
 */
private fun getPreviouslySelectedIssue(
    key: String,
    state: SeamlessSelfReportingIssueDetailState,
    issues: SnapshotStateMap<String, SelectedIssue>
): SelectedIssue? {
    return state.selectedIssues[key] ?: issues[key]
}
