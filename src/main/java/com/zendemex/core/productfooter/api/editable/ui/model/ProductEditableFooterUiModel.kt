/*
 * The two shapes an editable product footer can take, each usable wherever a ProductFooterUiModel
 * is expected. Because the interface is sealed, a when over it needs no else branch. Course
 * footers carry only the selection model, while add-on footers also carry subscription and
 * checkbox-tooltip state.
 */
package com.zendemex.core.productfooter.api.editable.ui.model

import com.zendemex.core.productfooter.api.ui.model.ProductFooterUiModel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.food.addonssubscription.ui.model.AddonSubscriptionUiModel

sealed interface ProductEditableFooterUiModel : ProductFooterUiModel {

    data class CourseEditableFooterUiModel(val selectionUiModel: EditableRecipeFooterUiModel) :
        ProductEditableFooterUiModel

    data class AddonEditableFooterUiModel(
        val selectionUiModel: EditableRecipeFooterUiModel,
        val subscriptionUiModel: AddonSubscriptionUiModel,
        val checkboxTooltipUiModel: SelectionTooltipUiModel
    ) : ProductEditableFooterUiModel
}
