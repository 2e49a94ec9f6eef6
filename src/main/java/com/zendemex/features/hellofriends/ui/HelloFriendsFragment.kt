/*
 * Hosts the Hello Friends Compose screen and drives it through a store that Hilt-injected reducer
 * and middleware feed, created on demand by a lifecycle-aware holder. Every UI callback becomes
 * one or more HelloFriendsEvent values passed to sendEvent. The Compose tree reads state through a
 * subscription, while render handles one-time launch data (popups, share sheet, sharing panels)
 * and then sends a follow-up event such as OnRewardPopUpSeen. The host supplies entry point and
 * reward UUID providers through the two setters; these are read lazily, so they must be set before
 * the init event or a reload reads them. onResume, onHiddenChanged and the error retry all reload
 * through reloadIfVisible.
 */
package com.zendemex.features.hellofriends.ui

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.zendemex.features.hellofriends.ui.middleware.HelloFriendsMiddlewareDelegate
import com.zendemex.features.hellofriends.ui.model.CreditAchievementAction
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.HelloFriendsEvent
import com.zendemex.features.hellofriends.ui.model.HelloFriendsScrollPosition
import com.zendemex.features.hellofriends.ui.model.HelloFriendsState
import com.zendemex.features.hellofriends.ui.model.InviteMethodLaunchData
import com.zendemex.features.hellofriends.ui.model.event.ui.CreditAchievement
import com.zendemex.features.hellofriends.ui.model.event.ui.FreebieCard
import com.zendemex.features.hellofriends.ui.model.event.ui.FreebieHistory
import com.zendemex.features.hellofriends.ui.model.event.ui.HelloShareCard
import com.zendemex.features.hellofriends.ui.model.event.ui.HelloShareHistory
import com.zendemex.features.hellofriends.ui.model.event.ui.Home
import com.zendemex.features.hellofriends.ui.model.event.ui.Home.ScrollTo
import com.zendemex.features.hellofriends.ui.model.event.ui.ManualCreditPopupLaunchData
import com.zendemex.features.hellofriends.ui.model.event.ui.OptimizedCreditAchievement
import com.zendemex.features.hellofriends.ui.model.event.ui.OptimizedInviteWithRewardHistory
import com.zendemex.features.hellofriends.ui.model.event.ui.OptimizedUnclaimedRewardHistory
import com.zendemex.features.hellofriends.ui.model.event.ui.RewardSchemePopupLaunchData
import com.zendemex.features.hellofriends.ui.model.event.ui.SharingOptionLaunchMethod
import com.zendemex.features.hellofriends.ui.model.event.ui.SharingOptions
import com.zendemex.features.hellofriends.ui.model.event.ui.SharingPanelLaunchData
import com.zendemex.features.hellofriends.ui.model.listener.CreditAchievementListener
import com.zendemex.features.hellofriends.ui.model.listener.InviteHistoryListener
import com.zendemex.features.hellofriends.ui.model.listener.OptimizedCreditAchievementListener
import com.zendemex.features.hellofriends.ui.model.listener.OptimizedHistoryListener
import com.zendemex.features.hellofriends.ui.screen.HelloFriendsScreen
import com.zendemex.features.hellofriends.ui.view.composables.HelloFriendsListener
import com.zendemex.features.manualcreditpopup.ui.ManualCreditPopupFragment
import com.zendemex.features.rewardspopup.ui.RewardsPopupFragment
import com.zendemex.hellofriends.sharingoptions.ui.model.SharingOptionLaunchData
import com.zendemex.hellofriends.sharingoptions.ui.utils.HelloFriendsSocialShareLauncher
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.HelloFriendsFAQDetailsRoute
import com.zendemex.route.SharingPanelRoute
import com.zendemex.route.ViralLoopSharingPanelRoute
import com.zendemex.route.screen.HelloFriendsScreen.EntryPointSource
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Fragment responsible for managing the state and rendering of the Hello Friends screen.
 * This fragment leverages Hilt for dependency injection and follows a Tea architecture for
 * handling the state and events of the screen.
 */
