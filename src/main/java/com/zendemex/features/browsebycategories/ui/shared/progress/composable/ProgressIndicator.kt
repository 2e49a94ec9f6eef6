package com.zendemex.features.browsebycategories.ui.shared.progress.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.component.progress.ZestProgressIndicator

/**
 * The browse screens' spinner while a selection saves or a page loads: centred in [boxScope] when
 * one is given, else in all the room it has.
 */
@Composable
internal fun ProgressIndicator(
    boxScope: BoxScope? = null,
    modifier: Modifier = Modifier,
) {
    val placement = boxScope?.run { Modifier.align(Alignment.Center) }
        ?: Modifier.fillMaxSize().wrapContentSize(Alignment.Center)
    ZestProgressIndicator(modifier = placement.then(modifier))
}
