package com.zendemex.design.component.bottomsheet

/**
 * How a [ZestBottomSheetDialogFragment] appears: sliding up ([SLIDE], the platform's sheet
 * animation), fading its content in ([CROSSFADE]) or at once ([NO_ANIMATION]).
 */
enum class AnimationType {
    SLIDE,
    CROSSFADE,
    NO_ANIMATION,
}
