/*
 * Keeps the fixed composable blocks of the benefit drawer main screen as shared values: two
 * small-height spacers for lazy list items, the add-on benefit section header, a footer with an
 * empty click action, and a progress indicator.
 */
package com.zendemex.features.benefitdrawer.drawer.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.ZestSpacing

/** compiler-synthesized: lambdas inside BenefitDrawerMainScreen */
internal object `ComposableSingletons$BenefitDrawerMainScreenKt` {
    /**
     * lambda-1 and lambda-2 build identical spacers; they are separate values with the same
     * output.
     */
    val `lambda-1`: @Composable LazyItemScope.() -> Unit =
        { Spacer(Modifier.height(ZestSpacing.small)) }

    val `lambda-2`: @Composable LazyItemScope.() -> Unit =
        { Spacer(Modifier.height(ZestSpacing.small)) }

    val `lambda-3`: @Composable () -> Unit =
        { SectionHeader("Select an addon benefit to apply to this order", true) }

    val `lambda-4`: @Composable () -> Unit =
        { DrawerFooter("Unskip this week", {}) }

    val `lambda-5`: @Composable () -> Unit = { ProgressIndicator() }
}
