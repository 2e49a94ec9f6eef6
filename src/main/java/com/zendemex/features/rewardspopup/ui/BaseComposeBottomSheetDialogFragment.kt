package com.zendemex.features.rewardspopup.ui

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendemex.design.component.bottomsheet.ControllerConfiguration
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment

/**
 * A Zest bottom sheet drawn with Compose that opens fully expanded; unless [isDraggable] it cannot
 * be dragged away, only closed by back or a tap outside it.
 */
abstract class BaseComposeBottomSheetDialogFragment @JvmOverloads constructor(
    private val isDraggable: Boolean = true,
) : ZestBottomSheetDialogFragment() {

    override val bottomSheetControllerConfiguration: ControllerConfiguration =
        ControllerConfiguration.Cancellable.Handle

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            isDraggable = this@BaseComposeBottomSheetDialogFragment.isDraggable
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
