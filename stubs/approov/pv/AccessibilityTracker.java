// Stand-in for the Approov SDK core, which Maven Central does not serve: tracks whether accessibility services are on.
package pv;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Reports whether accessibility services (which can read or drive the screen) are enabled.
 */
public final class AccessibilityTracker {
    private final Context context;

    public AccessibilityTracker(Context context) {
        this.context = context;
    }

    /** True when any accessibility service is enabled. */
    public boolean isAccessibilityEnabled() {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /** True when touch exploration (a screen reader) is on. */
    public boolean isTouchExplorationEnabled() {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isTouchExplorationEnabled();
    }
}
