/*
 * Holds one lambda for lazy-list items that ignores its Int index and draws a square shimmering
 * recipe placeholder. The outer box's end padding spaces the items apart, and the inner box
 * carries the size and the shimmer brush.
 */
package com.zendemex.core.homedeliveries.ui.composable.original

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.animation.applyShimmerBrush
import com.zendemex.design.foundation.ZestSpacing

internal object ComposableSingletonsShimmeringDefaultHomeDeliveryComposable {
    // Square shimmering recipe placeholder for each list item
    val lambda1: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        Box(modifier = Modifier.padding(end = ZestSpacing.extraSmall)) {
            // aspectRatio(1f) sets the height equal to the width from getRecipeWidth(), so a
            // 100.dp width gives a 100.dp square.
            Box(
                modifier = Modifier
                    .width(getRecipeWidth())
                    .aspectRatio(1f)
                    .applyShimmerBrush(brushProperties)
            )
        }
    }
}
