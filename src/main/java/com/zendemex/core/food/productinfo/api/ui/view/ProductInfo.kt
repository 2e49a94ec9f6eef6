/*
 * Chooses the product info layout from the model's variant: Compact and Extended each go to their
 * own composable, while None renders nothing.
 */
package com.zendemex.core.food.productinfo.api.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoUiModel

@Composable
fun ProductInfo(
    uiModel: ProductInfoUiModel,
    modifier: Modifier = Modifier
) {
    when (uiModel) {
        is ProductInfoUiModel.Compact -> ProductInfoCompact(uiModel, modifier)
        is ProductInfoUiModel.Extended -> ProductInfoExtended(uiModel, modifier)
        is ProductInfoUiModel.None -> Unit
    }
}
