/*
 * Compose helpers for lists, images and enabled state: a LazyListState extension runs a callback
 * once when the last item first comes into view, using a remembered derived end-of-list flag;
 * UrlPresentation turns into a Painter from a URL or a resource; a modifier dims disabled content.
 */
package com.zendemex.core.browsebycategories.widgets.composable

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.zendemex.androidapp.image.jetpack.composeImagePainter
import com.zendemex.support.presentation.model.UrlPresentation
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

// Invokes the action only once, the first time the last item becomes visible.
@Composable
fun LazyListState.OnFirstTimeReachedTheEnd(action: () -> Unit) {
    // Held in remember, so the action can fire again only if this composable leaves composition
    // and returns.
    val called = remember { mutableStateOf(false) }
    val isReachedTheEnd = isReachedTheEnd()

    LaunchedEffect(isReachedTheEnd) {
        snapshotFlow { isReachedTheEnd.value }
            .distinctUntilChanged()
            .filter { it }
            .collect {
                // The flow already passes only false-to-true changes; this flag blocks repeats
                // after scrolling away and back.
                if (!called.value) {
                    action()
                    called.value = true
                }
            }
    }
}

@Composable
private fun LazyListState.isReachedTheEnd(): State<Boolean> = remember {
    derivedStateOf {
        val last = layoutInfo.visibleItemsInfo.lastOrNull()
        // With 20 items this is true only when index 19 is the last visible one; an empty list has
        // no visible items, so it stays false.
        last != null && last.index == layoutInfo.totalItemsCount.minus(1)
    }
}

@Composable
fun UrlPresentation.load(size: Dp, screenName: String): Painter? = when (this) {
    is UrlPresentation.Value -> composeImagePainter(url, size, screenName)
    is UrlPresentation.Resource -> painterResource(resource)
    else -> null
}

/**
 * Disabled content is drawn at half opacity; enabled content keeps the modifier unchanged.
 */
fun Modifier.applyAlpha(isEnabled: Boolean) = if (isEnabled) this else this.alpha(
    0.5f
)
