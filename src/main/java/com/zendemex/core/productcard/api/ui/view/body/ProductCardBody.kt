/*
 * Lays out a product card's body as a vertical stack: the product info block sits above a row of
 * tags, and each gets its tag from the passed test tag set so UI tests can find it.
 */
package com.zendemex.core.productcard.api.ui.view.body

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.food.productinfo.api.ui.view.ProductInfo
import com.zendemex.core.food.producttags.api.ui.view.ProductTagsRow
import com.zendemex.core.productcard.api.ui.model.ProductCardBodyUiModel
import com.zendemex.core.productcard.api.ui.view.ProductCardTestTags
import com.zendemex.design.foundation.ZestSpacing

@Composable
fun ProductCardBody(body: ProductCardBodyUiModel, testTags: ProductCardTestTags) {
    // The horizontal padding on the column applies to both children, so info and tags share one
    // left edge; Alignment.Start keeps them left-aligned even when they are narrower than the
    // column.
    Column(
        modifier = Modifier
            .padding(horizontal = ZestSpacing.small_2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        ProductInfo(
            uiModel = body.info,
            modifier = Modifier
                .padding(top = ZestSpacing.small_2)
                .testTag(testTags.infoList),
        )
        // A smaller top gap than the info block gets keeps the tags close beneath it.
        ProductTagsRow(
            models = body.tags,
            modifier = Modifier
                .padding(top = ZestSpacing.extraSmall)
                .testTag(testTags.tags),
        )
    }
}
