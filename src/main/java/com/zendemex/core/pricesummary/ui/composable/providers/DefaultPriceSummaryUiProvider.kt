package com.zendemex.core.pricesummary.ui.composable.providers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestSpacing

/**
 * Loading row for a lazy list: a medium progress indicator, centred across the full width, with
 * ZestSpacing.Medium_1 padding on every side.
 */
internal val loadingContent: @Composable LazyItemScope.() -> Unit = {
    ZestProgressIndicator(
        progressSize = ProgressSize.Medium,
        modifier = Modifier
            .fillMaxWidth()
            .padding(ZestSpacing.Medium_1),
        contentAlignment = Alignment.Center
    )
}

/**
 * A lazy list item that draws nothing and only takes up ZestSpacing.Medium_2 of height across the
 * full width.
 */
internal val infoBoxSpacerContent: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(ZestSpacing.Medium_2).fillMaxWidth())
}
