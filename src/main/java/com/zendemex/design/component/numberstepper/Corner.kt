package com.zendemex.design.component.numberstepper

/**
 * A corner of a stepper button.
 */
enum class Corner { TopLeft, TopRight, BottomRight, BottomLeft }
