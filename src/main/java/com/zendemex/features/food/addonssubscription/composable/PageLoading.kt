/*
 * Shows a small centred progress spinner in a full-width row as a page's loading state.
 */
package com.zendemex.features.food.addonssubscription.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestSpacing

@Composable
internal fun PageLoading() {
    // fillMaxWidth lets Alignment.Center centre the 16dp indicator horizontally, and the vertical
    // padding gives it room above and below.
    Box(
        modifier =
        Modifier
            .fillMaxWidth()
            .padding(vertical = ZestSpacing.medium_1),
        contentAlignment = Alignment.Center
    ) {
        ZestProgressIndicator(
            modifier = Modifier.size(16.dp)
        )
    }
}
