/*
 * Keeps one composable lambda that wraps the spacer item body. It is built once when the class
 * loads and returned by the accessor.
 */
package com.zendemex.features.hellofriends.ui.view.composables;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$HelloFriendsContentKt {
    public static final ComposableSingletons$HelloFriendsContentKt INSTANCE = new ComposableSingletons$HelloFriendsContentKt();
    /**
     * The second argument turns tracking off, and the wrapped body holds no state of its own.
     */
    public static Function3<LazyItemScope, Composer, Integer, Unit> lambda_1 = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(211470595, false, ComposableSingletons$HelloFriendsContentKt$1.INSTANCE);

    private ComposableSingletons$HelloFriendsContentKt() {
    }

    public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda_1$hellofriends_factorRelease() {
        return lambda_1;
    }
}
