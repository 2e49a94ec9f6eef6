/*
 * Shows product tags as one line of extra-small tags with a fixed gap between them, and draws
 * nothing when the list is empty.
 */
package com.zendemex.core.food.producttags.api.ui.view

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.food.producttags.api.ui.model.ProductTagUiModel
import com.zendemex.design.component.tag.StaticTagSize
import com.zendemex.design.foundation.ZestSpacing

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProductTagsRow(
    models: List<ProductTagUiModel>,
    modifier: Modifier = Modifier
) {
    // An empty list returns before the FlowRow is built, so no empty root view or test tag ends up
    // in the layout.
    if (models.isEmpty()) return

    // With maxLines set to 1, tags that don't fit on the first line are left out instead of
    // wrapping.
    FlowRow(
        modifier = modifier.testTag("product_tags_row_root_view_test_tag"),
        verticalArrangement = Arrangement.Center,
        maxLines = 1,
        content = {
            models.forEachIndexed { index, model ->
                ProductTag(
                    uiModel = model,
                    index = index,
                    staticTagSize = StaticTagSize.ExtraSmall
                )
                // The spacer goes only between tags: three tags give two spacers and no gap after
                // the last one.
                if (index < models.lastIndex) {
                    Spacer(modifier = Modifier.width(ZestSpacing.extraSmall))
                }
            }
        }
    )
}
