/*
 * Draws a product's spicy-level icons stacked in one Box, each shifted 12 dp further right than
 * the one before and tinted with the negative foreground colour. The EMPTY model draws nothing.
 */
package com.zendemex.core.food.producttags.api.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.core.food.producttags.api.R
import com.zendemex.core.food.producttags.api.ui.model.ProductSpicyIconUiModel

@Composable
fun ProductSpicyIcon(uiModel: ProductSpicyIconUiModel, testTagPrefix: String = "") {
    if (uiModel == ProductSpicyIconUiModel.EMPTY) return
    // The test tag is the prefix, an underscore and the icon count, e.g. prefix "card" with three
    // icons gives "card_3".
    Box(
        modifier = Modifier.testTag(testTagPrefix + "_" + uiModel.spicyIcons.size),
        contentAlignment = Alignment.TopStart
    ) {
        // Start padding inside a Box, rather than a Row, makes the icons overlap when they are
        // wider than 12 dp; the icon at index 2 starts at 24 dp.
        uiModel.spicyIcons.forEachIndexed { index, iconDrawableRes ->
            Icon(
                painter = painterResource(id = iconDrawableRes),
                contentDescription = null,
                modifier = Modifier.padding(start = (index * 12).dp),
                tint = colorResource(id = R.color.negative_foreground_default)
            )
        }
    }
}