@AndroidEntryPoint(Fragment::class)
class HelloFriendsFragment :
    Hilt_HelloFriendsFragment(),
    TeaDelegate<HelloFriendsEvent, HelloFriendsState>,
    HelloFriendsListener {

    /**
     * THe source of entry point from which the Fragment was opened
     */
    private var entryPointSource: (() -> EntryPointSource?)? = null

    /**
     * Provider of the reward UUID.
     */
    private var rewardUUID: (() -> String?)? = null

    /**
     * Passed to BaseStore in createStore; as a Hilt fragment field it is injected during attach,
     * so it must not be read before then.
     */
    @Inject
    lateinit var middlewareDelegate: HelloFriendsMiddlewareDelegate

    /**
     * Reducer that turns events into new HelloFriendsState values; used only when createStore
     * builds the store.
     */
    @Inject
    lateinit var reducer: HelloFriendsReducer

    /**
     * Used for every route this fragment opens: the FAQ details, the sharing panel and the viral
     * loop sharing panel.
     */
    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Read only when initEvent is first evaluated, so a value assigned after that point never
     * reaches the store.
     */
    private var showBenefitsNavigationToolbar = false

    /**
     * Built once so Compose gets the same lambda instance on every recomposition; it sends
     * ScrollTo.None after a requested scroll has been carried out.
     */
    private val onScrollComplete: () -> Unit by lazy {
        {
            sendEvent(ScrollTo.None)
        }
    }

    /**
     * Stores a provider, not a value: provideEntryPointSource calls it on each reload, so the host
     * can return a different source over time. If it is unset when initEvent is first read, Init
     * carries EntryPointSource.EMPTY.
     */
    fun setGetEntryPointSource(getEntryPointSource: () -> EntryPointSource?) {
        this.entryPointSource = getEntryPointSource
    }

    /**
     * The provider is called by reloadIfVisible, except when the task was opened from recents, and
     * is set back to null once the manual credit popup has been shown.
     */
    fun setGetRewardUUID(getRewardUUID: () -> String?) {
        this.rewardUUID = getRewardUUID
    }

    /**
     * Each listener below is created lazily and only once, so the screen always gets stable
     * instances, and each one forwards to a private handler or sends events directly.
     */
    override val onFreebieSectionCtaClick: () -> Unit by lazy {
        {
            onFreebieSectionCtaClicked()
        }
    }

    /**
     * Header expansion sends an expand event followed by a scroll request, while show-claimed and
     * resend map directly to FreebieHistory events that carry the item id and email.
     */
    override val freebieHistoryListener: InviteHistoryListener by lazy {
        InviteHistoryListener(
            onHeaderExpandChange = { key, isExpanded -> onFreebieHistoryHeaderExpandChange(key, isExpanded) },
            onShowClaimedClick = { sendEvent(FreebieHistory.OnShowClaimed) },
            onItemCtaClick = { id, email -> sendEvent(FreebieHistory.OnResendInvite(id, email)) }
        )
    }

    /**
     * Sends the HelloShare card action event and its tracking event, in that order.
     */
    override val onHelloShareSectionCtaClick: () -> Unit by lazy {
        {
            onHelloShareSectionCtaClicked()
        }
    }

    /**
     * Starts the sharing options flow and records it as a HelloShare card click for tracking.
     */
    override val onSharingCtaClick: () -> Unit by lazy {
        {
            onSharingCtaClicked()
        }
    }

    /**
     * Same mapping as the freebie history listener, but it targets HelloShareHistory events and
     * its header handler also sends ForceExpandPerformed.
     */
    override val helloShareHistoryListener: InviteHistoryListener by lazy {
        InviteHistoryListener(
            onHeaderExpandChange = { key, isExpanded -> onHelloShareHistoryHeaderExpandChange(key, isExpanded) },
            onShowClaimedClick = { sendEvent(HelloShareHistory.OnShowClaimed) },
            onItemCtaClick = { id, email -> sendEvent(HelloShareHistory.OnResendInvite(id, email)) }
        )
    }

    /**
     * The header click scrolls to the section; the primary action branches on
     * CreditAchievementAction, and the secondary action always goes through the discount send
     * path.
     */
    override val creditAchievementListener: CreditAchievementListener by lazy {
        CreditAchievementListener(
            onHeaderClick = { key -> onCreditAchievementHeaderClick(key) },
            onPrimaryClick = { action, key -> onCreditAchievementPrimaryCtaClick(action, key) },
            onSecondaryClick = { onCreditAchievementSecondaryCtaClick() }
        )
    }

    /**
     * A click on the invite friend card sends two events: HelloShareCard.OnClickAction first, then
     * OnInviteFriendsCardClicked.
     */
    override val optimizedCreditAchievementListener: OptimizedCreditAchievementListener by lazy {
        OptimizedCreditAchievementListener(
            onHeaderClick = { key, isCollapsable ->
                onOptimizedCreditAchievementHeaderClick(key, isCollapsable)
            },
            onInviteFriendCardClick = {
                sendEvent(HelloShareCard.OnClickAction)
                sendEvent(OptimizedCreditAchievement.OnInviteFriendsCardClicked)
            },
            onSendReminderCtaClick = { onOptimizedCreditAchievementSendReminderCtaClick() },
            onClaimRewardsCtaClick = { key -> onOptimizedCreditAchievementClaimRewardsCtaClick(key) }
        )
    }

    /**
     * Header changes also scroll and send ForceExpandPerformed; an item CTA sends only its id.
     */
    override val optimizedUnclaimedRewardHistorySectionListener: OptimizedHistoryListener by lazy {
        OptimizedHistoryListener(
            onHeaderExpandChange = { key, isExpanded ->
                onOptimizedUnclaimedRewardHistorySectionHeaderExpandChange(key, isExpanded)
            },
            onItemCtaClick = { id -> sendEvent(OptimizedUnclaimedRewardHistory.OnItemCtaClick(id)) }
        )
    }

    /**
     * Matches the unclaimed reward listener but sends OptimizedInviteWithRewardHistory events.
     */
    override val optimizedInviteWithRewardHistorySectionListener: OptimizedHistoryListener by lazy {
        OptimizedHistoryListener(
            onHeaderExpandChange = { key, isExpanded ->
                onOptimizedInviteWithRewardHistoryHeaderExpandChange(key, isExpanded)
            },
            onItemCtaClick = { id -> sendEvent(OptimizedInviteWithRewardHistory.OnItemCtaClick(id)) }
        )
    }

    /**
     * Tracks the FAQ click and then opens the FAQ details route.
     */
    override val onFAQSectionCtaClick: () -> Unit by lazy {
        {
            onFAQCardClicked()
        }
    }

    /**
     * Sends the retry event and then reloads with progress shown.
     */
    override val onErrorRetryClick: () -> Unit by lazy {
        {
            onErrorRetryClicked()
        }
    }

    /**
     * Helper class which opens and track native share sheet logic
     */
    private val helloFriendsSocialShareLauncher = HelloFriendsSocialShareLauncher()

    /**
     * Activity result launchers must be registered before the fragment is created, which a field
     * initializer satisfies; the chooser result comes back to onActivityResult.
     */
    private val socialSheetLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResult(it) }

    /**
     * TeaScreen instance used for managing the state and event handling in a [Tea pattern]
     */
    private val screen = TeaScreen(this, lifecycle)

    /**
     * Lazy, so the entry point provider and the toolbar flag are read at the moment the store
     * first asks for the init event.
     */
    override val initEvent: HelloFriendsEvent by lazy {
        Home.Init(provideEntryPointSource(), showBenefitsNavigationToolbar)
    }

    /**
     * Holder for managing the store instance
     */
    override val storeHolder: StoreHolder<HelloFriendsEvent, HelloFriendsState> =
        LifecycleAwareStoreHolder(lifecycle, this::createStore)

    /**
     * Creates a new instance of the [BaseStore] with the initial state, reducer,
     * and middleware.
     * @return The store instance.
     */
    fun createStore(): BaseStore<HelloFriendsEvent, HelloFriendsState, HelloFriendsCommand> = BaseStore(
        HelloFriendsState.EMPTY,
        reducer,
        middlewareDelegate
    )

    /**
     * State composable function that subscribes to state changes in the store.
     * @return A State containing the current state of the HelloFriendsState.
     */
    @Composable
    fun state(): State<HelloFriendsState> =
        storeHolder.store.states.subscribeAsState(initial = storeHolder.store.currentState)

    /**
     * Renders the given state to the UI.
     *
     * @param state The state to render.
     */
    override fun render(state: HelloFriendsState) {
        // Launch data is checked in a fixed priority order, and because run is inline, each return
        // leaves render itself. At most one launch happens per render: with both reward scheme and
        // sharing option data present, only the reward popup opens on this pass.
        state.rewardSchemePopupLaunchData?.run {
            launchRewardSchemePopup(this)
            return
        }
        state.manualCreditPopupLaunchData?.run {
            launchManualCreditRedemptionPopup(this)
            return
        }
        state.sharingOptionLaunchData?.run {
            launchSharingOptions(this)
            return
        }
        // The invite method launches only when sharingPanelLaunchData is also present; when it is
        // null, control falls through to the sharing option launch method check.
        state.inviteMethodLaunchData?.run {
            state.sharingPanelLaunchData?.let { sharingPanelLaunchData ->
                launchInviteMethod(this, sharingPanelLaunchData)
                return
            }
        }
        // Last branch, so there is no return.
        state.sharingOptionLaunchMethod?.run {
            launchSharingOption(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A ComposeView that fills its parent is the whole fragment view.
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            setContent {
                // Each emission from the store's state stream updates this State and recomposes
                // the screen with the latest uiModel and forceExpandSection.
                val state = state()
                // rememberLazyListState keeps the list scroll position across recompositions, and
                // onScrollComplete reports back once a requested scroll has been done.
                HelloFriendsScreen(
                    uiModel = state.value.uiModel,
                    listState = rememberLazyListState(),
                    listener = this@HelloFriendsFragment,
                    onScrollComplete = onScrollComplete,
                    forceExpandSection = state.value.forceExpandSection,
                )
            }
        }
    }

    /**
     * Reloads on each resume, so returning to the screen refreshes its components.
     */
    override fun onResume() {
        super.onResume()
        reloadIfVisible()
    }

    /**
     * Fires on show and hide within a fragment transaction; reloadIfVisible ignores the hide case.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        reloadIfVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the share launcher release what it registered against the context.
        helloFriendsSocialShareLauncher.onDestroy(context)
    }

    /**
     * The popup receives the current entry point source and onDiscountSendClicked as its callback;
     * OnRewardPopUpSeen is sent right after show.
     */
    private fun launchRewardSchemePopup(rewardSchemePopupLaunchData: RewardSchemePopupLaunchData) {
        RewardsPopupFragment.show(
            parentFragmentManager,
            storeHolder.store.currentState.entryPointSource,
            rewardSchemePopupLaunchData.translation,
            ::onDiscountSendClicked
        )
        sendEvent(Home.OnRewardPopUpSeen)
    }

    private fun launchSharingOptions(sharingOptionLaunchData: SharingOptionLaunchData) {
        // Opens the native share sheet with the message from the launch data and then sends
        // OnOptionLaunched.
        openSharingSheet(sharingOptionLaunchData.message)
        sendEvent(SharingOptions.OnOptionLaunched)
    }

    /**
     * checkNotNull throws IllegalStateException if manual credit launch data arrives while the
     * store's rewardUUID is null. Clearing the provider makes later reloads send a null reward
     * UUID.
     */
    private fun launchManualCreditRedemptionPopup(manualCreditPopupLaunchData: ManualCreditPopupLaunchData) {
        ManualCreditPopupFragment.show(
            parentFragmentManager,
            storeHolder.store.currentState.entryPointSource,
            checkNotNull(storeHolder.store.currentState.rewardUUID),
            manualCreditPopupLaunchData.translation,
            ::onDiscountSendClicked
        )
        // Clear the reward UUID provider once the popup has been shown.
        this@HelloFriendsFragment.rewardUUID = null
        // Sent after show so the store can record that the popup was shown.
        sendEvent(Home.OnManualCreditPopupSeen)
    }

    /**
     * The action event is sent before the tracking event.
     */
    private fun onFreebieSectionCtaClicked() {
        sendEvent(FreebieCard.OnClickAction)
        sendEvent(FreebieCard.OnClickTrack)
    }

    private fun onHelloShareSectionCtaClicked() {
        sendEvent(HelloShareCard.OnClickAction)
        sendEvent(HelloShareCard.OnClickTrack)
    }

    /**
     * Sends the sharing option action together with the HelloShare card tracking event.
     */
    private fun onSharingCtaClicked() {
        sendEvent(SharingOptions.OnSharingOptionActionClicked)
        sendEvent(HelloShareCard.OnClickTrack)
    }

    private fun onCreditAchievementPrimaryCtaClick(
        action: CreditAchievementAction,
        key: String
    ) {
        // RemindFriend forces the HelloShare history open and scrolls to it; SendDiscount does not
        // force it open and instead starts the HelloShare card action.
        when (action) {
            is CreditAchievementAction.RemindFriend -> {
                sendEvent(CreditAchievement.OnRemindFriends(forceExpandHelloShareHistory = true))
                onRemindFriendsClick(key)
            }

            is CreditAchievementAction.SendDiscount -> {
                sendEvent(CreditAchievement.OnRemindFriends(forceExpandHelloShareHistory = false))
                onDiscountSendClicked()
            }
        }
    }

    /**
     * Also used as the callback for both popups, so the discount CTA inside a popup starts the
     * same HelloShare card action.
     */
    private fun onDiscountSendClicked() {
        sendEvent(HelloShareCard.OnClickAction)
    }

    /**
     * Starts the discount send action and then records the send-more-invites event.
     */
    private fun onCreditAchievementSecondaryCtaClick() {
        onDiscountSendClicked()
        sendEvent(CreditAchievement.OnSendMoreInvites)
    }

    /**
     * Sends the expand state and then asks the screen to scroll to the section identified by key.
     */
    private fun onFreebieHistoryHeaderExpandChange(
        key: String,
        isExpanded: Boolean
    ) {
        sendEvent(FreebieHistory.OnActionClicked(isExpanded))
        sendEvent(ScrollTo.Position(HelloFriendsScrollPosition(key)))
    }

    private fun onHelloShareHistoryHeaderExpandChange(
        key: String,
        isExpanded: Boolean
    ) {
        // Unlike the freebie header, this one first sends ForceExpandPerformed, then the expand
        // state, then the scroll request.
        sendEvent(Home.ForceExpandPerformed)
        sendEvent(HelloShareHistory.OnActionClicked(isExpanded))
        sendEvent(ScrollTo.Position(HelloFriendsScrollPosition(key)))
    }

    /**
     * Records the header click and scrolls to the section given by key.
     */
    private fun onCreditAchievementHeaderClick(key: String) {
        sendEvent(CreditAchievement.OnActionClicked)
        sendEvent(ScrollTo.Position(HelloFriendsScrollPosition(key)))
    }

    /**
     * Opens the HelloShare history and requests a scroll using the two-argument
     * HelloFriendsScrollPosition form with 2.
     */
    private fun onRemindFriendsClick(key: String) {
        sendEvent(HelloShareHistory.OnActionClicked(true))
        sendEvent(ScrollTo.Position(HelloFriendsScrollPosition(key, 2)))
    }

    /**
     * The collapsible flag from the listener is passed through unchanged into OnActionClicked,
     * followed by a scroll request.
     */
    private fun onOptimizedCreditAchievementHeaderClick(
        key: String,
        isCollapsible: Boolean
    ) {
        sendEvent(OptimizedCreditAchievement.OnActionClicked(isCollapsible))
        sendEvent(ScrollTo.Position(HelloFriendsScrollPosition(key)))
    }

    /**
     * Sends only the reminder card event, without a scroll.
     */
    private fun onOptimizedCreditAchievementSendReminderCtaClick() {
        sendEvent(OptimizedCreditAchievement.OnRemindFriendsCardClicked)
    }

    /**
     * Records the rewards card click and then requests a scroll using the same two-argument
     * position form as remind friends.
     */
    private fun onOptimizedCreditAchievementClaimRewardsCtaClick(
        key: String
    ) {
        sendEvent(OptimizedCreditAchievement.OnRewardsEarnedCardClicked)
        sendEvent(ScrollTo.Position(HelloFriendsScrollPosition(key, 2)))
    }

    /**
     * ForceExpandPerformed is sent last here, after the expand and scroll events; the HelloShare
     * history handler sends it first.
     */
    private fun onOptimizedUnclaimedRewardHistorySectionHeaderExpandChange(
        key: String,
        isExpanded: Boolean
    ) {
        sendEvent(OptimizedUnclaimedRewardHistory.OnHeaderExpandChange(isExpanded))
        sendEvent(ScrollTo.Position(HelloFriendsScrollPosition(key)))
        sendEvent(Home.ForceExpandPerformed)
    }

    /**
     * Same event order as the unclaimed reward history handler.
     */
    private fun onOptimizedInviteWithRewardHistoryHeaderExpandChange(
        key: String,
        isExpanded: Boolean
    ) {
        sendEvent(OptimizedInviteWithRewardHistory.OnHeaderExpandChange(isExpanded))
        sendEvent(ScrollTo.Position(HelloFriendsScrollPosition(key)))
        sendEvent(Home.ForceExpandPerformed)
    }

    /**
     * The route's source is read from the store's current state at click time through
     * faqDetailsSource.
     */
    private fun onFAQCardClicked() {
        sendEvent(Home.OnFAQClicked)
        routeCoordinator.navigateTo(HelloFriendsFAQDetailsRoute(faqDetailsSource))
    }

    /**
     * Passes hasProgress = true, and nothing is sent if the fragment is hidden.
     */
    private fun onErrorRetryClicked() {
        sendEvent(Home.RetryCTAClicked)
        reloadIfVisible(true)
    }

    /**
     * sharingChallenge is read from the current state when navigation happens, and the panel
     * reports back through onResult.
     */
    private fun navigateToSharingPanel(
        entryPoint: SharingPanelRoute.SharingPanelEntryPoint,
        routeShareDetails: SharingPanelRoute.ShareDetails,
        translation: SharingPanelRoute.CDPDiscountSchemeTranslation?
    ) {
        routeCoordinator.navigateTo(
            SharingPanelRoute(
                entryPoint = entryPoint,
                shareDetails = routeShareDetails,
                sharingChallenge = storeHolder.store.currentState.uiModel.content.helloShareCard.challenge.sharingChallenge,
                translation = translation,
                onResult = ::onResult
            )
        )
    }

    /**
     * Only InviteSuccess is handled; a dismissed panel sends no event.
     */
    private fun onResult(result: SharingPanelRoute.SharingPanelResult) {
        // On InviteSuccess the invite count is sent first, then a reload with isUpdate = true and
        // rewardUUID = null, so the reload does not reapply a reward UUID.
        when (result) {
            is SharingPanelRoute.SharingPanelResult.InviteSuccess -> {
                sendEvent(Home.UpdateChallengeCompletedActions(result.invitesSent))
                sendEvent(
                    Home.ReloadComponents(
                        entryPointSource = storeHolder.store.currentState.entryPointSource,
                        isUpdate = true,
                        rewardUUID = null
                    )
                )
            }

            SharingPanelRoute.SharingPanelResult.Dismiss -> Unit
        }
    }

    /**
     * Provides the entry point source for the screen.
     *
     * @return The entry point source.
     */
    private fun provideEntryPointSource(): EntryPointSource =
        entryPointSource?.invoke() ?: EntryPointSource.EMPTY

    /**
     * Provides the reward UUID for the screen.
     *
     * @return The reward UUID.
     */
    private fun provideRewardUUID(): String? = rewardUUID?.invoke()

    /**
     * Reloads the components if the fragment is visible.
     */
    private fun reloadIfVisible(hasProgress: Boolean? = null) {
        // Hidden fragments send nothing. Lifecycle callbacks pass hasProgress as null; the retry
        // passes true. The reward UUID is dropped when the task was opened from the recent apps
        // list.
        if (!isHidden) {
            // Masks the activity intent flags with FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY; a null
            // activity or intent compares null against the flag and yields false.
            val isAppLaunchedFromRecent = isFromRecent()
            sendEvent(
                Home.ReloadComponents(
                    entryPointSource = provideEntryPointSource(),
                    rewardUUID = if (isAppLaunchedFromRecent) null else provideRewardUUID(),
                    hasProgress = hasProgress
                )
            )
        }
    }

    /**
     * Checks if the application was launched from the recent apps.
     */
    private fun isFromRecent(): Boolean =
        (activity?.intent?.flags?.and(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)

    /**
     * Recomputed on every access from the store's current entryPointSource origin and type.
     */
    private val faqDetailsSource: HelloFriendsFAQDetailsRoute.HelloFriendsFAQDetailsEntryPointSource
        get() = storeHolder.store.currentState.entryPointSource.run {
            HelloFriendsFAQDetailsRoute.HelloFriendsFAQDetailsEntryPointSource(origin, type)
        }

    /**
     * Sends an event to the store.
     * @param event The event to send.
     */
    private fun sendEvent(event: HelloFriendsEvent) {
        // Every UI interaction reaches the store through this single call; reading
        // storeHolder.store lets the holder supply the store.
        storeHolder.store.accept(event)
    }

    /**
     * The freebie and HelloShare panels differ only in the entry point type, and the social share
     * sheet sends an event instead of navigating. All three cases then send
     * OnInviteMethodLaunched.
     */
    private fun launchInviteMethod(
        data: InviteMethodLaunchData,
        launchData: SharingPanelLaunchData
    ) {
        when (data) {
            is InviteMethodLaunchData.FreebieSharingPanel -> {
                navigateToSharingPanel(
                    entryPoint = SharingPanelRoute.SharingPanelEntryPoint.Freebie(
                        entryPointSource = launchData.entryPointSource
                    ),
                    routeShareDetails = launchData.shareDetails,
                    translation = launchData.translation
                )
            }

            is InviteMethodLaunchData.HelloShareSharingPanel -> {
                navigateToSharingPanel(
                    entryPoint = SharingPanelRoute.SharingPanelEntryPoint.HelloShare(
                        entryPointSource = launchData.entryPointSource
                    ),
                    routeShareDetails = launchData.shareDetails,
                    translation = launchData.translation
                )
            }

            is InviteMethodLaunchData.SocialShareSheet -> {
                sendEvent(SharingOptions.OnOptionSelected)
            }
        }
        sendEvent(Home.OnInviteMethodLaunched)
    }

    /**
     * Both methods first send OnNavigateToSharingOption; only the viral loop variant navigates
     * from here.
     */
    private fun launchSharingOption(sharingOptionLaunchMethod: SharingOptionLaunchMethod) {
        when (sharingOptionLaunchMethod) {
            SharingOptionLaunchMethod.NativeSharingPanel -> {
                navigateToSharingOptionsWithNativeSharingPanel()
            }

            SharingOptionLaunchMethod.SharingPanelWithViralLoopLink -> {
                navigateToSharingOptionsWithViralLoopLink()
            }
        }
    }

    /**
     * No navigation happens here; two events are sent in order.
     */
    private fun navigateToSharingOptionsWithNativeSharingPanel() {
        sendEvent(SharingOptions.OnNavigateToSharingOption)
        sendEvent(SharingOptions.OnOptionSelected)
    }

    private fun navigateToSharingOptionsWithViralLoopLink() {
        // The snapshot is taken before OnNavigateToSharingOption is sent, so the route is built
        // from the state as it was before the store handles that event.
        val currentState = storeHolder.store.currentState
        sendEvent(SharingOptions.OnNavigateToSharingOption)
        // The referral link comes from viralLoopShareDetails and the fallback link from
        // linkConfiguration; the translation is null when sharingPanelLaunchData is null.
        routeCoordinator.navigateTo(
            ViralLoopSharingPanelRoute(
                entryPointSource = ViralLoopSharingPanelRoute.EntryPointSource(
                    origin = currentState.entryPointSource.origin,
                    type = currentState.entryPointSource.type
                ),
                viralLoopSharingDetails = ViralLoopSharingPanelRoute.ViralLoopSharingDetails.WithViralLoopLink(
                    referralLink = currentState.viralLoopShareDetails.referralLink,
                    fallbackLink = currentState.linkConfiguration.referralLink
                ),
                discountSchemeTranslation = currentState.sharingPanelLaunchData?.translation
            )
        )
    }

    /**
     * The launcher calls onSocialSheetLaunch to show the chooser and onSocialSheetTarget when a
     * target is reported.
     */
    private fun openSharingSheet(message: String) {
        helloFriendsSocialShareLauncher.openSharingSheet(
            context = context,
            sharingMessage = message,
            onSocialSheetTarget = ::onSocialSheetTarget,
            onSocialSheetLaunch = ::onSocialSheetLaunch
        )
    }

    private fun onSocialSheetTarget(target: String) {
        // Forwards the target name as a tracking event.
        sendEvent(SharingOptions.OnTargetSelected(target))
    }

    private fun onSocialSheetLaunch(shareIntent: Intent, pendingIntent: PendingIntent) {
        // The IntentSender overload of createChooser reports the chosen component through the
        // pending intent, and the chooser is launched through socialSheetLauncher so its result
        // reaches onActivityResult.
        val chooserIntent = Intent.createChooser(shareIntent, null, pendingIntent.intentSender)
        socialSheetLauncher.launch(chooserIntent)
    }

    private fun onActivityResult(result: ActivityResult) {
        // A RESULT_OK from the chooser is tracked under the copy-to-clipboard target name; any
        // other result code sends nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            sendEvent(SharingOptions.OnTargetSelected(TRACKING_COPY_TO_CLIPBOARD_TARGET))
        }
    }

    private companion object {
        /**
         * Target name sent with OnTargetSelected when the chooser returns RESULT_OK.
         */
        private const val TRACKING_COPY_TO_CLIPBOARD_TARGET = "copyToClipboard"
    }
}
