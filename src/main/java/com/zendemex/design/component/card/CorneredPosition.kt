package com.zendemex.design.component.card

/**
 * Which corners of a card are rounded.
 */
enum class CorneredPosition { ALL_CORNERS, TOP_ONLY, BOTTOM_ONLY }
