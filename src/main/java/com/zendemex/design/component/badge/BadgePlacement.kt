package com.zendemex.design.component.badge

/**
 * Where a badge sits on its box's corner: inside it, centred on it, or fully outside it.
 */
enum class BadgePlacement { Inside, Center, Outside }
