/*
 * Produces the discount label shown on an add-on card. The add-on label provider supplies the
 * label from the recipe label and price catalog, and the product label mapper styles it for the
 * sold-out and selected states. Each color then passes through discountedColorMapper together with
 * a fixed design color.
 */
package com.zendemex.food.editableordersummary.ui.mapper

import androidx.compose.ui.graphics.toArgb

import com.zendemex.core.food.productlabel.api.domain.mapper.AddonLabelProvider
import com.zendemex.core.food.productlabel.api.domain.model.ProductLabelInfo
import com.zendemex.core.food.productlabel.api.ui.mapper.ProductLabelUiModelMapper
import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.domain.menu.model.AddOnPriceCatalog
import com.zendemex.domain.menu.model.RecipeMenu
import com.zendemex.food.editableordersummary.ui.model.AddonDiscountLabelUiModel

internal class AddonDiscountLabelUiModelMapper(
    private val productLabelUiModelMapper: ProductLabelUiModelMapper,
    private val addonLabelProvider: AddonLabelProvider,
    private val discountedColorMapper: DiscountedColorMapper,
) {

    fun apply(
        recipeLabel: RecipeMenu.Label?,
        priceCatalog: AddOnPriceCatalog?,
        isSoldOut: Boolean,
        isSelected: Boolean,
    ): AddonDiscountLabelUiModel {
        // When the provider returns null, labelInfo is null and the product label mapper decides
        // the resulting model.
        val labelInfo = addonLabelProvider.getAddonLabel(recipeLabel, priceCatalog)?.let {
            ProductLabelInfo(
                id = it.id,
                text = it.text,
                foregroundColor = it.foregroundColor,
                backgroundColor = it.backgroundColor,
            )
        }
        val resultModel = productLabelUiModelMapper.get(labelInfo, isSoldOut, isSelected)

        val textColor = discountedColorMapper.map(resultModel.textColor, Functional.neutral100.toArgb())
        val placeholderColor = discountedColorMapper.map(resultModel.placeholderColor, Functional.error600.toArgb())

        // Only a model equal to ProductLabelUiModel.EMPTY is hidden. The colors above are computed
        // either way but are used only in Show.
        return if (resultModel != ProductLabelUiModel.EMPTY) {
            AddonDiscountLabelUiModel.Show(resultModel.label, placeholderColor, textColor)
        } else {
            AddonDiscountLabelUiModel.Hidden
        }
    }
}
