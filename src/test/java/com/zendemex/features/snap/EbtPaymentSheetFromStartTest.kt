package com.zendemex.features.snap

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zendemex.features.snap.di.SnapStateModule
import com.zendemex.features.snap.inline.banner.R
import com.zendemex.snap.inline.banner.api.ui.model.SnapBannerTrailingIcon
import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerUiModel
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.storefront.presentation.StorefrontFragment
import com.zendemex.stubs.backend.BackendServer
import com.zendemex.stubs.backend.SeedDates
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The SNAP/EBT payment sheet, reached from the app's start as Anna, whom the seed's Statsig `fincc_6714_snap` puts in
 * its Test group (SNAP in the cart is on in the US configuration): her editable week's "Change meals" opens
 * the storefront, whose badge opens the week's cart. With no transaction in the week, its banner
 * tells that the week can be paid with an EBT card, and a tap opens the EBT sheet; as the ProcessOut stand-in takes
 * no EBT payment, the sheet tells the customer that the payment did not go through.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class EbtPaymentSheetFromStartTest {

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
    fun `the cart's EBT banner opens the EBT sheet, which tells that the EBT payment did not go through`() {
        AppDriver.signIn("anna.schmidt@example.com", "Meals4Anna!")
        val week = SeedDates.week("2026-W52")
        val subscription = AppDriver.follow(Intent(Intent.ACTION_VIEW, Uri.parse("zendemex://subscriptions/5001/editableWeek")))
        assertTrue(AppDriver.waitFor { AppDriver.tap(subscription, "MENU_VIEW_INTERFACE_CHANGE_MEALS_COMPONENT_$week") })
        fun fragments() = AppDriver.started().flatMap { AppDriver.fragments(it) }
        assertTrue(AppDriver.waitFor { fragments().any { it is StorefrontFragment } })
        val store = fragments().first { it is StorefrontFragment }
        assertTrue(AppDriver.waitFor { AppDriver.tap(store.requireActivity(), "eos_selected_item_badge_view$week") })

        val summary = { fragments().firstOrNull { it.javaClass.simpleName == "EditableOrderSummaryDialogFragment" } }
        val available = "This week can be paid with your EBT SNAP card."
        assertTrue(AppDriver.waitFor { summary()?.view?.let { available in AppDriver.texts(it.rootView) } == true })
        AppDriver.clickNode(summary()!!.requireView().rootView, AppDriver.showsText(available))
        assertTrue(AppDriver.waitFor { fragments().any { it.javaClass.simpleName == "EBTBottomSheetFragment" } })
        assertTrue(AppDriver.waitFor { ShadowToast.getTextOfLatestToast() == "Your EBT card payment did not go through. Please try again or pay another way." })
    }

    @Test
    fun `a tap on the banner's trailing icon runs the icon's own click callback`() {
        AppDriver.idle()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var taps = 0
        val banner = SnapInlineBannerUiModel.Error(
            id = "error-unavailable", title = "EBT SNAP payment is not available for this week.", iconResId = R.drawable.ic_snap,
            trailingIcon = SnapBannerTrailingIcon(R.drawable.ic_close_outline_24, "Close", onClick = { taps++ }),
        )
        host.setContent { SnapStateModule.provideSnapInlineBannerProvider().ProvideComposable(Modifier, banner) }
        val root = host.window.decorView
        fun icon() = AppDriver.nodes(root).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "snap_payment_banner_trailing_icon" }
        assertTrue(AppDriver.waitFor(5_000) { (icon()?.size?.height ?: 0) > 0 })
        AppDriver.touch(root, icon()!!)
        assertTrue(AppDriver.waitFor(3_000) { taps == 1 })
    }
}
