package com.zendemex.benefitbanner

import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.zendemex.benefitbanner.data.DefaultBenefitBannerMemoryDataSource
import com.zendemex.benefitbanner.data.DefaultBenefitTouchpointsRepository
import com.zendemex.benefitbanner.data.RemoteExperimentDataSource
import com.zendemex.food.editableordersummary.ui.screen.EditableOrderSummaryDialogFragment
import com.zendemex.food.menu.api.WeekId
import com.zendemex.start.AppDriver
import com.zendemex.start.StoreDriver
import com.zendemex.start.TestBackend
import com.zendemex.storage.cache.MapCache
import com.zendemex.stubs.backend.BackendServer
import io.reactivex.rxjava3.core.Single
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The cart's benefit banner, signed in from the app's start: Anna's order summary of the shop's week shows the
 * banner because the stand-in's wallet holds benefits for that week, and a tap opens the benefits drawer with them;
 * the touchpoints check behind the banner answers each week on its own.
 */
@RunWith(RobolectricTestRunner::class)
class BenefitBannerFromStartTest {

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

    /** Spinners animate forever; with animations off, Compose stops them and the looper can go idle. */
    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    @Test
    fun `the touchpoints check answers each week of a subscription on its own`() {
        // Only the second week has benefits: its answer must not be the first week's cached one
        val remote = object : RemoteExperimentDataSource {
            override fun isEnabled(weekId: WeekId): Single<Boolean> = Single.just(weekId.id == "2024-W11")
        }
        val repository = DefaultBenefitTouchpointsRepository(DefaultBenefitBannerMemoryDataSource(MapCache()), remote)
        assertEquals(false, repository.isFeatureEnabled(WeekId("2024-W10", "sub-1")).blockingGet())
        assertEquals(true, repository.isFeatureEnabled(WeekId("2024-W11", "sub-1")).blockingGet())
    }

    @Test
    fun `the cart shows the banner of the week's benefits and it opens the benefits drawer`() {
        val (host, storefront) = StoreDriver.openStorefront()
        storefront.viewModel.openCart(storefront.viewModel::confirm)

        fun dialogs() = (listOf(host) + AppDriver.started()).flatMap { AppDriver.fragments(it) }.filterIsInstance<DialogFragment>()
        assertTrue(AppDriver.waitFor { dialogs().any { it is EditableOrderSummaryDialogFragment } })
        val summary = dialogs().first { it is EditableOrderSummaryDialogFragment }.requireDialog().window!!.decorView
        // The price summary's rows come after the meals: scroll the summary's list down until the banner shows
        fun scrollDown(by: Float = 300f) = AppDriver.nodes(summary)
            .filter { it.config.getOrNull(SemanticsProperties.TestTag) == "eos_screen_scrollable_area" }
            .forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, by) }
        val banner = "Your benefits are applied to this order"
        val seen = mutableListOf<String>()
        val shown = AppDriver.waitFor { AppDriver.texts(summary).also { seen += it }.contains(banner).also { if (!it) scrollDown() } }
        assertTrue(seen.distinct().toString(), shown)

        AppDriver.clickNode(summary) { banner in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

        fun drawerTexts() = dialogs().filter { it !is EditableOrderSummaryDialogFragment }
            .flatMap { d -> d.dialog?.window?.decorView?.let(AppDriver::texts).orEmpty() }
        assertTrue(drawerTexts().toString(), AppDriver.waitFor { "Choose the discount for this delivery" in drawerTexts() })
        assertTrue(drawerTexts().toString(), "20% off" in drawerTexts() && "15% off" in drawerTexts())
    }
}
