package com.zendemex.design.component.iconbutton

/**
 * How strongly a [ZestIconButton] stands out: [Primary] is filled, [Secondary] is outlined and
 * [Tertiary] is the bare icon.
 */
enum class ZestIconButtonEmphasis {
    Primary,
    Secondary,
    Tertiary,
}
