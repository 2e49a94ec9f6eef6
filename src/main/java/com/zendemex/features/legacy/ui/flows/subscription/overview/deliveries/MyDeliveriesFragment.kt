/*
 * Runs the deliveries screen: a ViewPager of week pages fed by MyDeliveriesAdapter, a header pager
 * beside it, and a weekly navigation shown either as a CustomTabLayout or as a Compose view,
 * chosen by a presenter flag. The fragment is the passive view of MyDeliveriesPresenter. The
 * presenter pushes week lists through updateUI and asks for snackbars, dialogs, bottom sheets and
 * routes. The fragment reports page and tab changes, header collapse and user clicks back to the
 * presenter. DeliveryToolbarPresenter drives the compact toolbar that appears once the app bar
 * scrolls past the header. View-bound state is built in onViewCreated and torn down in
 * onDestroyView, and delayed posts check _binding before they touch views.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import com.zendemex.legacy.mvp.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.zendemex.design.extensions.dp
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.features.deliverycheckin.ui.view.DeliveryCheckInDialogFragment
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.DMultipleUpsBinding
import com.zendemex.features.legacy.databinding.DPreferenceUpdatedBinding
import com.zendemex.features.legacy.databinding.FMyDeliveriesBinding
import com.zendemex.features.legacy.features.checkin.early.ui.bottomsheet.EarlyCheckInBottomSheetDialogFragment
import com.zendemex.features.legacy.features.checkin.early.ui.bottomsheet.EarlyCheckInBottomSheetUiModel
import com.zendemex.features.legacy.features.checkin.early.ui.snackbar.EarlyCheckInSnackbar
import com.zendemex.features.legacy.features.demandsteering.ui.DemandSteeringBottomSheetDialogFragment
import com.zendemex.features.legacy.features.hmt.ui.HmtRescheduleDeliveryFragment
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuContract
import com.zendemex.features.legacy.features.ultimateunpause.ui.UltimateUnpauseBottomSheetDialogFragment
import com.zendemex.features.legacy.ui.flows.deliveryheader.DeliveryHeaderPagerAdapter
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.dialog.EditDeliveryDialogs
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.adapter.MyDeliveriesTabAdapter
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.discountcommunication.SnackbarUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabContentUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DialogUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.MegaAddonFlowUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.toolbar.DeliveryToolbarPresenter
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.unpause.UnpauseConfirmationDialogUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryContract
import com.zendemex.features.legacy.view.ConfigurableViewPager
import com.zendemex.features.legacy.view.material.tabs.BadgeAnimationListener
import com.zendemex.features.legacy.view.material.tabs.CustomTabLayout
import com.zendemex.food.menu.api.WeekId
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.FragmentProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.WeekNavigationTraceFlow
import com.zendemex.presentation.delegates.findView
import com.zendemex.presentation.extensions.PageChangeListener
import com.zendemex.presentation.extensions.color
import com.zendemex.route.BenefitDrawerInDeliveriesRoute
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.route.EditableOrderSummaryDialogRoute
import com.zendemex.route.EditableOrderSummaryLauncherStep
import com.zendemex.route.GiftsAndDiscountsRoute
import com.zendemex.route.MyRecipesRoute
import com.zendemex.route.PauseSurveyRoute
import com.zendemex.route.PaymentUnskipVerificationRoute
import com.zendemex.route.SeamlessRescheduleRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.sharedui.view.DialogFactory
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import com.zendemex.system.services.implementation.InAppReviewManagerImpl
import com.zendemex.weekly.nav.api.WeeklyNavUiModel
import com.zendemex.weekly.nav.api.WeeklyNavigationComposableProvider
import javax.inject.Inject
import kotlin.math.abs
import timber.log.Timber

/**
 * Hilt-injected fragment that implements MyDeliveriesContract.View. Most view calls only render
 * what the presenter decides, or forward user actions back to it.
 */
