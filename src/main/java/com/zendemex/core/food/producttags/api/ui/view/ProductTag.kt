/*
 * Renders one product tag as a design-system static tag, with its background and label colours
 * resolved from the model's colour resources and the model's accessibility text set as its content
 * description. The index only serves to make each tag's test tag unique, e.g.
 * "product_tag_item_test_tag 2".
 */
package com.zendemex.core.food.producttags.api.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.zendemex.core.food.producttags.api.ui.model.ProductTagUiModel
import com.zendemex.design.component.tag.StaticTagEmphasis
import com.zendemex.design.component.tag.StaticTagSize
import com.zendemex.design.component.tag.TagTestTags
import com.zendemex.design.component.tag.ZestStaticTag
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun ProductTag(uiModel: ProductTagUiModel, index: Int, staticTagSize: StaticTagSize, modifier: Modifier = Modifier) {
    // mergeDescendants = false sets the accessibility text on this node without merging the
    // children's semantics into it.
    return ZestStaticTag(
        text = uiModel.text,
        size = staticTagSize,
        modifier = modifier.semantics(mergeDescendants = false) { contentDescription = uiModel.accessibility },
        labelStyle = ZestTextStyle.bodySmallRegular,
        emphasis = StaticTagEmphasis.Primary(
            backgroundColor = colorResource(id = uiModel.backgroundColor),
            labelColor = colorResource(id = uiModel.textColor)
        ),
        tagTestTags = TagTestTags("product_tag_item_test_tag $index")
    )
}
