package com.zendemex.design.component.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.foundation.ZestSpacing

/**
 * The Zest spinner in [size] and [style]; a style with a background draws the spinner on a
 * round surface. progressSize is another name for [size].
 */
@Composable
fun ZestProgressIndicator(
    size: ProgressSize = ProgressSize.Medium,
    modifier: Modifier = Modifier,
    style: ProgressStyle = ProgressStyle.Styles.brand,
    progressSize: ProgressSize? = null,
) {
    val actualSize = progressSize ?: size
    val background = style.backgroundColor
    Box(
        modifier = modifier
            .then(if (background != null) Modifier.background(background, CircleShape).padding(ZestSpacing.small_1) else Modifier)
            .testTag(PROGRESS_TEST_TAG),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(actualSize.diameter),
            color = style.indicatorColor,
            backgroundColor = style.trackColor,
            strokeWidth = actualSize.strokeWidth,
        )
    }
}

/** Test tag of the spinner's container. */
const val PROGRESS_TEST_TAG = "ZEST_PROGRESS_INDICATOR"
