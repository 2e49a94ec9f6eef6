package com.zendemex.design.component.iconbutton

/**
 * The tone of a [ZestIconButton]: [Brand] for the dark brand colours, [Neutral] for light icons
 * on dark or image surfaces, [Negative] for destructive actions.
 */
enum class ZestIconButtonType {
    Brand,
    Neutral,
    Negative,
}
