package com.zendemex.presentation.extensions

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get

fun View.setOnClickListenerWithDebounce(delayInMillis: Long, listener: View.OnClickListener) {
    setOnClickListener(object : View.OnClickListener {
        // Created once per listener object, so every click through this listener shares one
        // debounce window.
        val debounce = DebounceClick[delayInMillis]
        override fun onClick(v: View) {
            debounce { listener.onClick(v) }
        }
    })
}

fun Modifier.debounceClickable(
    enabled: Boolean = true,
    delayInMillis: Long = 1000L,
    onClick: () -> Unit
): Modifier = composed {

    // remember keeps one DebounceClick across recompositions; delayInMillis is read only on first
    // composition.
    val debounceClickable = remember { DebounceClick[delayInMillis] }

    clickable(
        enabled = enabled,
        onClick = {
            debounceClickable(onClick)
        }
    )
}

/**
 * Updates the window insets for the view when the Android version is Vanilla Ice Cream and above.
 * This adjusts the top and bottom margins to account for system bars.
 *
 * @param setBottomMargin Boolean to determine if the bottom margin should be adjusted. Default is true.
 */
fun View.updateWindowInsetsForVanillaIceCreamAndAbove(setBottomMargin: Boolean = true): View {
    // Captured per call, so only the first insets dispatch changes margins; later dispatches pass
    // insets through untouched.
    var isUpdated = false
    if (Build.VERSION.SDK_INT >= 35) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            // Skip further calls after the first one
            if (isUpdated) return@setOnApplyWindowInsetsListener windowInsets

            // Mark as updated
            isUpdated = true

            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Throws ClassCastException if the parent gives layout params without margins.
            val params = v.layoutParams as ViewGroup.MarginLayoutParams

            // Update vertical margins
            params.topMargin = insets.top
            if (setBottomMargin) {
                params.bottomMargin = insets.bottom
            }

            // Apply new layout parameters
            v.layoutParams = params
            // Consuming stops child views from also applying these system bar insets.
            WindowInsetsCompat.CONSUMED
        }
    }

    // Below API 35 no listener is set and the view is returned unchanged.
    return this
}
