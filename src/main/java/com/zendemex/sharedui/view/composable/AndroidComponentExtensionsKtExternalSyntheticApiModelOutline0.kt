/*
 * Declares an empty public final class that has no members or behavior.
 */
package com.zendemex.sharedui.view.composable

public final /* synthetic */ class AndroidComponentExtensionsKtExternalSyntheticApiModelOutline0 {
}
