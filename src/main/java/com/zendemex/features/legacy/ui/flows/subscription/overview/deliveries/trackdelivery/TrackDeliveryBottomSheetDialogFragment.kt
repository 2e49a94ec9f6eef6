/*
 * Shows one delivery's tracking details in a bottom sheet dialog. The dialog reads its delivery
 * date id and subscription id from its arguments and hands them to TrackDeliveryPresenter in
 * onCreate. It then waits for the presenter to call back with a populated model, an error or a
 * request to open a web page. Labels, sheet behaviour and the track button's click handler are set
 * up only once the dialog is shown.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.VTrackingBottomSheetBinding
import com.zendemex.legacy.mvp.MvpBottomSheetDialogFragment
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(MvpBottomSheetDialogFragment::class)
class TrackDeliveryBottomSheetDialogFragment :
    Hilt_TrackDeliveryBottomSheetDialogFragment(R.layout.v_tracking_bottom_sheet),
    TrackDeliveryContract.View {

    private val binding by viewBinding(VTrackingBottomSheetBinding::bind)

    @Inject
    lateinit var presenter: TrackDeliveryPresenter

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var stringProvider: StringProvider

    override fun getPresenter(): MvpPresenter<*> {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TrackDelivery)
        // The presenter's loadData reads these params, so they have to be set here, before the
        // presenter attaches and starts loading.
        setParamsFromBundle(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup runs in the show listener, so design_bottom_sheet is looked up in the dialog once
        // it has been shown. The labels and click handler are assigned again on every show.
        requireDialog().setOnShowListener { di ->
            val dialog = di as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.apply {
                    // The sheet opens fully expanded. Together with skipCollapsed, a swipe down
                    // hides the sheet rather than leaving it at peek height.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    isHideable = true
                    skipCollapsed = true
                }
            }
            isCancelable = true
            binding.buttonTrackOrder.text = stringProvider.getString("wineClub.deliveryTracking.dialog.button")
            // The dialog is dismissed first, then the presenter opens the tracking page. The
            // presenter ignores the click until a model has loaded.
            binding.buttonTrackOrder.setOnClick {
                dialog.dismiss()
                presenter.onTrackOrderClick()
            }
            binding.textViewTrackingIdTitle.text =
                stringProvider.getString("wineClub.deliveryTracking.dialog.title")
        }
    }

    override fun showError(message: String) {
        Snackbar
            .make(requireView(), message, Snackbar.LENGTH_SHORT)
            .show()
    }

    override fun close() {
        dialog?.dismiss()
    }

    override fun populateView(trackDeliveryUiModel: TrackDeliveryUiModel) {
        // When the code is not to be shown, the title and button are removed. textViewTrackingId
        // is left with whatever text it already has.
        if (trackDeliveryUiModel.showTrackingCode) {
            binding.textViewTrackingId.text = trackDeliveryUiModel.trackingCode
        } else {
            binding.textViewTrackingIdTitle.isGone = true
            binding.buttonTrackOrder.isGone = true
        }
    }

    /**
     * Navigates to a web browser route with the full URL and a plain-text title, both supplied by
     * the presenter.
     */
    override fun openWebView(url: String, title: String) {
        routeCoordinator.navigateTo(
            WebBrowserRoute(
                url = BrowserUrl.Full(url),
                title = Title.Text(title)
            )
        )
    }

    private fun setParamsFromBundle(arguments: Bundle?) {
        // Either missing argument throws IllegalArgumentException, so the fragment must be created
        // through newInstance.
        val deliveryDateId = requireNotNull(arguments?.getString(BUNDLE_DELIVERY_DATE_ID))
        val subscriptionId = requireNotNull(arguments?.getString(BUNDLE_SUBSCRIPTION_ID))
        presenter.setParams(deliveryDateId, subscriptionId)
    }

    companion object {
        private const val BUNDLE_DELIVERY_DATE_ID = "BUNDLE_DELIVERY_DATE_ID"
        private const val BUNDLE_SUBSCRIPTION_ID = "BUNDLE_SUBSCRIPTION_ID"

        /**
         * The ids go into the arguments bundle rather than into fields, so onCreate can read them
         * again if the fragment is recreated.
         */
        fun newInstance(deliveryDateId: String, subscriptionId: String): TrackDeliveryBottomSheetDialogFragment =
            TrackDeliveryBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    BUNDLE_DELIVERY_DATE_ID to deliveryDateId,
                    BUNDLE_SUBSCRIPTION_ID to subscriptionId
                )
            }
    }
}
