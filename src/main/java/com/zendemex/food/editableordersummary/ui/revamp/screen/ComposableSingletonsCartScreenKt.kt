/*
 * Holds a reusable composable lambda that adds an extra-large spacer inside a lazy list item.
 */
package com.zendemex.food.editableordersummary.ui.revamp.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.ZestSpacing

/**
 * Because the lambda lives in an object property, all callers share one instance instead of
 * creating a new one at each use.
 */
internal object ComposableSingletonsCartScreenKt {

    // Spacer item placed in the cart screen's lazy list
    internal var lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(ZestSpacing.extraLarge))
    }
}
