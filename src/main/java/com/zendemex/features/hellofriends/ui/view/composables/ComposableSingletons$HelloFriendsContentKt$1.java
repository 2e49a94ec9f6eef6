/*
 * Draws the spacer item between list sections as one shared stateless instance. The boxed invoke
 * unboxes the flags into the int overload, which calls HelloFriendsContentKt.SpaceBetweenSections
 * or skips the group when nothing needs redrawing.
 */
package com.zendemex.features.hellofriends.ui.view.composables;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

final class ComposableSingletons$HelloFriendsContentKt$1 implements Function3<LazyItemScope, Composer, Integer, Unit> {
    public static final ComposableSingletons$HelloFriendsContentKt$1 INSTANCE = new ComposableSingletons$HelloFriendsContentKt$1();

    ComposableSingletons$HelloFriendsContentKt$1() {
    }

    @Override
    public Unit invoke(LazyItemScope lazyItemScope, Composer composer, Integer num) {
        invoke(lazyItemScope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope $this$item, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$item, "$this$item");
        // Skip only when nothing changed and the composer allows skipping
        if ((($changed & 0x51) ^ 16) != 0 || !$composer.getSkipping()) {
            HelloFriendsContentKt.SpaceBetweenSections($composer, 0);
            return;
        }
        $composer.skipToGroupEnd();
    }
}
