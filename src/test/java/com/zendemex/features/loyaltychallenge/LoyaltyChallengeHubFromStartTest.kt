/*
 * Runs the loyalty challenge hub end to end under Robolectric, with one challenge enrollment added
 * to the test backend's seed. The test signs in, taps the home banner and waits for the hub
 * activity. It then reads the progress, scrolls the Compose list to the rewards and activates the
 * first reward, which should bring a success dialog, a backend POST and a shown code. A second
 * activation should bring the error dialog instead. The two helpers read text from dialog windows
 * and scroll the list through its semantics actions.
 */
package com.zendemex.features.loyaltychallenge

import android.app.Activity
import android.provider.Settings
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonParser
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.features.loyaltychallenge.ui.hub.LoyaltyChallengeHubActivity
import com.zendemex.features.loyaltychallenge.ui.rewardactivationerror.RewardActivationErrorDialogFragment
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.RewardActivatedDialogFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Anna, in a loyalty challenge in the stand-in (4 boxes of 6: a dessert and a discount reached, a specialty
 * locked), taps the challenge's banner on her home from the app's start: the challenge hub opens with her progress and
 * rewards; activating the dessert activates it in the stand-in and shows the confirmation, and the discount then
 * clashes with the dessert's voucher, which shows the activation error.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyChallengeHubFromStartTest {

    companion object {
        private lateinit var backend: BackendServer

        /**
         * Progress 4 against requirements 2, 4 and 6 reaches the first two steps, whose rewards
         * wait for activation; the third stays locked.
         */
        private val ENROLLMENT = """
            {"5001": [{"enrollmentId": "en-1", "challengeId": "ch-1", "status": "IN_PROGRESS", "startDate": "2026-11-01",
              "endDate": "2027-02-28", "progress": 4, "steps": [
                {"number": 1, "requiredProgress": 2, "reward": {"id": 701, "type": "FREE_DESSERT", "status": "TO_ACTIVATE"}},
                {"number": 2, "requiredProgress": 4, "reward": {"id": 702, "type": "DISCOUNT", "status": "TO_ACTIVATE"}},
                {"number": 3, "requiredProgress": 6, "reward": {"id": 703, "type": "FREE_SPECIALTY", "status": "LOCKED"}}]}]}
        """

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Gson's JsonObject.add puts "challengeEnrollments" under "main", replacing any seeded
            // value of that name.
            backend = TestBackend.start { it.getAsJsonObject("main").add("challengeEnrollments", JsonParser.parseString(ENROLLMENT)) }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    /**
     * isInstance matches subclasses too. mapNotNull drops fragments whose dialog or window is not
     * there yet, so the result is empty rather than failing, and waitFor can poll again.
     */
    private fun dialogTexts(activity: Activity, type: Class<out DialogFragment>): List<String> =
        AppDriver.fragments(activity).filter(type::isInstance)
            .mapNotNull { (it as DialogFragment).dialog?.window?.decorView }
            .flatMap(AppDriver::texts)

    /** Scrolls the hub's list to its rewards section (after the header, progress and a divider). */
    private fun showRewards(root: View) {
        // first throws NoSuchElementException when no node carries the tag, for example before the
        // hub has composed.
        val list = AppDriver.nodes(root).first { it.config.getOrNull(SemanticsProperties.TestTag) == "TAG_HUB_CONTENT" }
        // Index 3 is the fourth item. Indexing config throws if the node lacks ScrollToIndex,
        // while a null action is skipped silently.
        list.config[SemanticsActions.ScrollToIndex].action?.invoke(3)
        // Idling lets the scroll and the recomposition it triggers finish before the texts are
        // read.
        AppDriver.idle()
    }

    @Test
    fun `the home's banner opens the hub, and activating rewards changes the stand-in or shows the error`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        // The most recently started MainActivity is the one the sign-in brought up.
        val main = AppDriver.started().filterIsInstance<MainActivity>().last()
        // The tap is retried until the banner's tag exists; on failure the message lists what the
        // home showed.
        assertTrue(AppDriver.texts(main.window.decorView).toString(), AppDriver.waitFor { AppDriver.tap(main, "banner_1002_CONTAINER") })
        AppDriver.settle(main)
        assertTrue(AppDriver.waitFor { AppDriver.started().any { it is LoyaltyChallengeHubActivity } })
        val hub = AppDriver.started().filterIsInstance<LoyaltyChallengeHubActivity>().last()
        val root = hub.window.decorView

        // "4 of 6" is the seeded progress over the last step's requirement.
        assertTrue(AppDriver.waitFor { "4 of 6 boxes ordered" in AppDriver.texts(root) })
        showRewards(root)
        val shown = AppDriver.texts(root)
        assertTrue(shown.toString(), "Free dessert" in shown && "Ready to activate" in shown && "Locked" in shown)

        // The first "Activate reward" node is the dessert's, the first step still waiting for
        // activation.
        AppDriver.clickNode(root, AppDriver.showsText("Activate reward"))
        assertTrue(AppDriver.waitFor { "Reward activated!" in dialogTexts(hub, RewardActivatedDialogFragment::class.java) })
        // Checked only after the dialog appears, so the activation request has already reached the
        // backend.
        assertTrue(backend.requests().any { it.startsWith("POST /api/loyalty-challenge/rewards/activate") })
        // Scrolls again before polling, because the rewards list is rebuilt after the activation.
        showRewards(root)
        // The code follows the dessert reward's seeded id, 701.
        assertTrue(AppDriver.waitFor { AppDriver.texts(root).any { it.startsWith("Code CHALLENGE701") } })

        // The discount's voucher would clash with the dessert's, which is active now
        AppDriver.clickNode(root, AppDriver.showsText("Activate reward"))
        // The same button text now belongs to the discount, and the hub answers with the error
        // dialog instead of the confirmation.
        assertTrue(AppDriver.waitFor { "You already hold a voucher" in dialogTexts(hub, RewardActivationErrorDialogFragment::class.java) })
    }
}
