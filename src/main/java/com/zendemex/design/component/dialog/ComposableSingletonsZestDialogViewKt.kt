/*
 * Holds one shared composable lambda for a dialog's column content that draws nothing, so a dialog
 * can be given an empty content slot.
 */
package com.zendemex.design.component.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ObjectPropertyName", "UNCHECKED_CAST")
internal object `ComposableSingletons$ZestDialogViewKt` {
    internal val emptyContent: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        -1481816206,
        false,
    ) { _: ColumnScope, composer: Composer, changed: Int ->
        // Skip when the inputs are unchanged and the composer allows skipping
        if (changed and 0b1011 == 0b010 && composer.skipping) {
            // Skipping is the only work this body does, so it emits nothing whether or not it
            // skips.
            composer.skipToGroupEnd()
        }
    } as Function3<ColumnScope, Composer, Int, Unit>
}
