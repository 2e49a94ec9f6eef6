// Stand-in for the React Native SDK, which Maven Central does not serve: accessibility roles of React views.
package com.facebook.react.uimanager

import android.content.Context
import android.view.View
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import java.util.WeakHashMap

/**
 * Applies the accessibilityRole a JavaScript component gives its view.
 */
class ReactAccessibilityDelegate {

    /**
     * Roles a view can have; each maps to the Android class name that screen readers announce.
     */
    enum class AccessibilityRole(val className: String) {
        NONE("android.view.View"),
        BUTTON("android.widget.Button"),
        TOGGLEBUTTON("android.widget.ToggleButton"),
        LINK("android.widget.ViewGroup"),
        IMAGE("android.widget.ImageView"),
        TEXT("android.widget.TextView"),
        HEADER("android.view.View"),
        CHECKBOX("android.widget.CheckBox"),
        RADIO("android.widget.RadioButton"),
        SWITCH("android.widget.Switch"),
        TAB("android.widget.TabWidget"),
        LIST("android.widget.AbsListView");

        companion object {
            private val roles = WeakHashMap<View, AccessibilityRole>()

            /** The role set on this view, or null when it has none. */
            @JvmStatic
            fun fromViewTag(view: View): AccessibilityRole? = synchronized(roles) { roles[view] }

            /** Records the role of a view, as the accessibilityRole prop does. */
            @JvmStatic
            fun setViewRole(view: View, role: AccessibilityRole?) {
                synchronized(roles) { if (role == null) roles.remove(view) else roles[view] = role }
            }
        }
    }

    companion object {
        /**
         * Writes the role into the node info: its class name, the heading flag for headers and a
         * "link" role description for links. The context is where the real SDK reads localized
         * role names; this stand-in has none.
         */
        @JvmStatic
        fun setRole(nodeInfo: AccessibilityNodeInfoCompat, role: AccessibilityRole, context: Context) {
            nodeInfo.className = role.className
            nodeInfo.isHeading = role == AccessibilityRole.HEADER
            if (role == AccessibilityRole.LINK) nodeInfo.roleDescription = "link"
        }
    }
}
