package com.zendemex.features.loyaltyprogram

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.DialogFragment
import com.zendemex.features.loyaltyprogram.about.ui.LoyaltyProgramAboutActivity
import com.zendemex.features.loyaltyprogram.hub.ui.view.brand.TAG_HUB_ABOUT
import com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.drawer.CelebrationBottomSheetDialogFragment
import com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.fullscreen.MilestoneCelebrationActivity
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.route.screen.LoyaltyProgramScreen
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The loyalty tab's hub for a signed-in member (the stand-in's Anna, 12 boxes received, celebrated up to 9): the
 * level reached since opens the full-screen celebration, then the hub shows the stand-in's levels and boxes and the
 * level's celebration drawer; closing the drawer records the celebration in the stand-in, and the about link opens
 * the about screen. The main shell is not in
 * the build yet, so the tab's fragment comes from the app's FragmentProvider into a Hilt activity of the build.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyProgramHubFromStartTest {

    /** The hub's spinner and animations ask for frames without end: frames run only as the clock moves. */
    @Before
    fun framesAsTimeMoves() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun hubCelebratesTheNewLevelShowsTheStandInPathAndRecordsTheCelebration() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val host = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.onboardingFragmentContainer, host.fragmentProvider.getFragment(LoyaltyProgramScreen))
            .commitNow()

        // Level 3 (box 12) was reached since the hub last celebrated: the full-screen celebration comes first
        val started = shadowOf(host.application)
        // (the signed-in main shell may start screens of its own meanwhile: the celebration is the one the hub starts)
        var next: Intent? = null
        assertTrue(AppDriver.waitFor { started.nextStartedActivity?.takeIf { it.component?.className == MilestoneCelebrationActivity::class.java.name }?.also { next = it } != null })
        val celebrationIntent = next!!
        assertEquals(MilestoneCelebrationActivity::class.java.name, celebrationIntent.component?.className)
        val celebration = Robolectric.buildActivity(MilestoneCelebrationActivity::class.java, celebrationIntent).setup().get()
        assertTrue(AppDriver.waitFor { "You reached level 3!" in AppDriver.texts(celebration.window.decorView) })
        AppDriver.tap(celebration, MilestoneCelebrationActivity.TAG_CONTINUE)
        assertTrue(AppDriver.waitFor { celebration.isFinishing })
        shadowOf(host).receiveResult(celebrationIntent, Activity.RESULT_OK, null)

        // The path: the stand-in's levels and boxes, the next box after the 12 received
        val root: View = host.window.decorView
        assertTrue(AppDriver.waitFor { "12 boxes received" in AppDriver.texts(root) })
        val path = listOf("Level 1", "Level 2", "Level 3", "Reached with box 12", "15% off every box", "13")
        val seen = textsScrollingDown(root)
        assertTrue(seen.toString(), seen.containsAll(path))

        // Then the reached level's drawer with its reward from the wallet; closing it records level 3 as celebrated in the stand-in
        assertTrue(AppDriver.waitFor { host.supportFragmentManager.fragments.any { it is CelebrationBottomSheetDialogFragment } })
        val drawer = host.supportFragmentManager.fragments.filterIsInstance<CelebrationBottomSheetDialogFragment>().single()
        val drawerRoot = (drawer as DialogFragment).requireDialog().window!!.decorView
        assertTrue(AppDriver.texts(drawerRoot).toString(), AppDriver.waitFor { AppDriver.texts(drawerRoot).containsAll(listOf("You reached a new level!", "15% off")) })
        AppDriver.tap(host, "ZEST_CLOSE_BUTTON", drawerRoot)
        assertTrue(AppDriver.waitFor { backend.requests().any { it.startsWith("PUT /api/loyalty/onboarding-flags") } })

        // The header's about link opens the program's about screen
        AppDriver.tap(host, TAG_HUB_ABOUT)
        assertTrue(AppDriver.waitFor { started.peekNextStartedActivity() != null })
        val aboutIntent = started.nextStartedActivity
        assertEquals(LoyaltyProgramAboutActivity::class.java.name, aboutIntent.component?.className)
        val about = Robolectric.buildActivity(LoyaltyProgramAboutActivity::class.java, aboutIntent).setup().get()
        assertTrue(AppDriver.waitFor { "About ZendeMex Plus" in AppDriver.texts(about.window.decorView) })
    }

    /**
     * The texts the hub's path shows as it is scrolled down to its end (the lazy list composes what is in view; a level's
     * card hides its subtitle once the list is scrolled past the level, so the steps are short enough to see each card
     * open); back at the top after.
     */
    private fun textsScrollingDown(root: View): Set<String> {
        val seen = mutableSetOf<String>()
        fun scrollables(view: View): List<SemanticsNode> = buildList {
            fun walk(node: SemanticsNode) { if (SemanticsActions.ScrollBy in node.config) add(node); node.children.forEach(::walk) }
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) addAll(scrollables(view.getChildAt(i)))
        }
        repeat(32) {
            seen += AppDriver.texts(root)
            scrollables(root).forEach { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, 150f) }
            AppDriver.waitFor(200) { false }
        }
        scrollables(root).forEach { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, -100_000f) }
        AppDriver.waitFor(200) { false }
        return seen
    }
}
