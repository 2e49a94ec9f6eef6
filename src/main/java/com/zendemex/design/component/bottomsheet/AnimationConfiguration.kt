package com.zendemex.design.component.bottomsheet

/**
 * How a [ZestBottomSheetDialogFragment] appears ([type]) and how long that takes ([timing]).
 * animationType is another name for [type].
 */
class AnimationConfiguration(
    type: AnimationType? = null,
    val timing: AnimationTiming = AnimationTiming.MD,
    animationType: AnimationType? = null,
) {
    val type: AnimationType = type ?: animationType ?: AnimationType.SLIDE

    companion object {
        /** The platform's slide-up. */
        val Default = AnimationConfiguration()
    }
}
