/*
 * Fills a lazy list with a recipes section: a header row, one row per selected item, and an
 * optional call-to-action row at the end, emitted in that order. The caller's click lambdas are
 * wrapped per row, so each one receives that row's item model and, for item clicks, its position
 * within uiModel.items.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.editableordersummary.ui.revamp.model.SectionHeaderUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemUiModel
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.SelectedItemsSectionUiModel
import com.zendemex.food.editableordersummary.ui.view.CallToActionListEntry
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel

fun LazyListScope.recipesContent(
    headerKey: String,
    uiModel: SelectedItemsSectionUiModel.Items,
    containerTag: String,
    onIncreaseButtonClick: (SelectedItemUiModel) -> Unit,
    onDecreaseButtonClick: (SelectedItemUiModel) -> Unit,
    onItemClick: (SelectedItemUiModel, Int) -> Unit,
    onCtaClick: (Boolean) -> Unit
) {
    // Compose lazy lists reject duplicate keys, so headerKey, every item.key and the CTA test tag
    // must all differ.
    item(key = headerKey) {
        RecipesHeader(
            sectionHeaderUiModel = uiModel.sectionHeaderUiModel,
            modifier = Modifier.testTag(headerKey)
        )
    }

    // The index counts from zero within uiModel.items, not the whole list, so the first item
    // reports 0 even though the header sits above it.
    itemsIndexed(
        items = uiModel.items,
        key = { _, item -> item.key }
    ) { index, model ->
        SelectedItemRow(
            uiModel = model,
            containerTag = containerTag,
            onItemClick = { onItemClick(model, index) },
            onIncreaseButtonClick = { onIncreaseButtonClick(model) },
            onDecreaseButtonClick = { onDecreaseButtonClick(model) }
        )
    }

    // No CTA row is emitted when ctaListEntryUiModel is null.
    uiModel.ctaListEntryUiModel?.let {
        item(key = it.testTag) {
            // Error CTAs pass the caller's Boolean callback through unchanged, while every other
            // type calls it with false.
            if (it.type is EditableOrderSummaryCallToActionUiModel.Type.Error) {
                CallToActionListEntry(
                    it,
                    true,
                    onCtaClick,
                    Modifier.padding(ZestSpacing.small_2)
                )
            } else {
                CallToAction(
                    uiModel = it,
                    onClick = { onCtaClick(false) },
                    modifier = Modifier.padding(ZestSpacing.small_2)
                )
            }
        }
    }
}

@Composable
fun RecipesHeader(
    sectionHeaderUiModel: SectionHeaderUiModel,
    modifier: Modifier = Modifier
) {
    // The start and top padding come before the caller's modifier, so the test tag and any other
    // modifiers apply inside that spacing.
    SelectedItemsHeader(
        title = sectionHeaderUiModel.title,
        quantity = sectionHeaderUiModel.badgeValue,
        modifier = Modifier
            .padding(
                start = ZestSpacing.small_2,
                top = ZestSpacing.small_2
            )
            .then(modifier)
    )
}

@Composable
private fun LazyItemScope.SelectedItemRow(
    uiModel: SelectedItemUiModel,
    containerTag: String,
    onItemClick: () -> Unit,
    onIncreaseButtonClick: () -> Unit,
    onDecreaseButtonClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .testTag(containerTag)
    ) {
        // animateItem needs the LazyItemScope receiver, which is why SelectedItemRow is declared
        // as an extension on it.
        SelectedItem(
            uiModel = uiModel,
            onIncreaseButtonClick = onIncreaseButtonClick,
            onDecreaseButtonClick = onDecreaseButtonClick,
            onItemClick = onItemClick,
            modifier = Modifier
                .padding(top = ZestSpacing.extraSmall)
                .padding(horizontal = ZestSpacing.small_2)
                .animateItem()
        )
    }
}
