/*
 * Shows the delivery header for one subscription week and sends every user action to
 * DeliveryHeaderPresenter. The presenter calls back through the DeliveryHeaderContract.View
 * methods to render state, banners, tooltips and dialogs. The subscription and delivery date ids
 * come from the arguments bundle built by getInstance. onViewCreated hands those ids to the
 * presenter before it wires the click listeners of the delegate, the delivery state item and the
 * actions view. Banners go either to a Compose container (payment) or to the shared feedback bar
 * (every other kind), and an Empty model hides both. Tap targets wait until the fragment is in
 * focus and has laid out, using the flag that setMenuVisibility keeps up to date.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.view

import com.zendemex.legacy.mvp.BaseFragment
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.getkeepsafe.taptargetview.TapTargetView
import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.design.component.feedbackbar.CloseIcon
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarStyle
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarView
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.FDeliveryHeaderBinding
import com.zendemex.features.legacy.features.hmt.ui.HmtRescheduleDeliveryFragment
import com.zendemex.features.legacy.ui.flows.deliveryheader.DeliveryHeaderPresenter
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.DeliveryActionsUiModel
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.DeliveryBannerUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery.TrackDeliveryBottomSheetDialogFragment
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceDisclaimerInfo
import com.zendemex.features.menuviewinterface.ui.model.DeliveryLayerSectionUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuDeliveryBarUiModel
import com.zendemex.features.paymentbanner.ui.model.PaymentBannerUiModel
import com.zendemex.features.paymentbanner.ui.view.PaymentBanner
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.food.menu.api.WeekId
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.system.services.AccessibilityHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class DeliveryHeaderFragment : Hilt_DeliveryHeaderFragment(R.layout.f_delivery_header), DeliveryHeaderContract.View {

    /**
     * Drives all state for this header. Every click callback and getPresenter point to this one
     * instance.
     */
    @Inject
    lateinit var deliveryHeaderPresenter: DeliveryHeaderPresenter

    @Inject
    lateinit var accessibilityHelper: AccessibilityHelper

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var deeplinkIntentFactory: DeeplinkIntentFactory

    /**
     * Owns the delivery layer bar and the delivery state item once bind is called. Many render and
     * show calls below simply forward to it.
     */
    @Inject
    lateinit var menuViewInterfaceDelegate: MenuViewInterfaceDelegate

    /**
     * requireArguments throws if the fragment was created without a bundle. A missing key becomes
     * an empty string, not null. getInstance always puts both keys.
     */
    private val subscriptionId by lazy {
        requireArguments().getString(SUBSCRIPTION_ID_KEY).orEmpty()
    }
    private val deliveryDateId by lazy {
        requireArguments().getString(DELIVERY_DATE_KEY).orEmpty()
    }
    private val binding by viewBinding { FDeliveryHeaderBinding.bind(it) }

    /**
     * Holds the last value passed to setMenuVisibility and stays false until the first call.
     * runWhenFragmentIsVisible reads it before it runs any deferred action.
     */
    private var isFragmentInFocus = false

    /**
     * Does nothing except remove itself, so a registration lasts only until the first fragment
     * view destroyed under the activity's manager, child fragments included because it is
     * registered recursively.
     */
    private val fragmentCallback = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            requireActivity().supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, so the presenter already holds both ids when any listener wired below
        // reports a click.
        deliveryHeaderPresenter.setParams(subscriptionId, deliveryDateId)
        initDeliveryStateListeners()
        initMenuViewInterfaceDelegate()
        initDeliveryActions()
    }

    private fun initMenuViewInterfaceDelegate() {
        // WeekId takes the delivery date id first and the subscription id second, the reverse of
        // the setParams order above.
        menuViewInterfaceDelegate.bind(
            binding.deliveryLayerBar,
            binding.deliveryStateItem,
            childFragmentManager,
            WeekId(deliveryDateId, subscriptionId)
        )
        // The five handlers are positional: change meals, resize, edit, reschedule, view meals.
        // Reordering the arguments would send clicks to the wrong presenter method.
        menuViewInterfaceDelegate.bindEditOrderClickListener(
            deliveryHeaderPresenter::onChangeMealsClick,
            deliveryHeaderPresenter::onResizeDeliveryClick,
            deliveryHeaderPresenter::onEditDeliveryClick,
            deliveryHeaderPresenter::onRescheduleDeliveryClick,
            deliveryHeaderPresenter::onViewMealsClick
        )
        menuViewInterfaceDelegate.bindSkipClickListener(
            deliveryHeaderPresenter::onSkipClick,
            deliveryHeaderPresenter::onUnskipClick
        )
        menuViewInterfaceDelegate.bindInteractionsClickListeners(
            deliveryHeaderPresenter::onDisclaimerClick,
            deliveryHeaderPresenter::onSelectedItemsBadgeClick
        )

        // The actions view reports the same event. Whichever view showEarlyCheckInTapTarget
        // picked, the presenter sees a single tap target click.
        menuViewInterfaceDelegate.setOnTapTargetClickListener {
            deliveryHeaderPresenter.onEarlyCheckInTapTargetClick()
        }
    }

    private fun initDeliveryStateListeners() {
        binding.deliveryStateItem.setOnTrackingButtonClick {
            deliveryHeaderPresenter.onTrackingClick()
        }
    }

    private fun initDeliveryActions() {
        binding.deliveryActionsView.apply {
            // Unskip and edit reuse the same presenter methods as the delegate's skip and edit
            // handlers, so both surfaces behave alike.
            setOnEditDeliveryClickListener(
                onUnskipListener = {
                    deliveryHeaderPresenter.onUnskipClick()
                },
                onEditDeliveryListener = {
                    deliveryHeaderPresenter.onEditDeliveryClick()
                },
                onDeliveryCheckInListener = {
                    deliveryHeaderPresenter.onDeliveryCheckInClick()
                }
            )

            setOnTapTargetClickListener {
                deliveryHeaderPresenter.onEarlyCheckInTapTargetClick()
            }

            // Goes through a local method rather than straight to the presenter, so the lifecycle
            // callback is registered before the presenter acts on the click.
            setOnSelectedItemsBadgeClickListener(::onSelectedItemsBadgeClick)
            setOnChangeMealsClickListener { deliveryHeaderPresenter.onChangeMealsClick() }
            setOnImpossibleToMissClickListener(deliveryHeaderPresenter::onImpossibleToMissDeliveryCheckInClick)
        }
    }

    private fun onSelectedItemsBadgeClick() {
        // Each click adds the callback again. The true flag also covers nested child fragments.
        requireActivity().supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallback, true)
        deliveryHeaderPresenter.onSelectedItemsBadgeClick()
    }

    override fun hideDivider() {
        binding.divider.root.visibility = View.GONE
    }

    /**
     * The following contract methods forward unchanged to the delegate or the actions view. The
     * fragment keeps no copy of the models.
     */
    override fun renderDeliveryState(uiModel: MenuDeliveryBarUiModel) {
        menuViewInterfaceDelegate.renderDeliveryState(uiModel)
    }

    override fun renderDeliverySection(uiModel: DeliveryLayerSectionUiModel) {
        menuViewInterfaceDelegate.renderDeliverySection(uiModel)
    }

    override fun bindDeliveryActions(deliveryActions: DeliveryActionsUiModel) {
        binding.deliveryActionsView.bind(deliveryActions)
    }

    override fun openTrackingDialog(deliveryDateId: String, subscriptionId: String) {
        // Skips the dialog while the activity is finishing, so no bottom sheet is shown for a
        // screen that is going away.
        if (requireActivity().isFinishing) return
        TrackDeliveryBottomSheetDialogFragment
            .newInstance(deliveryDateId, subscriptionId)
            .show(parentFragmentManager, null)
    }

    /**
     * For example, true gives neutral_200 and false gives neutral_100. The resource is turned into
     * a colour int through the current context.
     */
    override fun updateBackgroundColor(isSingleWeekEnabled: Boolean) {
        val backgroundColorRes = if (isSingleWeekEnabled) {
            R.color.neutral_200
        } else {
            R.color.neutral_100
        }

        binding.root.setBackgroundColor(
            requireContext().getColor(backgroundColorRes)
        )
    }

    override fun renderBanner(bannerModel: DeliveryBannerUiModel) {
        // Only the payment branch uses bannerContainer, and the feedback bar branches leave it as
        // it is. Empty is the only case that clears both surfaces.
        when (bannerModel) {
            is DeliveryBannerUiModel.Payment -> renderPaymentBanner(bannerModel)
            is DeliveryBannerUiModel.Delayed -> renderDelayedBanner(bannerModel)
            is DeliveryBannerUiModel.Early -> renderEarlyBanner(bannerModel)
            is DeliveryBannerUiModel.HolidayBanner -> renderHolidayBanner(bannerModel)
            is DeliveryBannerUiModel.FreeAddonForLifeAlert -> renderFreeAddonsForLifeAlertBanner(bannerModel)
            DeliveryBannerUiModel.Empty -> {
                hideBanner()
                hideBannerContainer()
            }
        }
    }

    override fun getPresenter(): MvpPresenter<*> = deliveryHeaderPresenter

    override fun showRescheduleDeliveryBottomDrawer(deliveryDateId: String, subscriptionId: String) {
        HmtRescheduleDeliveryFragment
            .newInstance(deliveryDateId = deliveryDateId, subscriptionId = subscriptionId)
            .show(parentFragmentManager, null)
    }

    /**
     * Deferred, because the tracking arrow's bounds are only valid after layout. The listener is
     * an empty subclass, so dismissing the target does nothing more.
     */
    override fun showDeliveryTrackingFeatureDiscovery(title: String, description: String) {
        runWhenFragmentIsVisible {
            TapTargetView.showFor(
                requireActivity(),
                binding.deliveryStateItem.tapTargetForTrackingArrow(title, description)
                    .transparentTarget(true)
                    .textColor(R.color.neutral_100)
                    .drawShadow(true)
                    .targetRadius(50),
                object : TapTargetView.Listener() {}
            )
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // This flag is what lets deferred tap targets run. Until it is set to true,
        // runWhenFragmentIsVisible keeps waiting.
        isFragmentInFocus = menuVisible
    }

    override fun showEarlyCheckInTapTarget(text: String) {
        // With a screen reader on, the text is announced and no visual tap target is queued. If
        // the view is already gone, the call does nothing.
        if (accessibilityHelper.isScreenReaderEnabled()) {
            this.view?.announceForAccessibility(text)
            return
        }

        runWhenFragmentIsVisible {
            val activity = requireActivity()

            // Checked when the deferred action runs, not when this method is called. The layer bar
            // wins whenever it is visible at that moment.
            if (menuViewInterfaceDelegate.isDeliveryLayerBarVisible) {
                menuViewInterfaceDelegate.showEarlyCheckInTapTargetView(activity, text)
            } else {
                binding.deliveryActionsView.showEarlyCheckInTapTargetView(activity, text)
            }
        }
    }

    override fun showDeliveryCheckInTooltip(message: String, doOnHidden: () -> Unit) {
        // In this path doOnHidden is never invoked, because no tooltip is shown to hide.
        if (accessibilityHelper.isScreenReaderEnabled()) {
            this.view?.announceForAccessibility(message)

            return
        }

        // Shown straight away, unlike the tap targets, with no wait for focus or layout.
        binding.deliveryActionsView.showTooltipForEditDeliveryButton(
            message = message,
            doOnHidden = doOnHidden
        )
    }

    override fun openDisclaimerBottomSheet(info: MenuViewInterfaceDisclaimerInfo) {
        menuViewInterfaceDelegate.openDisclaimerBottomSheet(info)
    }

    override fun renderSelectedItemsBadgeState(uiModel: SelectedItemsBadgeUiModel) {
        menuViewInterfaceDelegate.renderSelectedItemsBadgeState(uiModel)
    }

    private fun renderPaymentBanner(bannerModel: DeliveryBannerUiModel.Payment) {
        // Hides the feedback bar first, so the Compose payment banner is the only banner on
        // screen.
        hideBanner()
        displayPaymentBanner(
            bannerUiModel = bannerModel.banner,
            closeIconClickListener = {
                hideBannerContainer()
                deliveryHeaderPresenter.onPaymentBannerCloseButtonClicked(bannerModel.banner.bannerType)
            },
            buttonClickListener = {
                deliveryHeaderPresenter.onPaymentBannerButtonClicked(bannerModel.banner.bannerType)
            }
        )
    }

    private fun displayPaymentBanner(
        bannerUiModel: PaymentBannerUiModel,
        closeIconClickListener: () -> Unit,
        buttonClickListener: () -> Unit
    ) {
        val context = requireContext()
        val composeView = ComposeView(context)
        binding.bannerContainer.setContent {
            PaymentBanner(
                model = bannerUiModel,
                onCloseClick = closeIconClickListener,
                onButtonClick = buttonClickListener
            )
        }
        // setContent replaces whatever the container showed before. The container is made visible
        // again here in case a close or an Empty model hid it.
        binding.bannerContainer.visibility = View.VISIBLE
    }

    override fun hideBannerContainer() {
        // hideBannerContainer is part of the contract and can be called when no view exists. The
        // check keeps binding from being touched in that case.
        if (view != null) {
            binding.bannerContainer.visibility = View.GONE
        }
    }

    private fun renderDelayedBanner(bannerModel: DeliveryBannerUiModel.Delayed) {
        binding.deliveryBannerView.apply {
            // Closing reports the same model to the presenter and then hides the bar locally.
            setCloseClick {
                deliveryHeaderPresenter.onDeliveryBannerCloseActionClick(bannerModel)
                hideBanner()
            }

            // Only the Clickable variant makes the message a button that sends the model back to
            // the presenter. NotClickable gets a plain Modifier.
            val modifier = when (bannerModel) {
                is DeliveryBannerUiModel.Delayed.Clickable -> {
                    Modifier
                        .clickable(role = Role.Button) {
                            deliveryHeaderPresenter.onDeliveryBannerMessageClick(bannerModel)
                        }
                }

                is DeliveryBannerUiModel.Delayed.NotClickable -> {
                    Modifier
                }
            }

            show(
                style = ZestFeedbackBarStyle.Warning,
                message = bannerModel.message,
                modifier = modifier,
                closeIcon = CloseIcon(
                    closeIconContentDescription = bannerModel.closeIconAccessibility
                )
            )
        }
    }

    private fun renderEarlyBanner(bannerModel: DeliveryBannerUiModel.Early) {
        binding.deliveryBannerView.apply {
            setCloseClick {
                deliveryHeaderPresenter.onDeliveryBannerCloseActionClick(bannerModel)
                hideBanner()
            }

            // Early banners are always clickable, unlike Delayed ones, and they reuse the Delayed
            // close and message handlers.
            val modifier = Modifier
                .clickable(role = Role.Button) {
                    deliveryHeaderPresenter.onDeliveryBannerMessageClick(bannerModel)
                }

            show(
                style = ZestFeedbackBarStyle.Warning,
                message = bannerModel.message,
                modifier = modifier,
                closeIcon = CloseIcon(
                    closeIconContentDescription = bannerModel.closeIconAccessibility
                )
            )
        }
    }

    private fun renderHolidayBanner(bannerModel: DeliveryBannerUiModel.HolidayBanner) {
        when (bannerModel) {
            is DeliveryBannerUiModel.HolidayBanner.OnlyMessage -> renderHolidayBannerWithoutLink(bannerModel)
            is DeliveryBannerUiModel.HolidayBanner.WithLink -> renderHolidayBannerWithLink(bannerModel)
        }
    }

    private fun renderHolidayBannerWithLink(bannerModel: DeliveryBannerUiModel.HolidayBanner.WithLink) {
        // Joins the message and the link text with one space, each parsed from HTML in legacy
        // mode. For example, "Closed <b>Mon</b>" and "See hours" give "Closed Mon See hours" with
        // Mon in bold.
        val fullText = SpannableStringBuilder()
            .append(
                HtmlCompat.fromHtml(
                    bannerModel.message,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            .append(" ")
            .append(
                HtmlCompat.fromHtml(
                    bannerModel.linkText,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )

        binding.deliveryBannerView.apply {
            // Reads the same argument as deliveryDateId, so every week's bar gets its own test
            // tag.
            val weekId = arguments?.getString(DELIVERY_DATE_KEY).orEmpty()
            // The whole bar is the click target, not only the link text. No close click or close
            // icon is set for holiday banners.
            val modifier = Modifier
                .clickable(role = Role.Button) { deliveryHeaderPresenter.onHolidayBannerClick() }
                .testTag("TAG_FEEDBACK_BAR_COMPONENT$weekId")

            val style = getHolidayBannerStyle(bannerModel.showSeasonalExperience)

            show(
                style = style,
                message = fullText.toAnnotatedString(),
                modifier = modifier
            )
        }
    }

    /**
     * Has no modifier and no close icon, so this banner cannot be clicked or dismissed.
     */
    private fun renderHolidayBannerWithoutLink(bannerModel: DeliveryBannerUiModel.HolidayBanner.OnlyMessage) {
        binding.deliveryBannerView.apply {
            val style = getHolidayBannerStyle(bannerModel.showSeasonalExperience)
            show(
                style = style,
                message = HtmlCompat
                    .fromHtml(
                        bannerModel.message,
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                    ).toAnnotatedString(),
            )
        }
    }

    private fun getHolidayBannerStyle(showSeasonalExperience: Boolean): ZestFeedbackBarStyle {
        // Seasonal banners use fixed custom colours: neutral_200 content on a neutral_800
        // background. Otherwise the standard warning style is used.
        return if (showSeasonalExperience) {
            ZestFeedbackBarStyle.Custom(
                contentColor = R.color.neutral_200,
                backgroundColor = R.color.neutral_800,
            )
        } else {
            ZestFeedbackBarStyle.Warning
        }
    }

    private fun renderFreeAddonsForLifeAlertBanner(bannerModel: DeliveryBannerUiModel.FreeAddonForLifeAlert) {
        binding.deliveryBannerView.apply {
            // Unlike the other close handlers, this one only tells the presenter and does not call
            // hideBanner itself.
            setCloseClick {
                deliveryHeaderPresenter.onAddonsForLifeAlertBannerCloseClick()
            }

            val modifier = Modifier
                .clickable(role = Role.Button) {
                    // Passes the banner's url to the presenter and does not open it here.
                    deliveryHeaderPresenter.onAddonsForLifeAlertBannerClick(bannerModel.url)
                }
                .testTag("TAG_FREE_ADDONS_ALERT_COMPONENT")

            show(
                style = ZestFeedbackBarStyle.Error,
                message = HtmlCompat
                    .fromHtml(
                        bannerModel.message,
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                    ).toAnnotatedString(),
                modifier = modifier,
                closeIcon = CloseIcon(
                    closeIconContentDescription = bannerModel.closeIconAccessibility
                )
            )
        }
    }

    private fun hideBanner() {
        // Hides only the feedback bar. The payment container is controlled separately by
        // hideBannerContainer.
        binding.deliveryBannerView.visibility = View.GONE
    }

    // Runs the action once the fragment is in focus and its view has finished laying out.
    private fun runWhenFragmentIsVisible(action: () -> Unit) {
        // Keeps the observer taken at call time. The alive check below detects when that observer
        // has been replaced.
        val viewTreeObserver = requireView().viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // If the fragment is out of focus or mid-layout, the listener stays attached and
                // is checked again on the next layout pass.
                if (isFragmentInFocus && !isInLayout) {
                    // The listener is removed before the action is queued, so each call runs its
                    // action at most once. If the observer is no longer alive (merged into the
                    // window's on attach), the listener is dropped from the view's current observer
                    // and the action never runs.
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // Posting delays the action until after the current layout pass, so the
                        // views it measures have their final bounds.
                        binding.deliveryActionsView.post {
                            action.invoke()
                        }
                    } else {
                        // Removes the listener from the view's current observer, because the stale
                        // captured one can no longer be changed.
                        view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        })

        // Forces a layout pass so the listener fires even if nothing else changes. If a layout is
        // already running, it will trigger the listener anyway.
        if (!requireView().isInLayout) {
            requireView().requestLayout()
        }
    }

    override fun onStop() {
        // Runs before super.onStop, so every stop, including leaving the screen, tells the
        // presenter the impossible-to-miss interaction was seen.
        deliveryHeaderPresenter.updateImpossibleToMissInteractionAsSeen()
        super.onStop()
    }

    companion object {
        private const val SUBSCRIPTION_ID_KEY = "SUBSCRIPTION_ID_KEY"
        private const val DELIVERY_DATE_KEY = "DELIVERY_DATE_KEY"

        /**
         * Puts both ids into the bundle that the lazy fields read later. Creating the fragment any
         * other way leaves them as empty strings or fails in requireArguments.
         */
        fun getInstance(subscriptionId: String, deliveryDateId: String): DeliveryHeaderFragment {
            val args = Bundle().apply {
                putString(SUBSCRIPTION_ID_KEY, subscriptionId)
                putString(DELIVERY_DATE_KEY, deliveryDateId)
            }
            return DeliveryHeaderFragment().apply {
                arguments = args
            }
        }
    }
}
