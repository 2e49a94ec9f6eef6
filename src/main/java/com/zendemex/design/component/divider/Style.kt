package com.zendemex.design.component.divider

/**
 * The direction of a divider line.
 */
enum class Style { HORIZONTAL, VERTICAL }
