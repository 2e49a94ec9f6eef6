/*
 * Holds two composable lambdas on an object, so every reference returns the same function instance
 * rather than a new lambda per call site.
 */
@file:Suppress("MagicNumber")

package com.zendemex.features.browsebycategories.ui.screen.editablemenu.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

object ComposableSingletons {
    /**
     * Draws a full-width 1dp box with a 2dp shadow. Its LazyItemScope receiver lets it be passed
     * directly as a lazy list item, for example as a separator.
     */
    internal val shadowDividerItem: @Composable LazyItemScope.() -> Unit =
        {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .shadow(2.dp),
            )
        }
    /**
     * An empty BoxScope content lambda for slots that require content but should draw nothing.
     */
    val emptyBoxContent: @Composable BoxScope.() -> Unit = {}
}
