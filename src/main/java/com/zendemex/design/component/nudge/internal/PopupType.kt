/*
 * Tells apart the two kinds of popup: nudge and tooltip.
 */
package com.zendemex.design.component.nudge.internal

internal enum class PopupType { Nudge, Tooltip }
