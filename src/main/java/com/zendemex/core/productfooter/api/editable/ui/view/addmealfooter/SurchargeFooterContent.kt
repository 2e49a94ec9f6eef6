/*
 * Shows a recipe's surcharge in a footer by placing SurchargeText, start-aligned and wrapped to
 * its own width, at the top-start of a Row.
 */
package com.zendemex.core.productfooter.api.editable.ui.view.addmealfooter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeTestTags
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeText
import com.zendemex.core.productfooter.api.editable.ui.model.EditableRecipeFooterUiModel

@Composable
fun SurchargeFooterContent(
    model: EditableRecipeFooterUiModel.FooterInfo.Surcharge,
    testTagSuffix: String
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The caller's suffix goes into SurchargeTestTags, so footers given different suffixes end
        // up with distinct test tags.
        SurchargeText(
            model = model.surchargeModel,
            modifier = Modifier.wrapContentWidth(Alignment.Start),
            tags = SurchargeTestTags(testTagSuffix)
        )
    }
}
