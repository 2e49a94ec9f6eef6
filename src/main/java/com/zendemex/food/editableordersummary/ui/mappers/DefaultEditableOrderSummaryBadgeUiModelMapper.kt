/*
 * Turns a SummaryInfo into the editable order summary badge model. Any subtype other than
 * EditableOrderSummaryInfo gives Hidden. An editable info gives Visible, wrapping a
 * SelectedItemsBadgeUiModel with its week id, its selected count, a view type chosen by getType
 * and accessibility text formatted from the count.
 */
package com.zendemex.food.editableordersummary.ui.mappers

import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryBadgeUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * Default EOS Badge uiModel mapper.
 * It maps a [SummaryInfo] to a [EditableOrderSummaryBadgeUiModel] representation,
 * hidden when the info is not an editable order summary info.
 */
class DefaultEditableOrderSummaryBadgeUiModelMapper(
    private val stringProvider: StringProvider
) : EditableOrderSummaryBadgeUiModelMapper {

    override fun toUiModel(result: SummaryInfo): EditableOrderSummaryBadgeUiModel =
        when (val editableOrderSummaryResult = result as? SummaryInfo.EditableOrderSummaryInfo) {
            null -> EditableOrderSummaryBadgeUiModel.Hidden
            else -> EditableOrderSummaryBadgeUiModel.Visible(
                SelectedItemsBadgeUiModel(
                    weekId = editableOrderSummaryResult.weekId,
                    selectedItemsCount = editableOrderSummaryResult.selectedCount,
                    viewType = getType(
                        isSingleWeekEnabled = editableOrderSummaryResult.isSingleWeekEnabled,
                        isEnabled = editableOrderSummaryResult.isEnabled
                    ),
                    accessibilityCopy = stringProvider.getString(
                        BADGE_ACCESSIBILITY_KEY,
                        editableOrderSummaryResult.selectedCount
                    )
                )
            )
        }

    private fun getType(isSingleWeekEnabled: Boolean, isEnabled: Boolean): SelectedItemsBadgeUiModel.ViewType {
        // Disabled takes precedence: isEnabled false gives DISABLED even when single week is on,
        // enabled plus single week gives NWD, and enabled alone gives ACTIVE.
        return if (!isEnabled) {
            SelectedItemsBadgeUiModel.ViewType.DISABLED
        } else if (isSingleWeekEnabled) {
            SelectedItemsBadgeUiModel.ViewType.NWD
        } else {
            SelectedItemsBadgeUiModel.ViewType.ACTIVE
        }
    }

    companion object {
        /**
         * This copy is formatted with the selected count passed as an Int.
         */
        private const val BADGE_ACCESSIBILITY_KEY = "myMenu.editableOrderSummary.accessibility.badgeAccessibility"
    }
}
