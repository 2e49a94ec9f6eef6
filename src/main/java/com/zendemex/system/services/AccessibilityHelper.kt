package com.zendemex.system.services

/**
 * Tells how the user reads the screen.
 */
interface AccessibilityHelper {
    fun isScreenReaderEnabled(): Boolean
}
