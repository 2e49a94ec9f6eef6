/*
 * Renders a vertical list of nutrition rows, each with a name at the left edge and its value at
 * the right edge, both cut to one line. Every test tag joins the caller's prefix with a fixed
 * label and, for row texts, the row index. For example, prefix "abc" on the third item gives "abc
 * nutrition_value_test_tag 2".
 */
package com.zendemex.features.food.productdetails.ui.view.details.nutrition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.productdetails.ui.model.details.NutritionValueUiModel

/**
 * Rows appear in the list's order. An empty list still yields the tagged but empty column.
 */
@Composable
fun NutritionValues(nutritionList: List<NutritionValueUiModel>, testTagPrefix: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("$testTagPrefix nutrition_values_view_test_tag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The index only makes tags unique within one call, so two instances on a screen need
        // different prefixes to keep their tags apart.
        nutritionList.forEachIndexed { index, item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ZestSpacing.small_2, bottom = ZestSpacing.extraSmall),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // SpaceBetween pushes the name and value apart. The name's end padding keeps a gap
                // between them when both texts are long.
                Text(
                    text = item.name,
                    modifier = Modifier
                        .padding(end = ZestSpacing.extraSmall)
                        .testTag("$testTagPrefix nutrition_name_test_tag $index"),
                    color = ZestColor.Functional.neutral800,
                    maxLines = 1,
                    style = ZestTextStyle.bodySmallRegular
                )
                // The value has no padding of its own and uses a slightly different neutral shade
                // from the name.
                Text(
                    text = item.value,
                    modifier = Modifier
                        .testTag("$testTagPrefix nutrition_value_test_tag $index"),
                    color = ZestColor.Functional.neutral700,
                    maxLines = 1,
                    style = ZestTextStyle.bodySmallRegular
                )
            }
        }
    }
}
