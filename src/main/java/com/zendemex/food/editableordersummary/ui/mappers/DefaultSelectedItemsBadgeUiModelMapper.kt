/*
 * Maps a SummaryInfo to a SelectedItemsBadgeUiModel for the selected-items badge. Non-editable
 * infos, and editable infos equal to EditableOrderSummaryInfo.EMPTY, both return
 * SelectedItemsBadgeUiModel.EMPTY. Otherwise the model carries the week id, the selected count, a
 * view type from getType and accessibility text. That text uses the caller's key, or the fallback
 * constant when the key is blank, and is formatted with the count converted to a String.
 */
package com.zendemex.food.editableordersummary.ui.mappers

import com.zendemex.domain.menu.model.SummaryInfo
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * Default Selected Items Badge uiModel mapper.
 * It maps [SummaryInfo] either to [SelectedItemsBadgeUiModel] or [SelectedItemsBadgeUiModel.EMPTY] representation.
 */
class DefaultSelectedItemsBadgeUiModelMapper @Inject constructor(private val stringProvider: StringProvider) :
    SelectedItemsBadgeUiModelMapper {

    override fun toSelectedItemsBadgeUiModel(summaryInfo: SummaryInfo, accessibilityCopyKey: String): SelectedItemsBadgeUiModel {
        return when (summaryInfo) {
            is SummaryInfo.EditableOrderSummaryInfo -> {
                // This returns from the whole function, not just the when branch, so no badge
                // fields are built for an empty info.
                if (summaryInfo.isEmpty()) return SelectedItemsBadgeUiModel.EMPTY
                SelectedItemsBadgeUiModel(
                    weekId = summaryInfo.weekId,
                    selectedItemsCount = summaryInfo.selectedCount,
                    viewType = getType(summaryInfo),
                    accessibilityCopy = getAccessibilityCopy(
                        accessibilityCopyKey,
                        summaryInfo.selectedCount.toString()
                    )
                )
            }
            else -> {
                SelectedItemsBadgeUiModel.EMPTY
            }
        }
    }

    private fun getType(editableOrderSummaryInfo: SummaryInfo.EditableOrderSummaryInfo): SelectedItemsBadgeUiModel.ViewType {
        // DISABLED takes precedence. An enabled info is NWD when isNwd holds, for example single
        // week off but browse by category on still gives NWD; otherwise it is ACTIVE.
        return if (!editableOrderSummaryInfo.isEnabled) {
            SelectedItemsBadgeUiModel.ViewType.DISABLED
        } else if (editableOrderSummaryInfo.isNwd()) {
            SelectedItemsBadgeUiModel.ViewType.NWD
        } else {
            SelectedItemsBadgeUiModel.ViewType.ACTIVE
        }
    }

    private fun SummaryInfo.EditableOrderSummaryInfo.isNwd(): Boolean {
        return isSingleWeekEnabled || isBrowseByCategoryEnabled
    }

    // Falls back to the default copy key when the given key is null or blank.
    private fun getAccessibilityCopy(
        accessibilityCopyKey: String?,
        text: String
    ) = stringProvider.getString(
        accessibilityCopyKey.takeIf { it.isNullOrBlank().not() }
            ?: BADGE_WITHOUT_ACTION_ACCESSIBILITY_KEY,
        text
    )

    /**
     * Compares with == against the EMPTY constant, so emptiness follows that type's equals rather
     * than a check on the selected count.
     */
    private fun SummaryInfo.EditableOrderSummaryInfo.isEmpty() = this == SummaryInfo.EditableOrderSummaryInfo.EMPTY

    companion object {
        private const val BADGE_WITHOUT_ACTION_ACCESSIBILITY_KEY =
            "myMenu.editableOrderSummary.accessibility.badgeWithoutActionAccessibility"
    }
}
