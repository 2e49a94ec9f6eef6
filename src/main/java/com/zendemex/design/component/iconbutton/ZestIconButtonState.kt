package com.zendemex.design.component.iconbutton

/**
 * Whether a [ZestIconButton] takes clicks ([Enabled]) or is shown faded and ignores them
 * ([Disabled]).
 */
enum class ZestIconButtonState {
    Enabled,
    Disabled,
}
