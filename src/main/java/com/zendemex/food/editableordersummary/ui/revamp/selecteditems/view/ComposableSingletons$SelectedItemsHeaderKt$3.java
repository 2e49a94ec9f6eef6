/*
 * Composable slot taking a target text and a content lambda that draws it. The lambda runs on each
 * composition unless the change flags and the composer's skipping state allow the group to be
 * skipped.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

final class ComposableSingletons$SelectedItemsHeaderKt$3 implements Function4<String, Function3<? super String, ? super Composer, ? super Integer, ? extends Unit>, Composer, Integer, Unit> {
    public static final ComposableSingletons$SelectedItemsHeaderKt$3 INSTANCE = new ComposableSingletons$SelectedItemsHeaderKt$3();

    @Override
    public Unit invoke(String str, Function3<? super String, ? super Composer, ? super Integer, ? extends Unit> function3, Composer composer, Integer num) {
        invoke(str, (Function3<? super String, ? super Composer, ? super Integer, Unit>) function3, composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(String targetText, Function3<? super String, ? super Composer, ? super Integer, Unit> content, Composer composer, int i) {
        int i2;
        Intrinsics.checkNotNullParameter(targetText, "targetText");
        Intrinsics.checkNotNullParameter(content, "content");
        // Any nonzero caller flag in mask 14 is kept as given; otherwise
        // composer.changed(targetText) decides between 4 and 2, so an equal string yields 2.
        if ((i & 14) == 0) {
            i2 = i | (composer.changed(targetText) ? 4 : 2);
        } else {
            i2 = i;
        }
        if ((i & 112) == 0) {
            i2 |= composer.changedInstance(content) ? 32 : 16;
        }
        if ((i2 & 731) != 146 || !composer.getSkipping()) {
            content.invoke(targetText, composer, Integer.valueOf(i2 & 126));
        } else {
            // skipToGroupEnd moves the composer past this group's recorded content, so the earlier
            // output stays on screen without content being invoked.
            composer.skipToGroupEnd();
        }
    }
}
