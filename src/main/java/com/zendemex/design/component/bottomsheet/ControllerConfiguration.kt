package com.zendemex.design.component.bottomsheet

/**
 * Whether the user may close a [ZestBottomSheetDialogFragment] by back, an outside tap or a drag
 * ([isCancelable]), and whether it shows the drag handle ([showsHandle]).
 */
sealed class ControllerConfiguration(val isCancelable: Boolean, val showsHandle: Boolean) {

    /** Stays until the screen closes it: no handle, no drag, back and outside taps ignored. */
    object NonCancellable : ControllerConfiguration(isCancelable = false, showsHandle = false)

    /** Kinds of sheet that the user may close. */
    sealed class Cancellable(showsHandle: Boolean) : ControllerConfiguration(isCancelable = true, showsHandle = showsHandle) {

        /** Closable, with a drag handle at the top. */
        object Handle : Cancellable(showsHandle = true)
    }
}
