/*
 * Lays out product tags in a wrapping flow row, spaced by small_1 both within a line and between
 * lines, with every tag at the small size. An empty list draws nothing, not even the root node
 * with its test tag.
 */
package com.zendemex.core.food.producttags.api.ui.view

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.food.producttags.api.ui.model.ProductTagUiModel
import com.zendemex.design.component.tag.StaticTagSize
import com.zendemex.design.foundation.ZestSpacing

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProductTagsFlowRow(models: List<ProductTagUiModel>, modifier: Modifier = Modifier) {
    if (models.isEmpty()) return
    FlowRow(
        modifier = modifier.testTag("product_tags_flow_row_root_view_test_tag"),
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_1),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_1)
    ) {
        // Each tag gets its list position as index, which becomes part of its test tag.
        models.forEachIndexed { i, model -> ProductTag(uiModel = model, index = i, staticTagSize = StaticTagSize.Small) }
    }
}
