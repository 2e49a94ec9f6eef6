package com.zendemex.system.services.implementation

import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.zendemex.system.services.AccessibilityHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * A screen reader counts as enabled when touch exploration (TalkBack and the like) is on.
 */
class DefaultAccessibilityHelper @Inject constructor(
    @ApplicationContext private val context: Context,
) : AccessibilityHelper {

    override fun isScreenReaderEnabled(): Boolean {
        val manager = context.getSystemService(AccessibilityManager::class.java) ?: return false
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }
}
