/*
 * Runs a view operation against the native view for one React tag, through either the legacy view
 * hierarchy manager or the Fabric interop resolver; either path skips the operation when no view
 * is found, or when the legacy manager is null.
 */
package com.nordevel

import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.annotations.UnstableReactNativeAPI
import com.facebook.react.fabric.interop.UIBlockViewResolver
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock
import com.facebook.react.uimanager.UIManagerModule

class NordeVelUIBlock(
  private val tag: Int,
  private val context: ReactApplicationContext,
  private val operation: (View) -> Unit
) : UIBlock, com.facebook.react.fabric.interop.UIBlock {
  override fun execute(manager: NativeViewHierarchyManager?) {
    val view: View? = manager?.resolveView(tag)
    if (view == null) {
      return
    }
    operation(view)
  }

  @UnstableReactNativeAPI override fun execute(viewResolver: UIBlockViewResolver) {
    val view: View? = viewResolver.resolveView(tag)
    if (view == null) {
      return
    }
    operation(view)
  }

  fun addToUIManager() {
    val uiManager: UIManagerModule? = context.getNativeModule(UIManagerModule::class.java)
    // If the context returns no UIManagerModule, the block is dropped and the operation never
    // runs.
    uiManager?.addUIBlock(this)
  }
}
