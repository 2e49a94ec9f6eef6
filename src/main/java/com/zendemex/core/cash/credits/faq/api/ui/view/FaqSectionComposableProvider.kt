package com.zendemex.core.cash.credits.faq.api.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Draws the cash-credits FAQ, for customers who have or had cash credits. */
interface FaqSectionComposableProvider {
    @Composable
    fun Provide(modifier: Modifier)
}
