/*
 * Carries the display data for one market item: its id and list position, title, image URL,
 * product label and a price held as a surcharge model.
 */
package com.zendemex.features.menuviewinterface.ui.model

import com.zendemex.core.food.productlabel.api.ui.model.ProductLabelUiModel
import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel
import com.zendemex.support.presentation.model.UrlPresentation

data class MenuViewInterfaceMarketItemUiModel(
    val id: String,
    val position: Int,
    val title: String,
    val imageUrl: UrlPresentation,
    val label: ProductLabelUiModel,
    val price: SurchargeUiModel
)
