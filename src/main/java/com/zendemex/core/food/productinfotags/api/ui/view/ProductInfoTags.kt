/*
 * Draws a product's facts above its tag row with an extra-small gap between them, or nothing at
 * all when the model equals ProductInfoTagsUiModel.EMPTY.
 */
package com.zendemex.core.food.productinfotags.api.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.core.food.productinfo.api.ui.view.ProductInfo
import com.zendemex.core.food.productinfotags.api.ui.model.ProductInfoTagsUiModel
import com.zendemex.core.food.producttags.api.ui.view.ProductTagsRow
import com.zendemex.design.foundation.ZestSpacing

@Composable
fun ProductInfoTags(uiModel: ProductInfoTagsUiModel, modifier: Modifier = Modifier) {
    // Only a model equal to EMPTY is skipped; any other model still draws the Column and spacer.
    if (uiModel != ProductInfoTagsUiModel.EMPTY) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The caller's modifier styles only the Column, and ProductInfo gets a plain Modifier.
            ProductInfo(uiModel.productInfoUiModel, Modifier)
            Spacer(Modifier.height(ZestSpacing.extraSmall))
            ProductTagsRow(uiModel.productTagUiModelList)
        }
    }
}
