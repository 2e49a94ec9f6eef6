/*
 * Describes the selected-items section as either a list of selected items or an empty state with
 * an icon resource and a message. Both variants share a section header and an optional
 * call-to-action, so callers can read those two fields without matching on the variant.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model

import com.zendemex.food.editableordersummary.ui.revamp.model.SectionHeaderUiModel
import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel
import kotlinx.collections.immutable.ImmutableList

sealed interface SelectedItemsSectionUiModel {
    val sectionHeaderUiModel: SectionHeaderUiModel
    /**
     * Nullable in both variants, so either shape may be shown without a call-to-action row.
     */
    val ctaListEntryUiModel: EditableOrderSummaryCallToActionUiModel?

    data class Items(
        override val sectionHeaderUiModel: SectionHeaderUiModel,
        val items: ImmutableList<SelectedItemUiModel>,
        override val ctaListEntryUiModel: EditableOrderSummaryCallToActionUiModel?,
    ) : SelectedItemsSectionUiModel

    data class EmptyMeals(
        override val sectionHeaderUiModel: SectionHeaderUiModel,
        val iconResource: Int,
        val message: String,
        override val ctaListEntryUiModel: EditableOrderSummaryCallToActionUiModel?,
    ) : SelectedItemsSectionUiModel
}
