/*
 * Holds, as one reusable value, a Box-scoped composable that shows an extra-small progress
 * indicator.
 */
package com.zendemex.reciperating.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator

internal val recipeRatingViewProgressLambda: @Composable BoxScope.() -> Unit = {
    ZestProgressIndicator(ProgressSize.ExtraSmall)
}
