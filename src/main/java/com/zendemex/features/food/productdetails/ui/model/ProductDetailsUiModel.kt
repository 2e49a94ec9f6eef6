/*
 * Pairs the sheet's body with its footer so that the view draws both from one value.
 */
package com.zendemex.features.food.productdetails.ui.model

import com.zendemex.features.food.productdetails.ui.model.details.DetailsUiModel
import com.zendemex.features.food.productdetails.ui.model.footer.FooterUiModel

/** The recipe sheet: its body and its footer. */
data class ProductDetailsUiModel(
    val detailsUiModel: DetailsUiModel,
    val footerUiModel: FooterUiModel
) {
    companion object {
        /**
         * Every body section is empty, isEnabled is true and the footer is Empty.
         */
        val EMPTY = ProductDetailsUiModel(DetailsUiModel.EMPTY, FooterUiModel.Empty)
    }
}
