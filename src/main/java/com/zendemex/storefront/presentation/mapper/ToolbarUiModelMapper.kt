/*
 * Builds the storefront toolbar state from ToolbarInfo. The title depends on the week status: a
 * skipped week takes its title from the skip-title mapper, and any other status fills the shop-for
 * template with the short delivery date. The selected-items badge is filled only while the week is
 * running and is empty otherwise. The categories drawer and weekly navigation flags pass straight
 * through from the input.
 */
package com.zendemex.storefront.presentation.mapper

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.food.editableordersummary.ui.mappers.SelectedItemsBadgeUiModelMapper
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.storefront.domain.model.ToolbarInfo
import com.zendemex.storefront.presentation.model.ToolbarUiModel
import com.zendemex.usecase.Mapper
import javax.inject.Inject

internal class ToolbarUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter,
    private val selectedItemsBadgeUiModelMapper: SelectedItemsBadgeUiModelMapper,
    private val skipStoreToolbarTitleMapper: Mapper<DeliveryInfo, String>,
) : Mapper<ToolbarInfo, ToolbarUiModel> {

    /**
     * The back button is always hidden here, whatever the input says.
     */
    override fun apply(input: ToolbarInfo): ToolbarUiModel = ToolbarUiModel(
        title = toolbarTitle(input.editableWeekStatus, input.deliveryDate),
        selectedItemsBadgeUiModel = getSelectedItemsBadgeUiModel(input),
        showBackButton = false,
        showCategoriesDrawer = input.isBrowseByCategoriesEnabled,
        showWeeklyNavigation = input.isWeeklyNavigation,
    )

    /**
     * Only a Running week gets a badge built from the order summary; every other status, Skipped
     * included, gets the empty badge.
     */
    private fun getSelectedItemsBadgeUiModel(toolbarInfo: ToolbarInfo) =
        if (toolbarInfo.editableWeekStatus is EditableWeekStatus.Running) {
            selectedItemsBadgeUiModelMapper.toSelectedItemsBadgeUiModel(toolbarInfo.editableOrderSummary)
        } else {
            SelectedItemsBadgeUiModel.EMPTY
        }

    private fun toolbarTitle(status: EditableWeekStatus, deliveryDate: String) = AnnotatedStringWrapper(
        when (status) {
            is EditableWeekStatus.Skipped -> skipStoreToolbarTitleMapper.apply(status.deliveryInfo)
            else -> {
                // The delivery date is formatted only on this branch, so for a skipped week the
                // date string is never passed to the formatter.
                val formatDateShort = deliveryFormatter.formatDateShort(deliveryDate)
                // Every [DATE] placeholder in the template is replaced, matched case-sensitively
                // because ignoreCase is false; a template without the placeholder comes back
                // unchanged.
                stringProvider.getString("store.root.top-bar.shop-for")
                    .replace("[DATE]", formatDateShort, false)
            }
        },
    )

    private companion object
}
