/*
 * Wraps a composable lambda in a named class, so that invoking it calls overlayContent within the
 * caller's composition.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

import androidx.compose.runtime.Composable

internal class ParentCategoryOverlayContent(private val overlayContent: @Composable () -> Unit) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        overlayContent()
    }
}
