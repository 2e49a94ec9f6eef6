package com.zendemex.design.component.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing

/**
 * A bottom sheet whose content is the composable [BottomSheetContent], drawn on the Zest sheet
 * surface. [bottomSheetControllerConfiguration] decides whether the user may close it and whether
 * it has a drag handle, [bottomSheetAnimationConfiguration] how it appears; [setIsDismissible]
 * changes the closing rule later.
 */
abstract class ZestBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /** Closable with a handle unless a sheet says otherwise. */
    protected open val bottomSheetControllerConfiguration: ControllerConfiguration =
        ControllerConfiguration.Cancellable.Handle

    /** The platform's slide-up unless a sheet says otherwise. */
    protected open val bottomSheetAnimationConfiguration: AnimationConfiguration = AnimationConfiguration.Default

    @Composable
    abstract fun BottomSheetContent()

    /** What the sheet's close control does; a sheet that closes only by its own state overrides it. */
    open fun onCloseButtonClicked() {
        dismiss()
    }

    /** Whether the user may close the sheet with back, a tap outside it or a drag. */
    fun setIsDismissible(isDismissible: Boolean) {
        isCancelable = isDismissible
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = isDismissible
    }

    /** Opens the sheet at its full height. */
    fun expand() {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = bottomSheetControllerConfiguration.isCancelable
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = isCancelable
        // Without animation the sheet window appears at once; the other types keep its slide-up.
        if (bottomSheetAnimationConfiguration.type == AnimationType.NO_ANIMATION) {
            dialog?.window?.setWindowAnimations(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            ZestColor.Functional.neutral100,
                            RoundedCornerShape(topStart = ZestCornerRadius.extraLarge, topEnd = ZestCornerRadius.extraLarge),
                        )
                        .navigationBarsPadding(),
                ) {
                    if (bottomSheetControllerConfiguration.showsHandle) {
                        Box(
                            modifier = Modifier.fillMaxWidth().padding(vertical = ZestSpacing.small_1),
                            contentAlignment = Alignment.Center,
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(width = HANDLE_WIDTH, height = HANDLE_HEIGHT)
                                    .background(ZestColor.Functional.neutral400, RoundedCornerShape(ZestCornerRadius.full)),
                            )
                        }
                    }
                    val animation = bottomSheetAnimationConfiguration
                    val shown = remember { MutableTransitionState(animation.type != AnimationType.CROSSFADE).apply { targetState = true } }
                    AnimatedVisibility(
                        visibleState = shown,
                        enter = if (animation.type == AnimationType.CROSSFADE) fadeIn(tween(animation.timing.durationMillis)) else EnterTransition.None,
                    ) {
                        BottomSheetContent()
                    }
                }
            }
        }

    private companion object {
        val HANDLE_WIDTH = 32.dp
        val HANDLE_HEIGHT = 4.dp
    }
}
