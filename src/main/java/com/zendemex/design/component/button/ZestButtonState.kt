package com.zendemex.design.component.button

/**
 * What a button can do right now: be clicked, not be clicked, or show that its work is running
 * ([Loading] and [Progress] both show a spinner and ignore clicks).
 */
enum class ZestButtonState {
    Enabled,
    Disabled,
    Loading,
    Progress;

    val isLoading: Boolean get() = this == Loading || this == Progress

    val isClickable: Boolean get() = this == Enabled
}
