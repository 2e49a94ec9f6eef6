/*
 * Turns add-on footer info into the add-on footer UI model. The selection part and the checkbox
 * tooltip both depend on the local selected quantity, and the subscription part comes from the
 * injected mapper. The three parts are computed independently, with no shared mutable state, and
 * wrapped in one AddonEditableFooterUiModel.
 */
package com.zendemex.core.productfooter.editable.ui.mapper

import com.zendemex.core.productfooter.api.editable.domain.model.AddCtaType
import com.zendemex.core.productfooter.api.editable.domain.model.ProductEditableFooterInfo
import com.zendemex.core.productfooter.api.editable.ui.mapper.AddAddonFooterMapper
import com.zendemex.core.productfooter.api.editable.ui.mapper.SelectedAddonFooterUiModelMapper
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel
import com.zendemex.core.productfooter.api.editable.ui.model.ProductEditableFooterUiModel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.food.addonssubscription.domain.model.AddonSubscriptionInfo
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.Mapper

class AddonEditableFooterUiModelMapper(
    private val addAddonFooterMapper: AddAddonFooterMapper,
    private val selectedAddonFooterUiModelMapper: SelectedAddonFooterUiModelMapper,
    private val addonSubscriptionUiModelMapper: Mapper<AddonSubscriptionInfo, AddonSubscriptionUiModel>,
    private val stringProvider: SimpleStringProvider,
) {

    /**
     * Quantity drives two outputs: 0 gives the add footer and an empty tooltip, 1 gives the
     * selected footer with the tooltip, and 2 gives the selected footer with an empty tooltip.
     */
    fun invoke(info: ProductEditableFooterInfo.AddonEditableFooterInfo): ProductEditableFooterUiModel.AddonEditableFooterUiModel {
        val selection: EditableRecipeFooterUiModel = selectionUiModel(info)
        val subscriptionUiModel = addonSubscriptionUiModelMapper.apply(info.subscriptionInfo)
        val tooltipUiModel = getCheckboxTooltipUiModel(info.selection.local.quantity)

        return ProductEditableFooterUiModel.AddonEditableFooterUiModel(selection, subscriptionUiModel, tooltipUiModel)
    }

    private fun selectionUiModel(
        selectionInfo: ProductEditableFooterInfo.AddonEditableFooterInfo,
    ): EditableRecipeFooterUiModel = if (selectionInfo.selection.local.quantity > 0) {
        // The selected branch gets the whole selection object rather than single flags, and it
        // always asks for the non-compact layout.
        selectedAddonFooterUiModelMapper.map(
            productName = selectionInfo.name,
            selectionInfo = selectionInfo.selection,
            surchargeInfo = selectionInfo.surchargeInfo,
            isCompact = false,
        )
    } else {
        // The add branch gets the sold-out, lock, interaction and can-increase flags, and it
        // always uses the filled-text call to action.
        addAddonFooterMapper.map(
            productName = selectionInfo.name,
            isSoldOut = selectionInfo.isSoldOut,
            canIncrease = selectionInfo.selection.canIncrease,
            surchargeInfo = selectionInfo.surchargeInfo,
            cta = AddCtaType.FILLED_TEXT,
            isInteractionEnabled = selectionInfo.isInteractionEnabled,
            isLocked = selectionInfo.isLocked,
        )
    }

    // The tooltip is only shown when exactly one add-on is selected.
    private fun getCheckboxTooltipUiModel(selectedMealQuantity: Int): SelectionTooltipUiModel {
        // Any quantity other than exactly 1, including 0, gets SelectionTooltipUiModel.EMPTY
        // rather than null.
        return if (selectedMealQuantity == 1) {
            SelectionTooltipUiModel(
                text = stringProvider.getString(
                    "addonSubscription.inactive.checkbox.tooltip.text",
                ),
                alignment = SelectionTooltipUiModel.TooltipAlignment.LEFT,
            )
        } else {
            SelectionTooltipUiModel.EMPTY
        }
    }
}
