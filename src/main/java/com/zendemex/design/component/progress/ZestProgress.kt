package com.zendemex.design.component.progress

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The Zest spinner at a free [size] (the [ZestProgressIndicator] has fixed ones), in [style]; its
 * stroke grows with the size.
 */
@Composable
fun ZestProgress(
    size: Dp,
    modifier: Modifier = Modifier,
    style: ProgressStyle = ProgressStyle.Styles.brand,
) {
    CircularProgressIndicator(
        modifier = modifier.size(size).testTag(PROGRESS_TEST_TAG),
        color = style.indicatorColor,
        backgroundColor = style.trackColor,
        strokeWidth = (size / STROKE_RATIO).coerceAtLeast(MIN_STROKE),
    )
}

private const val STROKE_RATIO = 12f
private val MIN_STROKE = 2.dp
