package com.zendemex.design.component.numberstepper

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.zendemex.start.AppDriver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The number stepper's buttons: a vertical drag on a button steps the value once, as its click does, and so only
 * while the button is enabled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZestNumberStepperTest {

    /** Drags a finger 100px down from the middle of the button tagged [tag], as a thumb slides off it. */
    private fun drag(root: View, tag: String) {
        val at = AppDriver.nodes(root).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        for (step in 0..10) {
            val action = when (step) {
                0 -> MotionEvent.ACTION_DOWN
                10 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            MotionEvent.obtain(time, time + step * 16L, action, at.x, at.y + step * 10, 0).also { root.dispatchTouchEvent(it) }.recycle()
        }
        AppDriver.idle()
    }

    /** Shows [content] in a new activity and waits until the stepper's buttons are laid out; gives the window's root. */
    private fun show(content: @Composable () -> Unit): View {
        AppDriver.idle()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.setContent(content = content)
        val root = host.window.decorView
        AppDriver.waitFor(3_000) { AppDriver.nodes(root).any { it.config.getOrNull(SemanticsProperties.TestTag) == NumberStepperTestTags().increaseButton && it.size.height > 0 } }
        return root
    }

    @Test
    fun `a drag on a disabled button leaves the value as it is`() {
        var increases = 0
        var decreases = 0
        // At the maximum: the increase button is disabled
        val root = show {
            ZestNumberStepper(
                value = 5,
                increaseButtonContentDescription = "More",
                decreaseButtonContentDescription = "Less",
                increaseState = StepperButtonState.Disabled,
                onIncrease = { increases++ },
                onDecrease = { decreases++ },
            )
        }
        val tags = NumberStepperTestTags()

        drag(root, tags.decreaseButton)
        assertTrue(AppDriver.waitFor(3_000) { decreases > 0 })
        drag(root, tags.increaseButton)
        assertFalse(AppDriver.waitFor(1_000) { increases > 0 })
    }

    @Test
    fun `one drag steps the value once`() {
        var decreases = 0
        val root = show {
            ZestNumberStepper(
                value = 5,
                increaseButtonContentDescription = "More",
                decreaseButtonContentDescription = "Less",
                onDecrease = { decreases++ },
            )
        }
        val tags = NumberStepperTestTags()

        drag(root, tags.decreaseButton)
        assertTrue(AppDriver.waitFor(3_000) { decreases > 0 })
        assertFalse(AppDriver.waitFor(1_000) { decreases > 1 })
    }

    @Test
    fun `a drag steps on from the value the last drag set`() {
        var shown = 0
        val root = show {
            var value by remember { mutableStateOf(0) }
            shown = value
            // A new callback on each composition, holding the value it was composed with
            val current = value
            ZestNumberStepper(
                value = current,
                increaseButtonContentDescription = "More",
                decreaseButtonContentDescription = "Less",
                onIncrease = { value = current + 1 },
            )
        }
        val tags = NumberStepperTestTags()

        drag(root, tags.increaseButton)
        assertTrue(AppDriver.waitFor(3_000) { shown == 1 })
        drag(root, tags.increaseButton)
        assertTrue(AppDriver.waitFor(3_000) { shown == 2 })
    }
}