@AndroidEntryPoint(BaseFragment::class)
internal class MyDeliveriesFragment :
    Hilt_MyDeliveriesFragment(R.layout.f_my_deliveries),
    MyDeliveriesContract.View {

    /**
     * Handed to MyDeliveriesAdapter in createAdapter to build the week pages.
     */
    @Inject lateinit var fragmentProvider: FragmentProvider

    /**
     * Also exposed below as the MyMenu and NoDelivery listeners, so child pages talk to this same
     * presenter instance.
     */
    @Inject lateinit var myDeliveriesPresenter: MyDeliveriesPresenter
    /**
     * Fed with data by updateToolbar and told to show or hide by the app bar offset listener. It
     * is attached to the toolbar view in initializeToolbar and detached in onDestroyView.
     */
    @Inject lateinit var deliveryToolbarPresenter: DeliveryToolbarPresenter
    /**
     * Used only by requestAppReviewDialog.
     */
    @Inject lateinit var inAppReviewManager: InAppReviewManagerImpl
    @Inject lateinit var stringProvider: StringProvider
    @Inject lateinit var tracer: Tracer
    @Inject lateinit var routeCoordinator: RouteCoordinator

    /**
     * Supplies the Compose weekly navigation that setUpNewWeeklyNav renders when the new weekly
     * nav is enabled.
     */
    @Inject lateinit var weeklyNavigationComposableProvider: WeeklyNavigationComposableProvider

    /**
     * Resolved from the view by id. It is passed to SyncScrollListener whatever the weekly-nav
     * flag is, but it gets tabs and a tab listener only when the new nav is off.
     */
    private val tabLayoutWeeklyNav: CustomTabLayout by findView(R.id.tabLayoutWeeklyNav)

    /**
     * Its own paging is turned off in createAdapter, so it only moves when its current item is set
     * from code.
     */
    private val viewPagerDeliveriesHeader: ConfigurableViewPager by findView(R.id.viewPagerDeliveriesHeader)

    /**
     * Stays null while the new weekly nav is enabled, so setItems calls through it do nothing
     * then.
     */
    private var myDeliveriesTabAdapter: MyDeliveriesTabAdapter? = null
    /**
     * Recreated in createAdapter on every onViewCreated. The nullable type makes calls made before
     * that point no-ops.
     */
    private var myDeliveriesAdapter: MyDeliveriesAdapter? = null
    private var deliveryHeaderPagerAdapter: DeliveryHeaderPagerAdapter? = null

    /**
     * Holds the last regular snackbar so hideSnackbar and dismissSnackbar can reach it.
     * nullifySnackbarOnDismissCallback clears it on dismissal.
     */
    private var snackbar: Snackbar? = null
    /**
     * Kept apart from snackbar so the early check-in snackbar has its own show and dismiss path.
     * Its isShown state blocks a second one.
     */
    private var earlyCheckInSnackbar: EarlyCheckInSnackbar? = null

    /**
     * Height of the compact toolbar area, used to split the app bar scroll range into header part
     * and toolbar part.
     */
    private val toolbarHeight: Int by lazy {
        56.dp
    }

    /**
     * AppBarLayout offsets run from 0 down to minus the total scroll range, so the start value 1
     * never matches one and the first callback always runs.
     */
    private var previousOffset = 1

    private val onAppBarLayoutOffsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            if (offset != previousOffset) {
                previousOffset = offset

                // For example, with totalScrollRange 400 and toolbarHeight 168, scrollingOffset is
                // 232. At offset -300 the top padding becomes 68 and the header counts as
                // collapsed. At offset -100 the padding is 0 and the header counts as expanded.
                val scrollingOffset = appBar.totalScrollRange - toolbarHeight
                appBar.setPadding(
                    0,
                    if (abs(offset) >= scrollingOffset) abs(offset) - scrollingOffset else 0,
                    0,
                    0,
                )

                // The offset != 0 guard matters when the scroll range is smaller than
                // toolbarHeight. Then scrollingOffset is negative and abs(0) alone would report a
                // collapsed header while fully expanded.
                if (abs(offset) > scrollingOffset && offset != 0) {
                    myDeliveriesPresenter.onHeaderCollapsed()
                    deliveryToolbarPresenter.showDeliveryToolbar()
                } else {
                    myDeliveriesPresenter.onHeaderExpanded()
                    deliveryToolbarPresenter.hideDeliveryToolbar()
                }
            }
        }

    // Views
    private var _binding: FMyDeliveriesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears it.
     */
    private val binding: FMyDeliveriesBinding
        get() = _binding!!

    /**
     * Holds the one-shot listener from waitUntilAppbarIsExpanded, so a repeated call can remove
     * the earlier pending one first.
     */
    private var appbarOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    /**
     * Gives child pages the presenter through the narrower MyMenu listener interface.
     */
    val myMenuListener: MyMenuContract.MyDeliveries.Listener
        get() = myDeliveriesPresenter

    /**
     * Gives no-delivery pages the presenter through the NoDelivery listener interface.
     */
    val noDeliveryListener: NoDeliveryContract.MyDeliveriesListener
        get() = myDeliveriesPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables menu callbacks so that onOptionsItemSelected can hide the snackbar on any menu
        // action.
        setHasOptionsMenu(true)
        // The arguments are read, also on recreation, with the keys in the companion object.
        // Null arguments leave the presenter params unset.
        parseBundle(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Binding is created here and read through binding until onDestroyView sets it back to
        // null.
        _binding = FMyDeliveriesBinding.inflate(inflater, container, false)
        val view = binding.root

        // Exactly one of the two weekly navigation views ends up visible, decided by the same
        // presenter flag that createAdapter and initializeListeners check.
        if (myDeliveriesPresenter.isNewWeeklyNavEnabled()) {
            binding.layoutToolbar.tabLayoutWeeklyNav.isVisible = false
            setUpNewWeeklyNav()
        } else {
            binding.layoutToolbar.tabLayoutWeeklyNav.isVisible = true
            binding.layoutToolbar.composeWeeklyNavView.isVisible = false
        }

        return view
    }

    /**
     * Fills the Compose view in the toolbar with the provider's weekly navigation, driven by the
     * presenter's Rx state. A week tap leads to onWeekChanged, and a badge animation is reported
     * to the presenter.
     */
    private fun setUpNewWeeklyNav() {
        val composeView: ComposeView = binding.layoutToolbar.composeWeeklyNavView
        with(composeView) {
            isVisible = true
            // Disposes the composition when the view tree lifecycle is destroyed, so the Rx
            // subscription below ends together with the fragment view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Subscribes to the presenter observable while the composition is active and
                // starts from WeeklyNavUiModel.EMPTY until the first emission.
                val weeklyNavUiModelState =
                    myDeliveriesPresenter.getWeeklyNavState()
                        .subscribeAsState(initial = WeeklyNavUiModel.EMPTY)
                val modifier = Modifier.padding(
                    bottom = ZestSpacing.extraSmall,
                )
                with(weeklyNavigationComposableProvider) {
                    this.ProvideComposable(
                        modifier = modifier,
                        weeklyNavUiModel = weeklyNavUiModelState.value,
                        onWeekSelected = { deliveryId ->
                            onWeekChanged(selectedWeekId = deliveryId)
                        },
                        onWeekAnimationStateChanged = { deliveryDateId ->
                            onWeeklyNavigationBadgeAnimationShown(deliveryDateId)
                        },
                    )
                }
            }
        }
    }

    /**
     * Turns a week picked in the Compose nav into the effective week, records the interaction,
     * then moves the pager. If calculateSelectedWeekId returns null, nothing happens.
     */
    private fun onWeekChanged(selectedWeekId: String) {
        calculateSelectedWeekId(selectedWeekId)?.let {
            // With no adapter the index falls back to 0, the first page.
            val selectedWeekIndex = myDeliveriesAdapter?.getIndexFor(it) ?: 0
            trackOnWeekChanged(selectedWeekId = it, selectedWeekIndex = selectedWeekIndex)
            updateWeeklyNav(selectedWeekIndex = selectedWeekIndex, selectedWeekId = it)
        }
    }

    /**
     * When the presenter says the selection means past orders, this opens MyRecipesRoute and
     * returns the id at pager position 1, so the pager moves there. Otherwise the id passes
     * through unchanged. It returns null if there is no adapter or no date at position 1.
     */
    private fun calculateSelectedWeekId(selectedWeekId: String): String? {
        return if (myDeliveriesPresenter.shouldNavigateToPastOrders(selectedWeekId)) {
            routeCoordinator.navigateTo(MyRecipesRoute)
            myDeliveriesAdapter?.getDeliveryDateAt(1)?.id
        } else {
            selectedWeekId
        }
    }

    private fun updateWeeklyNav(selectedWeekIndex: Int, selectedWeekId: String) {
        // Smooth-scrolls the pager. The resulting onPageSelected then runs onItemSelected and
        // stops the navigation trace.
        binding.viewPagerDeliveries.setCurrentItem(
            selectedWeekIndex,
            true,
        )
        // Keeps the Compose navigation's selected week in line with the week just requested.
        myDeliveriesPresenter.updateNewWeeklyNavToWeekId(weekId = selectedWeekId)
    }

    /**
     * Must run before updateWeeklyNav because it reads the pager's current item before the scroll
     * changes it. It also starts the trace flow that onPageSelected stops.
     */
    private fun trackOnWeekChanged(selectedWeekId: String, selectedWeekIndex: Int) {
        tracer.startTraceFlow(WeekNavigationTraceFlow())

        val currentWeekIndex = binding.viewPagerDeliveries.currentItem

        val currentWeekId = myDeliveriesAdapter?.getDeliveryDateAt(currentWeekIndex)?.id

        // If the pager already shows the selected week, the change counts as a swipe, otherwise as
        // a tap. For example, current page 2 with week 2 selected gives SWIPE.
        val isSwipeInteraction = currentWeekId == selectedWeekId

        myDeliveriesAdapter?.getDeliveryDateAt(selectedWeekIndex)?.id?.let { deliveryDateId ->
            myDeliveriesPresenter.onTabSelected(
                deliveryDateId,
                if (isSwipeInteraction) WeeklyNavigationInteractionType.SWIPE
                else WeeklyNavigationInteractionType.TAP_ON_WEEK,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding and the findView lookups are available to the setup
        // steps.
        initializeView()
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).i("onResume")
        // Reports a screen open only while not hidden. onHiddenChanged does the same, so being
        // shown again in a container also counts as an open.
        trackOpenScreenIfVisible()
    }

    override fun onStart() {
        Timber.tag(TAG).i("onStart")
        super.onStart()
    }

    override fun onPause() {
        Timber.tag(TAG).i("onPause")
        super.onPause()
    }

    override fun onStop() {
        Timber.tag(TAG).i("onStop")
        super.onStop()
    }

    override fun onDestroyView() {
        Timber.tag(TAG).i("onDestroyView")
        // Listeners are removed and the toolbar presenter detached while binding is still set,
        // because removeListeners reads binding. Only then is the binding cleared.
        removeListeners()
        detachViews()
        _binding = null
        super.onDestroyView()
    }

    /**
     * Back handling is delegated to the week pages' adapter. It returns false when there is no
     * adapter, so the host handles back.
     */
    override fun onBackPressed(): Boolean = myDeliveriesAdapter?.onBackPressed() ?: false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        trackOpenScreenIfVisible()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Hides the snackbar on any menu selection, then lets the default handling decide the
        // return value.
        hideSnackbar()
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that are not OK go to super. OK results go to super only when data is null, and
        // OK results with data are handled by nothing here.
        if (resultCode != Activity.RESULT_OK) {
            return super.onActivityResult(requestCode, resultCode, data)
        }
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // region MyDeliveries.View
    override fun getPresenter(): MyDeliveriesPresenter = myDeliveriesPresenter

    override fun showPauseSurveyPopup(route: PauseSurveyRoute) {
        // Dropped when not resumed, so the survey route is never opened while the screen is in the
        // background.
        if (!isResumed) {
            return
        }
        routeCoordinator.navigateTo(route)
    }

    override fun showSnackbar(message: String) {
        // The message is parsed as HTML, so markup in it is rendered as styled text.
        val snackbar = Snackbar.make(
            requireView(),
            HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null),
            Snackbar.LENGTH_LONG,
        )
        // When this snackbar is dismissed, the shared callback clears the field and tells the
        // presenter.
        snackbar.addCallback(nullifySnackbarOnDismissCallback)
        snackbar.show()
        this.snackbar = snackbar
    }

    override fun showEarlyCheckInSnackbar(text: String) {
        // Only one early check-in snackbar is shown at a time. A request made while one is visible
        // is ignored.
        if (earlyCheckInSnackbar?.isShown == true) return
        earlyCheckInSnackbar = EarlyCheckInSnackbar.make(requireView(), text).apply {
            setOnArrowDownClickListener { myDeliveriesPresenter.onEarlyCheckInSnackbarClick() }
            // The presenter is told each time the snackbar becomes visible or hidden.
            setOnVisibilityChangeListener { myDeliveriesPresenter.onEarlyCheckInSnackbarVisibilityChanged(it) }
            show()
        }
    }

    override fun showEarlyCheckInBottomSheet(uiModel: EarlyCheckInBottomSheetUiModel, deliveryDateId: String) {
        // Bottom sheets are skipped unless resumed, since showing a DialogFragment after state has
        // been saved throws. With a null tag, nothing here stops duplicates, unlike
        // showDeliveryCheckIn.
        if (!isResumed) {
            return
        }

        EarlyCheckInBottomSheetDialogFragment
            .newInstance(uiModel)
            .apply {
                setOnCtaClickListener {
                    // The deliveryDateId captured here comes back with each CTA click and close
                    // event, so the presenter knows which week the sheet belonged to.
                    myDeliveriesPresenter.onEarlyCheckInBottomSheetCtaClick(deliveryDateId)
                }
                setOnCloseTypeListener {
                    myDeliveriesPresenter.onEarlyCheckInBottomSheetClose(deliveryDateId, it)
                }
            }
            .show(parentFragmentManager, null)
    }

    override fun showUltimateUnpauseBottomSheet(subscriptionId: String, deliveryDateId: String) {
        if (!isResumed) {
            return
        }

        UltimateUnpauseBottomSheetDialogFragment.show(
            parentFragmentManager,
            subscriptionId,
            deliveryDateId,
        )
    }

    /**
     * Linear search for the first Week item whose delivery id matches. Other content types never
     * match, and -1 means not found. For example, [PastDeliveries, Week(a), Week(b)] with "b"
     * gives 2.
     */
    private fun getIndexOfTheWeek(
        deliveries: List<DeliveryTabContentUiModel>,
        weekToSelect: String,
    ): Int {
        deliveries.forEachIndexed { index, deliveryTabContentUiModel ->
            if (deliveryTabContentUiModel is DeliveryTabContentUiModel.Week &&
                deliveryTabContentUiModel.delivery.id == weekToSelect
            ) {
                return index
            }
        }
        return -1
    }

    override fun hideEarlyCheckInSnackbar() {
        // Safe no-op when no early check-in snackbar was ever created.
        earlyCheckInSnackbar?.dismiss()
    }

    fun showSuccessRescheduleMessage(text: String, buttonText: String) {
        // Shown with createIndefiniteSnackbar's empty action, so tapping the button only dismisses
        // it. The snackbar stays until dismissed.
        snackbar = createIndefiniteSnackbar(text, buttonText).also(Snackbar::show)
    }

    override fun showUndonateSnackbar(model: SnackbarUiModel.Visible) {
        val snackbar = createIndefiniteSnackbar(model.messageText, model.actionText)
        // Replaces the default action from createIndefiniteSnackbar, so the button reports clicks
        // to the presenter.
        snackbar.setAction(model.actionText) { myDeliveriesPresenter.onUndonateClick() }
        snackbar.show()
        this.snackbar = snackbar
    }

    override fun enableWeekNavigationSwiping(enable: Boolean) {
        Timber.tag(TAG).i("enableWeekNavigationSwiping $enable")
        // Turns user swiping of the week pager on or off. Selecting a page from code is not
        // affected by this call.
        binding.viewPagerDeliveries.setPagingEnabled(enable)
    }

    override fun updateUI(
        deliveryTabUiModels: List<DeliveryTabUiModel>,
        deliveries: List<DeliveryTabContentUiModel>,
        weekToSelect: String,
    ) {
        // Asks the window to recompute transparent regions for the pager before new content
        // arrives.
        binding.viewPagerDeliveries.requestTransparentRegion(binding.viewPagerDeliveries)

        // Both pagers get the same list, so position N in the week pager and in the header pager
        // refer to the same entry.
        myDeliveriesAdapter?.setItems(deliveries)
        deliveryHeaderPagerAdapter?.setDeliveries(deliveries)

        // Keeping every page alive means switching weeks never recreates page fragments. With 6
        // entries, both limits become 6.
        binding.viewPagerDeliveries.offscreenPageLimit = deliveries.size
        viewPagerDeliveriesHeader.offscreenPageLimit = deliveries.size

        // The legacy tabs are rebuilt only under the old navigation. The Compose nav takes its
        // state from the presenter instead.
        if (myDeliveriesPresenter.isNewWeeklyNavEnabled().not()) {
            myDeliveriesTabAdapter?.setItems(deliveryTabUiModels)
            tabLayoutWeeklyNav.setTabsFromPagerAdapter(myDeliveriesTabAdapter)
        }

        // The progress view stays on until the delayed block below has chosen the week.
        showProgress(true)
        hideErrorPlaceholderView()

        // When the week is missing, -1 can never equal the pager's current item, so the delayed
        // block falls through to swipeToWeek.
        val indexOfTheWeek = getIndexOfTheWeek(deliveries, weekToSelect)

        // Week selection waits REFRESH_DELAY after the adapters get their items. The check skips it
        // if the fragment or its view was removed meanwhile, because binding is cleared with the view.
        viewPagerDeliveriesHeader.postDelayed({
            if (!isAdded || _binding == null) {
                return@postDelayed
            }
            // If the pager is already on the target week, ViewPager fires no onPageSelected, so
            // the tab and the selection callbacks are applied by hand here.
            if (isCurrentWeekTheSameAsWeekToUpdate(indexOfTheWeek)) {
                tabLayoutWeeklyNav.getTabAt(indexOfTheWeek)?.select()
                onItemSelected(weekToSelect)
            } else {
                swipeToWeek(weekToSelect, null)
            }
            showProgress(false)
            // Pending deep links are handled only after the target week has been selected.
            myDeliveriesPresenter.proceedWithDeepLinks()
        }, REFRESH_DELAY)
    }

    override fun showError(errorMessage: String) = showToast(errorMessage)

    override fun showSuccess(successMessage: String) = showToast(successMessage)

    fun hideSnackbar() {
        // Dismisses only a snackbar that is showing or queued, unlike dismissSnackbar, which
        // dismisses whatever the field holds.
        snackbar?.run { if (isShownOrQueued) dismiss() }
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            binding.progressViewMyDeliveries.show()
        } else {
            binding.progressViewMyDeliveries.hide()
        }
    }

    override fun bindErrorPlaceholderView(model: ErrorPlaceholderUiModel) {
        // The error view replaces the content: pager and app bar are hidden until
        // hideErrorPlaceholderView shows them again. Refresh goes to the presenter.
        binding.viewErrorPlaceholderMyDeliveries.apply {
            isVisible = true
            bind(model)
            setOnRefreshListener { myDeliveriesPresenter.onRefreshClick() }
        }
        binding.viewPagerDeliveries.isVisible = false
        binding.appBarLayoutDeliveries.isVisible = false
    }

    override fun hideErrorPlaceholderView() {
        // Resets the app bar elevation to the elevation_none dimension each time the content is
        // shown again.
        val blurRadius = requireContext().resources.getDimension(R.dimen.elevation_none)
        binding.viewErrorPlaceholderMyDeliveries.isVisible = false
        binding.viewPagerDeliveries.isVisible = true
        with(binding.appBarLayoutDeliveries) {
            isVisible = true
            elevation = blurRadius
        }
    }

    override fun updateWeeklyNav(deliveryTabUiModels: List<DeliveryTabUiModel>) {
        // Updates only the legacy tab adapter, so with the new weekly nav this does nothing.
        myDeliveriesTabAdapter?.setItems(deliveryTabUiModels)
    }

    override fun swipeToWeek(week: String, onScrollEndCallback: MyDeliveriesContract.ScrollEndListener?) {
        // Without a callback the swipe waits for the pager to be laid out, if it is not yet. With
        // a callback it always waits 300 ms on the header pager's queue before swiping.
        if (onScrollEndCallback == null) {
            val viewPagerDeliveries = binding.viewPagerDeliveries
            if (!viewPagerDeliveries.isLaidOut || viewPagerDeliveries.isLayoutRequested) {
                viewPagerDeliveries.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            // The listener removes itself first, so later layout passes do not
                            // swipe again.
                            v.removeOnLayoutChangeListener(this)
                            doSwipeToWeek(week = week, onScrollEndCallback = null)
                        }
                    },
                )
            } else {
                doSwipeToWeek(week = week, onScrollEndCallback = null)
            }
        } else {
            viewPagerDeliveriesHeader.postDelayed(
                {
                    doSwipeToWeek(
                        week = week,
                        onScrollEndCallback = onScrollEndCallback,
                    )
                },
                300L,
            )
        }
    }

    override fun dismissSnackbar() {
        snackbar?.dismiss()
    }

    override fun onSubscriptionIdReceived(subscriptionId: String) {
        // Both adapters get the id, so week pages and header pages use the same subscription.
        myDeliveriesAdapter?.setSubscriptionId(subscriptionId)
        deliveryHeaderPagerAdapter?.setSubscriptionId(subscriptionId)
    }

    override fun updateToolbar(subscriptionId: String, deliveryDateId: String) {
        deliveryToolbarPresenter.loadData(subscriptionId, deliveryDateId)
    }

    override fun showDeliveryCheckIn(deliveryDateId: String) {
        // Skipped when not resumed, or when a dialog with this tag already exists, so repeated
        // requests cannot stack check-in dialogs.
        if (!isResumed ||
            parentFragmentManager.findFragmentByTag(DELIVERY_CHECK_IN_DIALOG_TAG) != null
        ) {
            return
        }

        DeliveryCheckInDialogFragment
            .newInstance(
                deliveryDateId,
                "MY_MENU",
            )
            .apply {
                setOnDeliverySuccessDialogCtaClickListener {
                    myDeliveriesPresenter.onDeliveryCheckInBottomSheetEarlyCheckInCtaClick(it)
                }
                setOnDeliveryCheckInDismissListener {
                    myDeliveriesPresenter.onDeliveryCheckInDismiss(it)
                }
            }
            .show(parentFragmentManager, DELIVERY_CHECK_IN_DIALOG_TAG)
    }

    override fun showRescheduleDeliveryDialog(weekId: WeekId) {
        // The three edit-delivery entries use the same route and entry point and differ only in
        // destination. Every outcome comes back through handleEditDeliveryResult.
        routeCoordinator.navigateTo(
            EditDeliveryRoute(
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId,
                entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES,
                destination = EditDeliveryRoute.Destination.RescheduleDelivery(),
                onResult = ::handleEditDeliveryResult,
            ),
        )
    }

    override fun showEditDelivery(weekId: WeekId, forceShowOnboardingDialog: Boolean) {
        routeCoordinator.navigateTo(
            EditDeliveryRoute(
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId,
                entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES,
                forceShowOnboardingDialog = forceShowOnboardingDialog,
                onResult = ::handleEditDeliveryResult,
            ),
        )
    }

    override fun showResizeDeliveryDialog(weekId: WeekId) {
        routeCoordinator.navigateTo(
            EditDeliveryRoute(
                weekId = weekId.id,
                subscriptionId = weekId.subscriptionId,
                entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES,
                destination = EditDeliveryRoute.Destination.ResizeDelivery,
                onResult = ::handleEditDeliveryResult,
            ),
        )
    }

    override fun showResizeDeliverySuccessDialog(
        newSku: String,
        isWeekPaused: Boolean,
    ) {
        // The close click forwards the new SKU so the presenter can continue into meal selection
        // for the resized box.
        EditDeliveryDialogs.createResizeDeliverySuccessDialog(
            context = requireContext(),
            stringProvider = stringProvider,
            isWeekPaused = isWeekPaused,
            onCloseClick = { myDeliveriesPresenter.onCloseAndSelectMealsClick(newSku) },
        ).show()
    }

    override fun showDonateSuccessDialog() {
        EditDeliveryDialogs.createDonateSuccessDialog(
            context = requireContext(),
            stringProvider = stringProvider,
            onCloseClick = { myDeliveriesPresenter.onDonateSuccessCloseClick() },
        ).show()
    }

    override fun navigateToNextEditableWeek(scrollToAddon: Boolean, groupType: String?) {
        // The presenter first moves to the next editable week, then the editable week page is
        // scrolled either toward add-ons or to the top.
        myDeliveriesPresenter.navigateToNextEditableWeek()
        if (scrollToAddon) {
            scrollToAddonCategory(groupType)
        } else {
            scrollEditableWeekToTop()
        }
    }

    override fun navigateToMegaAddons(uiModel: MegaAddonFlowUiModel) {
        // Does nothing when there is no adapter or no editable-week deep link handler. The chosen
        // lambda is stored on the handler to run later.
        val deepLinks = myDeliveriesAdapter?.editableWeekDeepLinks ?: return
        val deeplinkCallback = when (uiModel) {
            is MegaAddonFlowUiModel.FocusOnAddon -> {
                { }
            }

            is MegaAddonFlowUiModel.FocusOnCategory -> {
                { deepLinks.openMegaAddons(uiModel.groupType) }
            }
        }
        deepLinks.openMegaAddonsDeeplinkCallback = deeplinkCallback
    }

    override fun navigateToNextEditableWeekAndScrollToRecipeLabel(labelHandle: String) {
        // Moves to the next editable week first, then asks the editable week page to scroll to the
        // recipe label.
        myDeliveriesPresenter.navigateToNextEditableWeek()
        myDeliveriesAdapter?.editableWeekDeepLinks?.scrollToRecipeLabel(labelHandle)
    }

    override fun navigateToCustomerWalletDrawer(weekId: String, subscriptionId: String) {
        // Switches to the next editable week before opening the benefit drawer for the given week
        // and subscription.
        myDeliveriesPresenter.navigateToNextEditableWeek()
        routeCoordinator.navigateTo(BenefitDrawerInDeliveriesRoute(weekId, subscriptionId))
    }

    override fun navigateToStorefrontSkippedWeek(weekId: WeekId) {
        // Opens the store for the given week through the editable week page, and does nothing if
        // that page's handler is absent.
        myDeliveriesAdapter?.editableWeekDeepLinks?.openStore(weekId)
    }

    override fun navigateToBrowseScreen(
        week: WeekId,
        category: String,
        subcategory: String?,
    ) {
        // Browse navigation goes through the editable week page. A null subcategory passes through
        // unchanged.
        myDeliveriesAdapter?.editableWeekDeepLinks?.goToBrowseCategory(
            weekId = week,
            category = category,
            subcategory = subcategory,
        )
    }

    override fun navigateToStoreScreen(week: WeekId) {
        myDeliveriesAdapter?.editableWeekDeepLinks?.openStore(week)
    }

    override fun navigateToGiftsAndDiscounts(voucherCode: String) {
        routeCoordinator.navigateTo(GiftsAndDiscountsRoute(voucherCode))
    }

    override fun scrollEditableWeekToTop() {
        myDeliveriesAdapter?.editableWeekDeepLinks?.scrollToTop()
    }

    @Deprecated("Use navigateToBrowseCategory for addon category deep link")
    override fun scrollToAddonCategory(groupType: String?) {
        // Returns early when no editable week deep link handler exists.
        val deepLinks = myDeliveriesAdapter?.editableWeekDeepLinks ?: return
        Timber.tag(TAG).d("scrollToAddonCategory with groupType = $groupType")
        val deeplinkCallback = {
        }
        deepLinks.scrollToAddonDeeplinkCallback = deeplinkCallback
    }

    fun displayDialog(dialogType: MyDeliveriesConstants.DialogType) {
        // The presenter decides what to show for this dialog type and calls back one of the show
        // methods.
        myDeliveriesPresenter.onDisplayDialog(dialogType)
    }

    override fun showPreferencesUpdatedDialog(model: DialogUiModel.PrefsUpdatedDialogUiModel) {
        // The dialog is not cancelable, so only the dismiss button closes it.
        val dialogBinding = DPreferenceUpdatedBinding.inflate(layoutInflater, null, false)
        dialogBinding.textViewTitle.text = model.title
        dialogBinding.textViewDescription.text = model.description
        dialogBinding.buttonDismiss.text = model.buttonText
        val dialog = DialogFactory.showDialogWithView(
            requireContext(),
            dialogBinding.root,
            cancelable = false,
        )
        dialogBinding.buttonDismiss.setOnClick { dialog.dismiss() }
    }

    override fun showMultipleUpsDialog(model: DialogUiModel.MultipleUpsDialogUiModel) {
        // Same non-cancelable pattern as the preferences dialog, built on a different layout.
        val dialogBinding = DMultipleUpsBinding.inflate(layoutInflater, null, false)
        dialogBinding.textViewTitle.text = model.title
        dialogBinding.textViewDescription.text = model.description
        dialogBinding.buttonDismiss.text = model.buttonText
        val dialog = DialogFactory.showDialogWithView(
            requireContext(),
            dialogBinding.root,
            cancelable = false,
        )
        dialogBinding.buttonDismiss.setOnClick { dialog.dismiss() }
    }

    override fun showDemandSteeringBottomSheet(
        subscriptionId: String,
        deliveryDateId: String,
        isNewSeamlessRescheduleEnabled: Boolean,
    ) {
        // With the new seamless reschedule the route handles everything. Otherwise the bottom
        // sheet reports its outcome through a fragment result.
        if (isNewSeamlessRescheduleEnabled) {
            routeCoordinator.navigateTo(
                SeamlessRescheduleRoute(
                    deliveryDateId,
                    EditDeliveryRoute.EntryPoint.MY_DELIVERIES,
                ),
            )
        } else {
            DemandSteeringBottomSheetDialogFragment.show(parentFragmentManager, subscriptionId, deliveryDateId)
            // The listener stays registered until a result arrives with both message and button
            // text. It then shows the success snackbar and unregisters itself, so a result missing
            // either string leaves it in place.
            setFragmentResultListener(
                REQUEST_KEY_DEMAND_STEERING_BOTTOM_SHEET,
            ) { requestKey, bundle ->
                if (requestKey == REQUEST_KEY_DEMAND_STEERING_BOTTOM_SHEET) {
                    val message = bundle.getString(BUNDLE_MESSAGE_KEY) ?: return@setFragmentResultListener
                    val buttonText = bundle.getString(BUNDLE_BUTTON_TEXT_KEY) ?: return@setFragmentResultListener
                    showSuccessRescheduleMessage(message, buttonText)
                    clearFragmentResultListener(REQUEST_KEY_DEMAND_STEERING_BOTTOM_SHEET)
                }
            }
        }
    }

    override fun showHmtRescheduleDrawer(subscriptionId: String, deliveryDateId: String) {
        // Opened without a resumed-state check or tag, unlike the other bottom sheets here.
        HmtRescheduleDeliveryFragment.newInstance(deliveryDateId, subscriptionId)
            .show(
                parentFragmentManager,
                null,
            )
    }

    override fun setCollapsingToolbarCollapsable() {
        // With SCROLL set, the collapsing header scrolls away as content scrolls.
        binding.collapsingToolbarLayout.layoutScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL)
    }

    override fun setCollapsingToolbarNotCollapsable() {
        // SNAP without SCROLL leaves the header fixed, because AppBarLayout moves only children
        // that have the scroll flag.
        binding.collapsingToolbarLayout.layoutScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)
    }

    /**
     * Reassigning layoutParams after editing them makes the view request a new layout, so the new
     * flags take effect.
     */
    private fun CollapsingToolbarLayout.layoutScrollFlags(flags: Int) {
        val params = layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = flags
        layoutParams = params
    }

    override fun expandNavigation() {
        binding.appBarLayoutDeliveries.setExpanded(true, true)
    }

    override fun waitUntilAppbarIsExpanded(function: () -> Unit) {
        // Any listener left from an earlier call is removed, so only the newest function waits.
        appbarOffsetChangedListener?.let {
            binding.appBarLayoutDeliveries.removeOnOffsetChangedListener(it)
        }
        appbarOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { _: AppBarLayout, offset ->
            if (offset == 0) {
                binding.appBarLayoutDeliveries.removeOnOffsetChangedListener(appbarOffsetChangedListener)
                function()
            }
        }
        binding.appBarLayoutDeliveries.addOnOffsetChangedListener(appbarOffsetChangedListener)
    }

    override fun showPaymentMethodChangeScreen(
        subscriptionId: String,
        workflow: ChangePaymentMethodWorkflow,
    ) {
        routeCoordinator.navigateTo(
            PaymentUnskipVerificationRoute(subscriptionId, workflow.value),
        )
    }

    override fun showUnpauseConfirmationDialog(model: UnpauseConfirmationDialogUiModel) {
        // Cancelling by back or an outside tap is reported separately from the two button clicks.
        DialogFactory.showDialogWithTwoButtons(
            requireContext(),
            title = model.title,
            content = model.description,
            positiveButtonText = model.positiveButtonText,
            onPositiveClicked = { myDeliveriesPresenter.onUnpauseConfirmationDialogPositiveButtonClick() },
            negativeButtonText = model.negativeButtonText,
            onNegativeClicked = { myDeliveriesPresenter.onUnpauseConfirmationDialogNegativeButtonClick() },
            isCancelable = true,
            onCancelListener = { myDeliveriesPresenter.onUnpauseConfirmationDialogDismiss() },
        )
    }

    override fun showEditableOrderSummary(weekId: WeekId, step: EditableOrderSummaryLauncherStep) {
        routeCoordinator.navigateTo(
            // Passed by position: the route names its callbacks differently (add course, add
            // add-ons, open browse, CTA, discard), in the same order as the ones below.
            EditableOrderSummaryDialogRoute(
                step,
                weekId.id,
                weekId.subscriptionId,
                { },
                { },
                {
                    // Opens the storefront of the same week through an internal deep link.
                    routeCoordinator.navigateTo(
                        DeepLinkInternalRoute(
                            deepLink = DeepLink.MenuTab.OpenStorefrontScreenOfSelectedWeek(
                                subscriptionId = weekId.subscriptionId,
                                weekId = weekId.id,
                            ),
                        ),
                    )
                },
                { },
                {
                    // Tells the week pages that the user discarded the selection in the summary.
                    myDeliveriesAdapter?.onSelectionDiscarded()
                },
            ),
        )
    }

    override fun requestAppReviewDialog() {
        // Both completion and error outcomes of the review flow are ignored.
        inAppReviewManager.startPlayStoreReviewActivity(
            activity = requireActivity(),
            onComplete = { },
            onError = { },
        )
    }

    // endregion

    private fun parseBundle(bundle: Bundle?) {
        // Null arguments leave the presenter params unset.
        bundle ?: return
        // A missing boolean reads as false, and the missing strings and dialog type read as null.
        myDeliveriesPresenter.setParams(
            MyDeliveriesPresenter.InputParams(
                bundle.getBoolean(
                    BUNDLE_NEXT_EDITABLE_WEEK,
                    false,
                ),
                bundle.getString(BUNDLE_WEEK_EXTRA),
                bundle.getString(BUNDLE_SUBSCRIPTION_ID_EXTRA),
                bundle.getParcelable(BUNDLE_DIALOG_TYPE),
            ),
        )
    }

    private fun trackOpenScreenIfVisible() {
        if (!isHidden) {
            // Hidden fragments do not count as opened screens.
            myDeliveriesPresenter.openScreen()
        }
    }

    private fun initializeView() {
        // Every step needs binding, so this must run after onCreateView. Adapters are attached
        // before listeners so page callbacks have data to read.
        createAdapter()
        initializeListeners()
        initializeToolbar()
        addAppBarListener()
    }

    private fun createAdapter() {
        // Tab adapter only for the legacy navigation. Both pager adapters use
        // childFragmentManager, so week and header pages are child fragments of this one.
        if (myDeliveriesPresenter.isNewWeeklyNavEnabled().not()) {
            myDeliveriesTabAdapter = MyDeliveriesTabAdapter()
        }
        myDeliveriesAdapter = MyDeliveriesAdapter(
            fragmentProvider,
            childFragmentManager,
        )
        deliveryHeaderPagerAdapter = DeliveryHeaderPagerAdapter(childFragmentManager)

        binding.viewPagerDeliveries.adapter = myDeliveriesAdapter
        viewPagerDeliveriesHeader.adapter = deliveryHeaderPagerAdapter
        viewPagerDeliveriesHeader.setPagingEnabled(false)
    }

    private fun initializeListeners() {
        // Captured once so the listener lambdas keep a direct reference to this view's binding.
        val deliveriesBinding = binding
        if (myDeliveriesPresenter.isNewWeeklyNavEnabled().not()) {
            initializeWeeklyNavListeners(deliveriesBinding)
        }
        initializeDeliveriesViewPagerListeners(deliveriesBinding)
        initializeDeliveriesHeaderViewPagerListener()
    }

    private fun initializeWeeklyNavListeners(deliveriesBinding: FMyDeliveriesBinding) {
        tabLayoutWeeklyNav.addOnTabSelectedListener(
            object : CustomTabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: CustomTabLayout.Tab) {
                    // Starts the week-navigation trace that onPageSelected stops after the page
                    // change.
                    tracer.startTraceFlow(WeekNavigationTraceFlow())

                    val selectedWeekIndex = tabLayoutWeeklyNav.selectedTabPosition
                    // A tab that differs from the pager's page means the user tapped it. When the
                    // pager reaches that page first, the tab matches it and the change counts as a
                    // swipe.
                    val isTapInteraction = selectedWeekIndex != deliveriesBinding.viewPagerDeliveries.currentItem

                    myDeliveriesAdapter?.getDeliveryDateAt(selectedWeekIndex)?.id?.let { deliveryDateId ->
                        myDeliveriesPresenter.onTabSelected(
                            deliveryDateId,
                            if (isTapInteraction) WeeklyNavigationInteractionType.TAP_ON_WEEK
                            else WeeklyNavigationInteractionType.SWIPE,
                        )
                    }

                    // Only taps move the pager. For swipes the pager is already there.
                    if (isTapInteraction) {
                        deliveriesBinding.viewPagerDeliveries.setCurrentItem(selectedWeekIndex, true)
                    }
                }

                override fun onTabUnselected(tab: CustomTabLayout.Tab) {}

                override fun onTabReselected(tab: CustomTabLayout.Tab) {}
            },
        )

        tabLayoutWeeklyNav.setBadgeAnimationListener(object : BadgeAnimationListener {
            override fun onStarted(deliveryDateId: String) {
                // Badge animations from both navigation variants end up in the same presenter
                // call.
                onWeeklyNavigationBadgeAnimationShown(deliveryDateId)
            }
        })
    }

    private fun onWeeklyNavigationBadgeAnimationShown(deliveryDateId: String) {
        myDeliveriesPresenter.onWeeklyNavigationBadgeAnimationShown(deliveryDateId)
    }

    private fun initializeDeliveriesViewPagerListeners(deliveriesBinding: FMyDeliveriesBinding) {
        // Syncs the pager with the header pager and the tab layout. The callback reports each
        // position to the presenter for the Compose navigation.
        deliveriesBinding.viewPagerDeliveries.addOnPageChangeListener(
            SyncScrollListener(
                deliveriesBinding.viewPagerDeliveries,
                viewPagerDeliveriesHeader,
                tabLayoutWeeklyNav,
            ) { deliveryPosition ->
                myDeliveriesPresenter.updateNewWeeklyNavToPosition(deliveryPosition)
            },
        )

        deliveriesBinding.viewPagerDeliveries.addOnPageChangeListener(
            PageChangeListener().apply {
                onPageSelected { deliveryDatePosition ->
                    binding.viewPagerDeliveries.setAllowedSwipeDirection(
                        myDeliveriesPresenter.getSwipeDirection(
                            deliveryDatePosition,
                        ),
                    )
                    // Past deliveries clear the current delivery and do not stop the trace. Only
                    // real weeks are reported through onItemSelected.
                    if (myDeliveriesAdapter?.isPastDelivery(deliveryDatePosition) == true) {
                        myDeliveriesPresenter.resetCurrentDelivery()
                    } else {
                        val deliveryDate = myDeliveriesAdapter
                            ?.getDeliveryDateAt(deliveryDatePosition)
                            ?: return@onPageSelected
                        onItemSelected(deliveryDate.id)

                        // Stops the trace started by a tab or Compose week selection.
                        tracer.stopTraceFlow(WeekNavigationTraceFlow::class)
                    }
                }
            },
        )
    }

    private fun initializeDeliveriesHeaderViewPagerListener() {
        viewPagerDeliveriesHeader.addOnPageChangeListener(
            PageChangeListener().apply {
                // The header pager is hidden while a PastDeliveries entry is selected and visible
                // for any other entry.
                onPageSelected { position ->
                    deliveryHeaderPagerAdapter?.getDeliveryForPosition(position)?.let { delivery ->
                        viewPagerDeliveriesHeader.visibility =
                            if (delivery is DeliveryTabContentUiModel.PastDeliveries) View.GONE else View.VISIBLE
                    }
                }
            },
        )
    }

    private fun initializeToolbar() {
        // The view gets its presenter before the listeners are set, and attachView comes last.
        // detachViews undoes this in onDestroyView.
        binding.deliveryToolbarView.presenter = deliveryToolbarPresenter
        deliveryToolbarPresenter.setBackListener { myDeliveriesAdapter?.onBackPressed() }
        deliveryToolbarPresenter.setUnskipListener { myDeliveriesPresenter.onUnskipClick() }
        // The listener receives week then subscription, while show takes subscription then week,
        // so the arguments are swapped on purpose here.
        deliveryToolbarPresenter.setUltimateUnpauseListener { weekId, subscriptionId ->
            UltimateUnpauseBottomSheetDialogFragment.show(
                parentFragmentManager,
                subscriptionId,
                weekId,
            )
        }
        // The toolbar's order-summary action uses the same route builder as the presenter-driven
        // path.
        deliveryToolbarPresenter.setEditableOrderSummaryListener(::showEditableOrderSummary)
        deliveryToolbarPresenter.attachView(binding.deliveryToolbarView)
    }

    private fun addAppBarListener() {
        binding.appBarLayoutDeliveries.addOnOffsetChangedListener(onAppBarLayoutOffsetChangedListener)
    }

    private fun onItemSelected(deliveryDateId: String) {
        // Skipped while hidden, so neither the presenter nor the menu pages react to week changes
        // that are off screen.
        if (!isHidden) {
            myDeliveriesPresenter.onCurrentDeliveryChanged(deliveryDateId)
            myDeliveriesAdapter?.myDeliveriesToMyMenuListener?.onDeliveryShown(deliveryDateId)
        }
    }

    private fun isCurrentWeekTheSameAsWeekToUpdate(indexOfTheWeek: Int): Boolean =
        binding.viewPagerDeliveries.currentItem == indexOfTheWeek

    private fun doSwipeToWeek(week: String, onScrollEndCallback: MyDeliveriesContract.ScrollEndListener?) {
        Timber.tag(TAG).i("swipe to week $week")
        // The swipe is only made while this fragment is attached to its parent manager and the
        // activity is not finishing, and while its view exists.
        if (!isAdded || _binding == null) return
        // Swipes only when this fragment's manager is its parent manager and the activity is not
        // finishing.
        if (fragmentManager == parentFragmentManager) {
            if (!requireActivity().isFinishing) {
                val adapter = myDeliveriesAdapter
                adapter ?: return
                val indexFor = adapter.getIndexFor(week)
                // Already on the target page, so no scroll and no idle event will come. The
                // callback fires right away instead.
                if (binding.viewPagerDeliveries.currentItem == indexFor) {
                    onScrollEndCallback?.onScrollEnd()
                    return
                }
                // The single-argument setCurrentItem smooth-scrolls once the pager has been laid
                // out.
                binding.viewPagerDeliveries.setCurrentItem(indexFor)
            }
        }
        if (onScrollEndCallback != null) {
            // One-shot listener: it fires the callback at the next idle scroll state and then
            // removes itself.
            binding.viewPagerDeliveries.addOnPageChangeListener(
                object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageScrollStateChanged(state: Int) {
                        if (state == ViewPager.SCROLL_STATE_IDLE) {
                            binding.viewPagerDeliveries.removeOnPageChangeListener(this)
                            onScrollEndCallback.onScrollEnd()
                        }
                    }
                },
            )
        }
    }

    private fun handleEditDeliveryResult(result: EditDeliveryRoute.EditDeliveryResult) {
        // Maps each edit-delivery outcome to a presenter call. Cancelled does nothing.
        when (result) {
            is EditDeliveryRoute.EditDeliveryResult.DeliverySkipped -> {
                myDeliveriesPresenter.onEditDeliverySkipSuccess(result)
            }

            is EditDeliveryRoute.EditDeliveryResult.DeliveryResized -> {
                myDeliveriesPresenter.onEditDeliveryResizeSuccess(result.newSku)
            }

            is EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled -> {
                myDeliveriesPresenter.onEditDeliveryRescheduleSuccess(result)
            }

            is EditDeliveryRoute.EditDeliveryResult.DeliveryDonated -> {
                myDeliveriesPresenter.onEditDeliveryDonateSuccess(result.weekId)
            }

            EditDeliveryRoute.EditDeliveryResult.ChooseMeals -> {
                myDeliveriesPresenter.onEditDeliveryChooseMeals()
            }

            EditDeliveryRoute.EditDeliveryResult.Cancelled -> {}
        }
    }

    private fun removeListeners() {
        binding.appBarLayoutDeliveries.removeOnOffsetChangedListener(
            onAppBarLayoutOffsetChangedListener,
        )
        // Clears every page listener, including SyncScrollListener and any pending one-shot
        // scroll-end listeners.
        binding.viewPagerDeliveries.clearOnPageChangeListeners()
        tabLayoutWeeklyNav.clearOnTabSelectedListeners()
    }

    private fun detachViews() {
        deliveryToolbarPresenter.detachView()
    }

    private fun createIndefiniteSnackbar(text: CharSequence, buttonText: String): Snackbar {
        // Indefinite snackbars stay until their action or code dismisses them. The empty action
        // gives a button that only dismisses.
        return Snackbar.make(requireView(), text, Snackbar.LENGTH_INDEFINITE).also { snackbar ->
            snackbar.setAction(buttonText) { }
            snackbar.setActionTextColor(resources.color(R.color.neutral_100))
            snackbar.addCallback(nullifySnackbarOnDismissCallback)
            // Raises the text line limit to 10 so long messages are not cut off. It is skipped if
            // the text view is not found.
            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = 10
        }
    }

    /**
     * Shared by all snackbars of this fragment. On any dismissal it clears the snackbar field and
     * reports to the presenter.
     */
    private val nullifySnackbarOnDismissCallback = object : Snackbar.Callback() {
        override fun onDismissed(snackbar: Snackbar?, event: Int) {
            this@MyDeliveriesFragment.snackbar = null
            myDeliveriesPresenter.onSnackbarDismissed()
        }
    }

    /**
     * Tells the presenter whether a week change came from a tab tap or a pager swipe.
     */
    enum class WeeklyNavigationInteractionType {
        TAP_ON_WEEK,
        SWIPE,
    }

    companion object {
        private const val TAG = "MyDeliveriesFragment"
        /**
         * Delay in milliseconds between handing items to the adapters in updateUI and selecting
         * the week.
         */
        private const val REFRESH_DELAY = 300L
        /**
         * Tag used to find an open check-in dialog and block duplicates.
         */
        private const val DELIVERY_CHECK_IN_DIALOG_TAG = "DELIVERY_CHECK_IN_TAG"
        /**
         * Key for the result the demand-steering bottom sheet sends back, which carries the two
         * bundle keys below.
         */
        private const val REQUEST_KEY_DEMAND_STEERING_BOTTOM_SHEET = "demand_steering_bottom_sheet"
        private const val BUNDLE_MESSAGE_KEY = "BUNDLE_MESSAGE_KEY"
        private const val BUNDLE_BUTTON_TEXT_KEY = "BUNDLE_BUTTON_TEXT_KEY"
        /**
         * Keys read by parseBundle from the fragment arguments.
         */
        private const val BUNDLE_NEXT_EDITABLE_WEEK = "BUNDLE_NEXT_EDITABLE_WEEK"
        private const val BUNDLE_WEEK_EXTRA = "BUNDLE_WEEK_EXTRA"
        private const val BUNDLE_SUBSCRIPTION_ID_EXTRA = "BUNDLE_SUBSCRIPTION_ID_EXTRA"
        private const val BUNDLE_DIALOG_TYPE = "BUNDLE_DIALOG_TYPE"

        fun newInstance(): MyDeliveriesFragment = MyDeliveriesFragment()

        /**
         * Arguments set here are read back by parseBundle in onCreate, also when the fragment is
         * recreated.
         */
        fun newInstance(args: Bundle): MyDeliveriesFragment = newInstance().apply {
            arguments = args
        }
    }
}
