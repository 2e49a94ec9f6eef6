/*
 * Hosts the main tabbed shell: it reads launch and new intents into a tab choice, deep link or
 * result data, draws the Compose bottom bar from the presenter's navigation items and swaps one
 * fragment per tab in a single container. The presenter drives most actions through
 * MainContract.View calls, while tabIdToSelect is the activity's only record of the shown tab;
 * currentItem and currentFragment are derived from it and the presenter's list on every read. A
 * tab switch goes through onNavigationItemSelected, which informs the back handler and presenter,
 * shows or adds the tab's fragment in a synchronous transaction and, once that commits, updates
 * tabIdToSelect and publishes tabStateChanged to the JS side. It also sizes system bar inset views
 * on API 35 and above, hosts a React Native popup view and forwards loyalty onboarding results.
 */
package com.zendemex.features.legacy.ui.flows.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.applanga.android.Applanga
import com.zendemex.buildconfig.BrandInfo
import com.zendemex.comms.crm.api.CrmMessageIdentifier
import com.zendemex.cookbookrecipes.search.ui.SpeechRecognitionLanguageListReceiver
import com.zendemex.core.bottomnavigation.view.MainBottomNavigation
import com.zendemex.core.loyalty.domain.model.LoyaltyProgramSprigInfo
import com.zendemex.core.mymenu.deliveries.api.domain.IsMyMenuDeliveriesEnabled
import com.zendemex.core.stickybutton.ui.ReactivationButtonUiHelper
import com.zendemex.core.stickybutton.ui.model.ReactivationButtonUiModel
import com.zendemex.design.extensions.toColor
import com.zendemex.features.deliverycheckin.ui.view.DeliveryCheckInDialogFragment
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.AMainBinding
import com.zendemex.features.legacy.features.home.ui.navigation.HomeScreenProvider
import com.zendemex.features.legacy.features.reactivation.ReactivationHomeScreenProvider
import com.zendemex.features.legacy.ui.flows.main.deeplink.models.TransactionProviderModel
import com.zendemex.features.legacy.ui.flows.main.deeplink.providers.MainTransactionIntentProvider
import com.zendemex.features.legacy.ui.flows.main.deeplink.providers.TransactionIntentProvider
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.GuestHomeFragment
import com.zendemex.features.legacy.ui.flows.main.navigation.model.NavigationBottomSheetItem
import com.zendemex.features.legacy.ui.flows.main.navigation.model.NavigationItemUiModel
import com.zendemex.features.legacy.ui.flows.main.navigation.model.StatusBarAppearance
import com.zendemex.features.legacy.ui.flows.main.navigation.model.StatusBarSpecs
import com.zendemex.features.legacy.ui.flows.main.rafweb.hellofriendstab.HelloFriendsTabFragment
import com.zendemex.features.legacy.ui.flows.main.recipe.tabs.all.RecipeArchiveContainer
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.ExploreFragment
import com.zendemex.features.legacy.ui.flows.main.tabs.mymenu.SubscriptionsListFragment
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesConstants
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesFragment
import com.zendemex.legacy.mvp.BaseActivity
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.navigation.FragmentProvider
import com.zendemex.navigation.NavigationItem
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.api.ReactModules
import com.zendemex.react.compose.composable.ReactComposition
import com.zendemex.react.compose.composable.ReactView
import com.zendemex.route.GiftsAndDiscountsRoute
import com.zendemex.route.LoyaltyProgramOnboardingRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.MainRoute.NavigationTabId
import com.zendemex.route.NotificationOptInRoute
import com.zendemex.route.ShopLandingRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.screen.AccountSettingsScreen
import com.zendemex.route.screen.InboxScreen
import com.zendemex.route.screen.LoyaltyProgramScreen
import com.zendemex.route.screen.MyMenuScreen
import com.zendemex.route.screen.PastDeliveriesScreen
import com.zendemex.route.screen.ReactivationMyMenuScreen
import com.zendemex.route.screen.StandaloneWalletScreen
import com.zendemex.route.screen.StoreHostScreen
import com.zendemex.support.presentation.BackKeyHandler
import com.zendemex.userinsights.api.UserInsightsProvider
import com.zendemex.weekly.nav.bar.api.NavBarIntentInterceptor
import com.galtezo.events.eventnames.SharedModulesNativeToJSEventName
import com.galtezo.nativemodules.SharedModuleEventsPublisher
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class MainActivity :
    Hilt_MainActivity(),
    MainContract.View,
    RecipeArchiveContainer {
    @Inject
    lateinit var brandInfo: BrandInfo

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var fragmentProvider: FragmentProvider

    @Inject
    lateinit var eventPublisher: SharedModuleEventsPublisher

    @Inject
    lateinit var homeProvider: HomeScreenProvider

    @Inject
    lateinit var reactivationHomeScreenProvider: ReactivationHomeScreenProvider

    @Inject
    lateinit var userInsightsProvider: UserInsightsProvider

    @Inject
    lateinit var isMyMenuDeliveriesEnabled: IsMyMenuDeliveriesEnabled

    @Inject
    lateinit var navBarIntentInterceptor: NavBarIntentInterceptor

    /**
     * Learns of each selected tab through onTabSelected and decides in onBackPressed whether a
     * back press switches tab instead of leaving.
     */
    @Inject
    lateinit var mainFlowBackNavigationHandler: MainFlowBackNavigationHandler

    @Inject
    lateinit var reactivationButtonUiHelper: ReactivationButtonUiHelper

    @Inject
    lateinit var presenter: MainPresenter

    /**
     * Compose state: setting it true from handleIntent restarts the LaunchedEffect in
     * initReactNative, which clears it and sends the popup event.
     */
    var shouldShowFactorFormPopup: Boolean by mutableStateOf(false)

    /**
     * The only record of which tab is shown. handleIntent sets it from the intent, and
     * onBottomNavigationTabChanged sets it after each committed tab switch.
     */
    private var tabIdToSelect = MainRoute.NavigationTabId.UNKNOWN

    private var transactionIntentProvider: TransactionIntentProvider =
        MainTransactionIntentProvider(this)

    /**
     * NONE skips locking, so the binding must be read only on the main thread; the first read, in
     * onCreate, inflates it.
     */
    private val binding: AMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        AMainBinding.inflate(layoutInflater)
    }

    /**
     * Registered while the activity is constructed, as the result API requires before the activity
     * is started; both onboarding routes get this launcher and every result lands in
     * onLoyaltyProgramOnboardingResult.
     */
    private val loyaltyProgramOnboardingLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { onLoyaltyProgramOnboardingResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and before any view is inflated so the layout
        // picks it up.
        setTheme(R.style.Theme_ZendeMex)
        super.onCreate(null)
        // The insets listener and window flag are set up before the content view is attached.
        preventEdgeToEdgeSystemBarOverlapOnContent()
        setFullscreenLayoutForVanillaIceCreamAndAbove()
        setContentView(binding.root)
        SpeechRecognitionLanguageListReceiver.querySpeechRecognitionSupportedLanguages(this)
        // Composes the React popup host once; its effect then watches shouldShowFactorFormPopup
        // for the rest of the activity's life.
        initReactNative()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        parseIntent(intent)
        // The permission check is told whether the launch intent carries a deep link, read from
        // the raw intent rather than the intercepted one that parseIntent uses.
        presenter.checkNotificationPermission((intent.getSerializableExtra(DEEP_LINK) as? DeepLink) != null)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        // Tells the presenter that in-app dialogs are not visible while paused.
        presenter.handleInAppDialogVisibility(false)
    }

    override fun onResume() {
        super.onResume()
        val mainActivity = this
        // Posting defers adding the pre-draw listener to a later main-thread turn; a new listener
        // is added on every resume.
        binding.root.post {
            binding.root.viewTreeObserver.addOnPreDrawListener(ResumePreDrawListener(mainActivity))
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, such as the identity check in
        // onLoyaltyProgramOnboardingResult, see this one.
        setIntent(intent)
        // parseIntent overwrites tabIdToSelect from the new intent, or with UNKNOWN when it has no
        // tab extra, so the tab on screen is saved first.
        val shownTab = tabIdToSelect
        parseIntent(intent)
        // The running shell shows the intent's tab, as initBottomNavigation does for a new one. The
        // switch reads the tab it leaves from tabIdToSelect, so that names the shown tab again.
        val routedItem = currentItem
        tabIdToSelect = shownTab
        // Nothing changes when the intent names no tab in the list or names the one already shown.
        // A deep link intent skips handleIntent, so tabIdToSelect keeps the shown tab and this
        // returns.
        if (routedItem == null || routedItem.type == shownTab.toUiModel()) return
        setCurrentNavigationItem(routedItem.type)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getPresenter(): MvpPresenter<MainContract.View> = presenter

    override fun initBottomNavigation(navigationItems: List<NavigationItemUiModel>) {
        // An empty list is ignored, so navigationItems[DEFAULT_INDEX] below cannot throw.
        if (navigationItems.isEmpty()) return
        // Tabs built again (the presenter's list may come more than once) keep the tab shown and
        // what is open over it, such as a link's week page, which a selection again would pop.
        if (currentFragment == null) {
            setCurrentNavigationItem(
                (currentItem ?: navigationItems[DEFAULT_INDEX]).type,
            )
        }
        // The bar is redrawn every time, even when no tab is selected here, so new items or badges
        // appear.
        initOrUpdateBottomNavigation()
    }

    /**
     * With initialTab it first runs the full selection for that tab, which redraws the bar itself,
     * and then sets the bar content again; without it, it only redraws.
     */
    private fun initOrUpdateBottomNavigation(initialTab: NavigationItemUiModel? = null) {
        initialTab?.let { onNavigationItemSelected(initialTab.TAG) }
        // setContent replaces the composition, so items and currentTab are read anew from the
        // presenter and tabIdToSelect on each call.
        binding.composeNavigationBarView.setContent {
            // A tap does not switch tabs here; the presenter gets the tapped id together with the
            // shown tab's type and decides.
            MainBottomNavigation(
                items = ArrayList(
                    presenter.getNavigationItems().map { it.bottomNavigationItem },
                ),
                currentTab = currentItem?.bottomNavigationItem,
                onTabTapped = { selectedTab ->
                    presenter.onNavigationItemTapped(
                        selectedItemId = selectedTab,
                        currentNavigationItem = currentItem?.type,
                    )
                },
            )
        }
    }

    private fun setCurrentNavigationItem(navigationItem: NavigationItem) {
        // A type missing from the presenter's list gives a null initialTab, which only redraws the
        // bar.
        initOrUpdateBottomNavigation(initialTab = presenter.getNavigationItems().firstOrNull { it.type == navigationItem })
    }

    override fun setCurrentItem(currentItem: MainRoute.NavigationTabId) {
        // UNKNOWN maps to null and is ignored; MY_MENU resolves to whichever delivery tab the list
        // holds.
        currentItem.toUiModel()?.let { setCurrentNavigationItem(it) }
    }

    override fun openActivity(transactionProviderModel: TransactionProviderModel) {
        // A plain start, a start whose result comes back in onActivityResult, or a route handed to
        // routeCoordinator.
        when (transactionProviderModel) {
            is TransactionProviderModel.StartActivityTransactionProviderModel -> startActivity(transactionProviderModel.intent)

            is TransactionProviderModel.StartActivityForResultTransactionProviderModel -> {
                startActivityForResult(
                    transactionProviderModel.intent,
                    transactionProviderModel.requestCode,
                )
            }

            is TransactionProviderModel.NavigateToRoute -> routeCoordinator.navigateTo(transactionProviderModel.route)
        }
    }

    override fun getTransactionProvider(): TransactionIntentProvider = transactionIntentProvider

    override fun openGiftAndDiscount(voucherCode: String) {
        routeCoordinator.navigateTo(GiftsAndDiscountsRoute(voucherCode = voucherCode))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1111 that carries extras is forwarded; the
        // extras become a map through Bundle.toMap, which drops null values.
        if (requestCode == 1111 &&
            resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            val extras = data.extras
            if (extras != null) {
                val bundleData = extras.toMap()
                presenter.navigateWithResult(bundleData)
            }
        }
    }

    override fun onBackPressed() {
        val currentFragment = currentFragment
        // The shown tab's fragment gets the first chance, and true from it ends the handling.
        if (currentFragment is BackKeyHandler && currentFragment.onBackPressed()) return

        // Next the back handler may consume the press, calling back with a tab to switch to; only
        // if both decline does the default back handling run.
        if (mainFlowBackNavigationHandler.handleBackPress { setCurrentNavigationItem(it.type) }) {
            return
        }

        super.onBackPressed()
    }

    override fun triggerApplangaUpdate() {
        Timber.tag("MainActivity").v("Triggering Applanga update")
        Applanga.update(null)
    }

    override fun enableBottomNavigation(enable: Boolean) {
        // Toggles the composeNavigationBar view; the bar's composed content is left as it is.
        binding.composeNavigationBar.isVisible = enable
    }

    override fun openShop() {
        // When Shop is not one of the tabs it opens as a separate route; otherwise the SHOP tab is
        // selected, which maps to SHOP_LANDING.
        if (!presenter.getNavigationItems().map { it.type }.contains(NavigationItem.SHOP_LANDING)) {
            routeCoordinator.navigateTo(ShopLandingRoute)
        } else {
            setCurrentItem(MainRoute.NavigationTabId.SHOP)
        }
    }

    override fun goToNextEditableWeek(subscriptionId: String) {
        // Only the two delivery list fragments react; with any other tab shown, or none, nothing
        // happens.
        val currentFragment = currentFragment
        if (currentFragment is SubscriptionsListFragment) {
            // The list refreshes before SubscriptionActivity opens on the next editable week for
            // subscriptionId.
            currentFragment.onRefresh()
            startActivity(SubscriptionActivity.createIntentForNextEditableWeek(this, subscriptionId))
        } else if (currentFragment is MyDeliveriesFragment) {
            currentFragment.navigateToNextEditableWeek(false, null)
        }
    }

    /**
     * Looks up by TAG, the same key the tab fragments are stored under; an unknown id gives null.
     */
    override fun findNavigationItem(itemId: String): NavigationItem? =
        presenter.getNavigationItems().firstOrNull { it.TAG == itemId }?.type

    override fun onNavigationItemSelected(itemId: String) {
        val item = presenter.getNavigationItems().firstOrNull { it.TAG == itemId }
        // An id not among the presenter's items is ignored.
        item ?: return

        // The badge counts as visible when its text is non-empty; the flag goes to
        // presenter.onTabSelected.
        val isBadgeVisible = item.bottomNavigationItem.icon.badgeText.isNotEmpty()

        // The Home page stack is popped before the new tab's fragment is shown.
        shouldResetOrderTab()
        setNavigationAppearance(item, isBadgeVisible)
        // By now the synchronous commit has run onBottomNavigationTabChanged, so this redraw marks
        // the new tab as current.
        initOrUpdateBottomNavigation()
    }

    override fun goToNextEditableWeekWithDialog(
        subscriptionId: String,
        dialogType: MyDeliveriesConstants.DialogType,
    ) {
        val currentFragment = currentFragment
        if (currentFragment is SubscriptionsListFragment) {
            currentFragment.onRefresh()
            startActivity(
                SubscriptionActivity.createIntentForNextEditableWeekWithDialog(this, subscriptionId, dialogType),
            )
        } else if (currentFragment is MyDeliveriesFragment) {
            currentFragment.navigateToNextEditableWeek(false, null)
            // The fragment moves to the next week now and shows the dialog once
            // POST_CHECKOUT_DIALOG_DELAY, 2000, has passed through runDelayed.
            runDelayed(POST_CHECKOUT_DIALOG_DELAY) { currentFragment.displayDialog(dialogType) }
        }
    }

    override fun showBottomSheet(bottomSheetItem: NavigationBottomSheetItem) {
        val type =
            when (bottomSheetItem) {
                // The when has a single branch, and its type string is handed to the check-in
                // dialog.
                NavigationBottomSheetItem.HomeDeliveryCheckIn -> "PHYSICAL_CHECK_IN"
            }

        DeliveryCheckInDialogFragment.newInstance(type).show(supportFragmentManager, null)
    }

    override fun renderReactivationButton(reactivationButtonUIModel: ReactivationButtonUiModel) {
        reactivationButtonUiHelper.initializeButton(
            reactivationButton = binding.reactivationButton,
            reactivationButtonUiModel = reactivationButtonUIModel,
        )
        // Each render replaces the click listener, so a tap opens the web view for the latest
        // model.
        binding.reactivationButton.setOnClickListener {
            presenter.openReactivationWebView(reactivationButtonUIModel)
        }
    }

    override fun showReactivationButton(
        isVisible: Boolean,
        expandingPercentage: Float,
    ) {
        // Visibility and how far the button is expanded are both left to the helper.
        reactivationButtonUiHelper.renderReactivationButton(
            reactivationButton = binding.reactivationButton,
            isVisible = isVisible,
            expandingPercentage = expandingPercentage,
        )
    }

    override fun showNotificationOptIn() {
        routeCoordinator.navigateTo(NotificationOptInRoute())
    }

    override fun openLoyaltyProgramOnboarding() {
        routeCoordinator.navigateTo(
            LoyaltyProgramOnboardingRoute(
                openMode = LoyaltyProgramOnboardingRoute.OpenMode.MANUAL,
                launcher = loyaltyProgramOnboardingLauncher,
            ),
        )
    }

    override fun openLoyaltyProgramOnboardingReminder() {
        // The automatic reminder opens only while Home is the shown tab; with no shown tab it
        // returns as well.
        if (currentItem?.type != NavigationItem.HOME) {
            return
        }
        routeCoordinator.navigateTo(
            LoyaltyProgramOnboardingRoute(
                openMode = LoyaltyProgramOnboardingRoute.OpenMode.AUTO,
                launcher = loyaltyProgramOnboardingLauncher,
            ),
        )
    }

    override fun showSprigDialog(info: LoyaltyProgramSprigInfo) {
        // Attributes are pushed only when present; the event is then tracked and presented against
        // this activity either way.
        if (info.visitorAttributes.isNotEmpty()) {
            userInsightsProvider.setVisitorAttributes(info.visitorAttributes)
        }
        userInsightsProvider.trackAndPresent(info.eventName, this)
    }

    private fun initReactNative() {
        binding.reactBridgeComposeView.setContent {
            ReactComposition {
                ReactView(
                    module = ReactModules.FACTOR_FORM_POPUP_VIEW,
                )
                // The effect runs again whenever the flag changes, including on a new intent. The
                // flag is cleared before sending, so the popup event goes out at most once per request.
                LaunchedEffect(shouldShowFactorFormPopup) {
                    if (shouldShowFactorFormPopup) {
                        shouldShowFactorFormPopup = false
                        showFactorFormPopup()
                    }
                }
            }
        }
    }

    private fun parseIntent(initIntent: Intent) {
        // Every extra below is read from what the interceptor returns, not from the intent passed
        // in.
        val intent = navBarIntentInterceptor.intercept(initIntent)

        val url = intent.getStringExtra(KEY_URL) ?: ""
        val deepLinkData = intent.getSerializableExtra(DEEP_LINK) as? DeepLink
        // A deep link takes the presenter path and skips handleIntent, so the tab, bundle data,
        // factor form and push extras are not read for it.
        if (deepLinkData != null) {
            presenter.onDeepLinkParsed(deepLinkData, url)
        } else {
            handleIntent(intent)
        }
    }

    private fun handleIntent(intent: Intent) {
        sendPushNotificationOpenedEvent(intent)

        intent.getStringExtra(BUNDLE_TAB_ID)?.let {
            // valueOf needs an exact enum name, as createStartIntent writes with tab.name; any
            // other string throws IllegalArgumentException. A missing extra resets the tab to
            // UNKNOWN.
            tabIdToSelect = MainRoute.NavigationTabId.valueOf(it)
        } ?: run {
            tabIdToSelect = NavigationTabId.UNKNOWN
        }

        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra(BUNDLE_DATA) as? Map<String, Any>)?.let { bundleData ->
            presenter.navigateWithResult(bundleData)
        }

        // Only a true extra raises the flag; false leaves it as it is, and the effect clears it
        // after sending.
        if (intent.getBooleanExtra(SHOW_FACTOR_FORM, false)) shouldShowFactorFormPopup = true
    }

    private fun sendPushNotificationOpenedEvent(intent: Intent) {
        // Only intents that yield a CRM message identifier produce an event.
        CrmMessageIdentifier.fromIntent(intent)?.let {
            presenter.sendPushNotificationOpenedEvent(it)
        }
    }

    /**
     * Maps a route tab id to a bar item type, or to null for UNKNOWN, which leaves currentItem
     * null.
     */
    private fun MainRoute.NavigationTabId.toUiModel(): NavigationItem? =
        when (this) {
            MainRoute.NavigationTabId.UNKNOWN -> null
            MainRoute.NavigationTabId.SHOP -> NavigationItem.SHOP_LANDING
            MainRoute.NavigationTabId.PROFILE -> NavigationItem.ACCOUNT_SETTINGS
            MainRoute.NavigationTabId.EXPLORE -> NavigationItem.EXPLORE
            MainRoute.NavigationTabId.HOME -> NavigationItem.HOME
            MainRoute.NavigationTabId.MY_MENU -> {
                // Picks the first delivery variant present. With SUBSCRIPTION_LIST and
                // MY_DELIVERIES both listed it gives SUBSCRIPTION_LIST; with neither variant
                // listed it still gives MY_DELIVERIES, which then matches no item.
                presenter.getNavigationItems().map { it.type }
                    .run {
                        firstOrNull { it == NavigationItem.SUBSCRIPTION_LIST }
                            ?: firstOrNull { it == NavigationItem.DEACTIVATED_DELIVERIES }
                            ?: NavigationItem.MY_DELIVERIES
                    }
            }

            MainRoute.NavigationTabId.BENEFITS -> NavigationItem.BENEFITS
            MainRoute.NavigationTabId.STORE -> NavigationItem.STORE
            MainRoute.NavigationTabId.RAF -> NavigationItem.RAF
            MainRoute.NavigationTabId.RATE -> NavigationItem.RATE
            MainRoute.NavigationTabId.INBOX -> NavigationItem.INBOX_SALES_FORCE
            MainRoute.NavigationTabId.REACTIVATION_HOME -> NavigationItem.REACTIVATION_HOME
            MainRoute.NavigationTabId.LOYALTY_PROGRAM -> NavigationItem.LOYALTY_PROGRAM
            MainRoute.NavigationTabId.MY_DELIVERIES -> NavigationItem.MY_DELIVERIES
        }

    /**
     * Called only from setNavigationItemFragment when no fragment with the item's TAG exists yet,
     * so each tab is built once and then reused.
     */
    private fun NavigationItemUiModel.toFragment(): Fragment =
        when (type) {
            NavigationItem.HOME -> {
                homeProvider.provide()
            }

            NavigationItem.EXPLORE -> {
                ExploreFragment.newInstance(true)
            }

            NavigationItem.SUBSCRIPTION_LIST -> {
                SubscriptionsListFragment.newInstance()
            }

            NavigationItem.MY_DELIVERIES -> {
                // Which screen backs MY_DELIVERIES is settled by a feature flag when the fragment
                // is first built.
                getDeliveriesFragment()
            }

            NavigationItem.BENEFITS -> {
                fragmentProvider.getFragment(StandaloneWalletScreen)
            }

            NavigationItem.STORE -> {
                fragmentProvider.getFragment(StoreHostScreen)
            }

            NavigationItem.SHOP_LANDING -> {
                GuestHomeFragment.newInstance()
            }

            NavigationItem.ACCOUNT_SETTINGS -> {
                fragmentProvider.getFragment(AccountSettingsScreen)
            }

            NavigationItem.RAF -> {
                HelloFriendsTabFragment()
            }

            NavigationItem.RATE -> {
                fragmentProvider.getFragment(PastDeliveriesScreen(startOnDeliveriesTab = true))
            }

            NavigationItem.INBOX_SALES_FORCE -> {
                fragmentProvider.getFragment(InboxScreen)
            }

            NavigationItem.REACTIVATION_HOME -> {
                reactivationHomeScreenProvider.provide()
            }

            NavigationItem.DEACTIVATED_DELIVERIES -> {
                fragmentProvider.getFragment(ReactivationMyMenuScreen)
            }

            NavigationItem.LOYALTY_PROGRAM -> {
                fragmentProvider.getFragment(LoyaltyProgramScreen)
            }
        }

    /**
     * The three delivery items collapse to MY_MENU, so MY_DELIVERIES gives MY_MENU, which
     * toUiModel turns back into SUBSCRIPTION_LIST when that is also listed.
     */
    private fun NavigationItem.toTabId(): NavigationTabId =
        when (this) {
            NavigationItem.HOME -> NavigationTabId.HOME
            NavigationItem.BENEFITS -> NavigationTabId.BENEFITS
            NavigationItem.STORE -> NavigationTabId.STORE
            NavigationItem.EXPLORE -> NavigationTabId.EXPLORE
            NavigationItem.SUBSCRIPTION_LIST,
            NavigationItem.MY_DELIVERIES,
            NavigationItem.DEACTIVATED_DELIVERIES,
            -> NavigationTabId.MY_MENU
            NavigationItem.SHOP_LANDING -> NavigationTabId.SHOP
            NavigationItem.ACCOUNT_SETTINGS -> NavigationTabId.PROFILE
            NavigationItem.RAF -> NavigationTabId.RAF
            NavigationItem.RATE -> NavigationTabId.RATE
            NavigationItem.INBOX_SALES_FORCE -> NavigationTabId.INBOX
            NavigationItem.REACTIVATION_HOME -> NavigationTabId.REACTIVATION_HOME
            NavigationItem.LOYALTY_PROGRAM -> NavigationTabId.LOYALTY_PROGRAM
        }

    /**
     * Entries whose value is null are dropped: a bundle of a=1 and b=null gives a map holding only
     * a=1.
     */
    private fun Bundle.toMap(): Map<String, Any> =
        this
            .keySet()
            .mapNotNull { key -> this[key]?.let { key to it } }
            .toMap()

    private fun setNavigationItemFragment(
        model: NavigationItemUiModel,
        onBottomTabChanged: (NavigationItem) -> Unit,
    ) {
        val currentFrag = currentItem?.let { supportFragmentManager.findFragmentByTag(it.TAG) }
        // Nothing happens when the target is the tab already shown, judged through tabIdToSelect;
        // that is why onNewIntent restores the shown tab before switching.
        if (currentFrag?.tag == model.TAG) return

        // The commit runs synchronously and is allowed after state is saved, so the change is
        // applied at once but may not be restored with saved state.
        supportFragmentManager.beginTransaction().apply {
            // A fragment already added under the TAG is reused with its state; otherwise
            // toFragment builds one and it is added under that TAG.
            var fragment = supportFragmentManager.findFragmentByTag(model.TAG)
            if (fragment == null) {
                fragment = model.toFragment()
                add(R.id.fragmentContainer, fragment, model.TAG)
            }
            // Every other fragment the manager holds is hidden, not removed.
            supportFragmentManager.fragments.forEach {
                if (it.tag != model.TAG) {
                    hide(it)
                }
            }
            show(fragment)
            // runOnCommit runs once the transaction commits; with the synchronous commit that
            // happens before this method returns.
            runOnCommit { onBottomTabChanged(model.type) }
        }.commitNowAllowingStateLoss()
    }

    internal fun showFactorFormPopup() {
        // Sends openFactorFormPopUp with no payload through the shared module publisher.
        eventPublisher.sendEvent(SharedModulesNativeToJSEventName.openFactorFormPopUp, emptyMap())
    }

    private fun setNavigationAppearance(
        navigationItem: NavigationItemUiModel,
        isBadgeVisible: Boolean,
    ) {
        // The back handler and presenter learn of the tab before its fragment is shown.
        mainFlowBackNavigationHandler.onTabSelected(navigationItem)
        presenter.onTabSelected(navigationItem, isBadgeVisible)
        setNavigationItemFragment(navigationItem, this::onBottomNavigationTabChanged)
        val statusBarSpecs =
            when {
                // Branch order matters: MY_DELIVERIES on an RTE brand uses Brand, other
                // MY_DELIVERIES cases use Default, SHOP_LANDING uses Shop, and any other tab uses
                // its own statusBarSpecs.
                navigationItem.type == NavigationItem.MY_DELIVERIES && brandInfo.type == BrandInfo.Type.RTE -> StatusBarSpecs.Brand
                navigationItem.type == NavigationItem.SHOP_LANDING -> StatusBarSpecs.Shop
                navigationItem.type == NavigationItem.MY_DELIVERIES -> StatusBarSpecs.Default
                else -> navigationItem.statusBarSpecs
            }
        setSystemBarsAppearance(
            statusBarSpecs = statusBarSpecs,
        )
    }

    private fun setSystemBarsAppearance(statusBarSpecs: StatusBarSpecs) {
        val statusBarColor = statusBarSpecs.backgroundColor.toArgb()
        // On API 35 and above the color goes to the inset view sized in
        // preventEdgeToEdgeSystemBarOverlapOnContent; below that the window's own bar colors are
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.statusBarInsetView.setBackgroundColor(statusBarColor)
        } else {
            window.statusBarColor = statusBarColor
            window.navigationBarColor = R.color.elevation_level_2.toColor(this)
        }
        val appearanceLightStatusBars =
            when (statusBarSpecs.statusBarAppearance) {
                // A light status bar appearance asks the system for dark status bar icons.
                StatusBarAppearance.LIGHT -> true
                StatusBarAppearance.DARK -> false
            }
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = appearanceLightStatusBars
            // Navigation bar appearance is always light, whatever the specs say.
            isAppearanceLightNavigationBars = true
        }
    }

    internal fun onBottomNavigationTabChanged(newItem: NavigationItem) {
        // sending event to inform current bottom tab to JS module and others who might be listening
        val dataMap = presenter.localizedTitle(newItem)
        // The title is read before the presenter's item is updated, and tabIdToSelect is set
        // before the event goes out.
        presenter.updateNavigationItem(newItem)
        tabIdToSelect = newItem.toTabId()
        eventPublisher.sendEvent(SharedModulesNativeToJSEventName.tabStateChanged, dataMap)
    }

    private fun onLoyaltyProgramOnboardingResult(result: ActivityResult) {
        // A cancelled onboarding also acts as a back press, which may pop a fragment, switch tabs
        // or finish the activity, unless a new intent closed it: a single-task shell gets the
        // intent right after the result, so the back press waits for it. The presenter is notified
        // in every case.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            val resultIntent = intent
            binding.root.post { if (intent === resultIntent) onBackPressed() }
        }
        presenter.onLoyaltyProgramOnboardingScreenClose()
    }

    private fun preventEdgeToEdgeSystemBarOverlapOnContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Content draws behind the system bars, and the two inset views take the bars' sizes
            // instead: a top system bar inset of 63 px gives statusBarInsetView a height of 63 px.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
                val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                binding.statusBarInsetView.layoutParams =
                    binding.statusBarInsetView.layoutParams.apply {
                        height = systemBarsInsets.top
                    }
                binding.navigationBarInsetView.layoutParams =
                    binding.navigationBarInsetView.layoutParams.apply {
                        height = systemBarsInsets.bottom
                    }
                // Returning CONSUMED stops the insets from reaching child views, so they are not
                // applied a second time.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    private fun setFullscreenLayoutForVanillaIceCreamAndAbove() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Lets the window extend beyond the screen's limits, only on API 35 and above.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    private fun shouldResetOrderTab() {
        // Runs before every selection, including choosing Home again, and acts only while Home is
        // shown and a fragment tagged SingleDeliveryScreen exists.
        if (currentItem?.type == NavigationItem.HOME &&
            supportFragmentManager.findFragmentByTag("SingleDeliveryScreen") != null
        ) {
            // POP_BACK_STACK_INCLUSIVE pops the entry with this name along with everything above
            // it. The pop runs now, before a page that the new tab's home opens is added.
            supportFragmentManager.popBackStackImmediate(
                "SingleDeliveryScreen",
                FragmentManager.POP_BACK_STACK_INCLUSIVE,
            )
        }
    }

    /**
     * Recomputed on each read from tabIdToSelect and the presenter's current list; null for
     * UNKNOWN or for a mapped type absent from the list.
     */
    private val currentItem: NavigationItemUiModel?
        get() =
            presenter.getNavigationItems()
                .firstOrNull { it.type == tabIdToSelect.toUiModel() }

    /**
     * The shown tab's fragment found by TAG; null before that tab's first commit.
     */
    private val currentFragment: Fragment?
        get() =
            currentItem?.let {
                supportFragmentManager.findFragmentByTag(it.TAG)
            }

    private fun getDeliveriesFragment(): Fragment =
        if (isMyMenuDeliveriesEnabled()) {
            fragmentProvider.getFragment(MyMenuScreen)
        } else {
            MyDeliveriesFragment.newInstance()
        }

    internal fun getBinding() = binding

    /**
     * Intent extra keys: createStartIntent writes the tab, data and factor form keys, read in
     * handleIntent, while DEEP_LINK and URL are read in parseIntent.
     */
    companion object {
        private const val BUNDLE_TAB_ID = "BUNDLE_TAB_ID"
        private const val BUNDLE_DATA = "BUNDLE_DATA"
        private const val DEEP_LINK = "DEEP_LINK"
        private const val KEY_URL = "URL"
        private const val DEFAULT_INDEX = 0
        private const val SHOW_FACTOR_FORM = "SHOW_FACTOR_FORM"
        private const val POST_CHECKOUT_DIALOG_DELAY: Long = 2000

        @JvmStatic
        fun createStartIntent(context: Context) =
            Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }

        @JvmStatic
        fun createStartIntent(
            context: Context,
            tab: MainRoute.NavigationTabId,
            showFactorForm: Boolean,
        ) = createStartIntent(context).apply {
            // The tab is stored by enum name for valueOf in handleIntent; a true SHOW_FACTOR_FORM
            // later raises the popup flag.
            putExtra(BUNDLE_TAB_ID, tab.name)
            putExtra(SHOW_FACTOR_FORM, showFactorForm)
        }

        @JvmStatic
        fun createStartIntent(
            context: Context,
            data: Serializable,
        ) = createStartIntent(context).apply {
            // The data reaches presenter.navigateWithResult only if it is a Map.
            putExtra(BUNDLE_DATA, data)
        }
    }
}
