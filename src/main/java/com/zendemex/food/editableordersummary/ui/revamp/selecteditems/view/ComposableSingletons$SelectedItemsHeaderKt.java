/*
 * Holds four composable lambda wrappers, each built once around one of the $1 to $4 function
 * singletons. Every wrapper takes a target text, a content lambda, a composer and change flags,
 * and passes the text on to the content. Callers reach a wrapper through the INSTANCE getters,
 * which return the static fields, so every caller shares the same four objects. A fixed integer
 * key is given to each wrapper at class initialization, and the four keys are distinct.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ComposableSingletons$SelectedItemsHeaderKt {
    public static final ComposableSingletons$SelectedItemsHeaderKt INSTANCE = new ComposableSingletons$SelectedItemsHeaderKt();

    /**
     * composableLambdaInstance receives its key, false as its tracked flag, and the $1 singleton
     * as the block it runs. The raw Function4 cast lets the result be typed with the unbounded
     * Unit return used by the field.
     */
    public static Function4<String, Function3<? super String, ? super Composer, ? super Integer, Unit>, Composer, Integer, Unit> lambda_1 = (Function4<String, Function3<? super String, ? super Composer, ? super Integer, Unit>, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1502285325, false, ComposableSingletons$SelectedItemsHeaderKt$1.INSTANCE);

    public static Function4<String, Function3<? super String, ? super Composer, ? super Integer, Unit>, Composer, Integer, Unit> lambda_2 = (Function4<String, Function3<? super String, ? super Composer, ? super Integer, Unit>, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1953825906, false, ComposableSingletons$SelectedItemsHeaderKt$2.INSTANCE);

    public static Function4<String, Function3<? super String, ? super Composer, ? super Integer, Unit>, Composer, Integer, Unit> lambda_3 = (Function4<String, Function3<? super String, ? super Composer, ? super Integer, Unit>, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(1811553658, false, ComposableSingletons$SelectedItemsHeaderKt$3.INSTANCE);

    /**
     * Like the other three fields, this one is static and not final. Whatever is stored here later
     * is returned by its getter instead of the wrapper built here.
     */
    public static Function4<String, Function3<? super String, ? super Composer, ? super Integer, Unit>, Composer, Integer, Unit> lambda_4 = (Function4<String, Function3<? super String, ? super Composer, ? super Integer, Unit>, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(-828639021, false, ComposableSingletons$SelectedItemsHeaderKt$4.INSTANCE);

    /**
     * Returns the current value of the static field, not a new wrapper, so repeated calls give the
     * same object until the field is reassigned.
     */
    public final Function4<String, Function3<? super String, ? super Composer, ? super Integer, Unit>, Composer, Integer, Unit> getLambda_1$editable_order_summary_factorRelease() {
        return lambda_1;
    }

    public final Function4<String, Function3<? super String, ? super Composer, ? super Integer, Unit>, Composer, Integer, Unit> getLambda_2$editable_order_summary_factorRelease() {
        return lambda_2;
    }

    public final Function4<String, Function3<? super String, ? super Composer, ? super Integer, Unit>, Composer, Integer, Unit> getLambda_3$editable_order_summary_factorRelease() {
        return lambda_3;
    }

    public final Function4<String, Function3<? super String, ? super Composer, ? super Integer, Unit>, Composer, Integer, Unit> getLambda_4$editable_order_summary_factorRelease() {
        return lambda_4;
    }
}
