/*
 * Adds the items for an order summary with no selected meals to a lazy list. The rows appear in
 * this order: a courses header, an empty box with icon, message and call to action, an add-ons
 * header, and an optional add-ons call to action. User actions travel back through the single
 * userIntent callback.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.editableordersummary.ui.model.EmptyBoxSectionUiModel
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemsSectionUiModel
import com.zendemex.food.editableordersummary.ui.view.emptyBoxSection
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel

/**
 * Headers use fixed item keys. A lazy list requires keys to be unique, so a CTA testTag equal to
 * either header key would clash.
 */
@Suppress("UnusedPrivateMember")
fun LazyListScope.emptyCourses(
    emptyUiModel: SelectedItemsSectionUiModel.EmptyMeals,
    addonsUiModel: SelectedItemsSectionUiModel,
    userIntent: (EditableOrderSummaryIntent) -> Unit
) {
    item(key = "eos_screen_courses_quantity_header") {
        RecipesHeader(
            sectionHeaderUiModel = emptyUiModel.sectionHeaderUiModel,
            modifier = Modifier.testTag("eos_screen_courses_quantity_header")
        )
    }
    emptyBoxSection(
        uiModel = EmptyBoxSectionUiModel(
            icon = emptyUiModel.iconResource,
            title = emptyUiModel.message,
            callToActionUiModel = emptyUiModel.ctaListEntryUiModel
        ),
        userIntent = userIntent
    )

    item(key = "eos_screen_addons_quantity_header") {
        RecipesHeader(
            sectionHeaderUiModel = addonsUiModel.sectionHeaderUiModel,
            modifier = Modifier.testTag("eos_screen_addons_quantity_header")
        )
    }

    // The add-ons row appears only when ctaListEntryUiModel is non-null. Clicking it always sends
    // OpenMarketplace, whatever the model holds.
    addonsUiModel.ctaListEntryUiModel?.let { uiModel ->
        item(key = uiModel.testTag) {
            // Keyed on userIntent, so CtaListEntry keeps the same onClick instance until a
            // different callback is passed.
            val onClickUserIntent = remember(userIntent) {
                { userIntent(EditableOrderSummaryIntent.OpenMarketplace) }
            }
            CtaListEntry(uiModel = uiModel, onClick = onClickUserIntent, modifier = Modifier.padding(ZestSpacing.extraSmall))
        }
    }
}

@Composable
private fun CtaListEntry(
    uiModel: EditableOrderSummaryCallToActionUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Adds horizontal padding inside the caller's padding: with the padding(extraSmall) passed
    // above, the row gets 2 × extraSmall of padding at left and right and extraSmall at top and
    // bottom.
    CallToAction(uiModel, onClick, modifier = modifier.padding(horizontal = ZestSpacing.extraSmall))
}
