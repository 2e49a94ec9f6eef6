package com.zendemex.legacy.mvp

import androidx.annotation.LayoutRes

/**
 * Bottom sheet whose presenter is attached to each new view, inflated from [layoutId]; see
 * [BaseBottomSheetDialogFragment].
 */
@Deprecated("Will be replaced with the use of MVI")
abstract class MvpBottomSheetDialogFragment(
    @LayoutRes layoutId: Int,
) : BaseBottomSheetDialogFragment(layoutId)
