package com.nordevel

import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ReactAccessibilityDelegate
import com.galtezo.R

/** [NativeModule] that implements the exposed functions of the `AccessibilityModule` module. */
class NordeVelModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  /**
   * @return the name registered as the module name.
   */
  override fun getName(): String {
    return "AccessibilityModule"
  }

  /**
   * Applies the selected and disabled accessibility state to the view with the given tag.
   *
   * @param viewTag the React native view tag.
   * @param accessibilityState the accessibility state props.
   */
  @ReactMethod
  fun setSelected(viewTag: Int, accessibilityState: ReadableMap) {
    val block = NordeVelUIBlock(viewTag, reactApplicationContext) { view ->
      val role: ReactAccessibilityDelegate.AccessibilityRole? = ReactAccessibilityDelegate.AccessibilityRole.fromViewTag(view)
      // A missing key counts as false, so an empty state map means unselected and enabled.
      val isSelected: Boolean = if (accessibilityState.hasKey("selected")) accessibilityState.getBoolean("selected") else false
      val isDisabled: Boolean = if (accessibilityState.hasKey("disabled")) accessibilityState.getBoolean("disabled") else false
      this.setStateDescriptionCompat(view, isSelected)
      // This replaces the view's current delegate, so the role read above is applied again inside
      // the new one.
      view.accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
          super.onInitializeAccessibilityNodeInfo(host, info)
          info.isSelected = isSelected
          info.isEnabled = !isDisabled
          if (role != null) {
            ReactAccessibilityDelegate.setRole(
              AccessibilityNodeInfoCompat.wrap(info),
              role,
              host.context
            )
          }
        }
      }
    }
    // The block is queued on the UI manager and runs later, not during this call.
    block.addToUIManager()
  }

  private fun setStateDescriptionCompat(view: View, isSelected: Boolean) {
    val unselectedStateDescription: String = reactApplicationContext.getString(R.string.state_unselected_description)
    if (Build.VERSION.SDK_INT >= 30) {
      // Only unselected views are announced with a state. A selected view gets an empty
      // description.
      val stateDesc: String = if (isSelected) "" else unselectedStateDescription
      view.stateDescription = stateDesc
      return
    }
    // Before API 30 the state is appended to the content description instead
    val description: String = view.contentDescription?.toString() ?: ""
    val stateDesc: String = if (isSelected) "" else unselectedStateDescription
    // Removes any suffix added by an earlier call before adding it again, so repeated calls don't
    // stack it. With suffix text U, "Pasta - U" becomes "Pasta" and then "Pasta - U" again while
    // unselected.
    val updatedDescription: String = description.replace(Regex(" - $unselectedStateDescription$"), "")
    val finalDesc: String = if (stateDesc.isNotEmpty()) " - $stateDesc" else ""
    view.contentDescription = updatedDescription + finalDesc
  }
}
