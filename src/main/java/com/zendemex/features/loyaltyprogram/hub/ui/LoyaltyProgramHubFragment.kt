/*
 * Shows the loyalty program hub as a Compose view inside a Hilt fragment, driven by a store built
 * from the injected reducer and middleware. The Compose content subscribes to the store's states
 * and renders HubScreen. It turns one-shot state values (about navigation, survey, benefit drawer,
 * celebrations) into side effects, and each side effect is acknowledged by sending an event back
 * to the store. A celebration drawer that arrives while a dialog cannot be shown is parked in a
 * field and retried from onResume or when the fragment is unhidden. Full-screen celebrations run
 * through an activity result launcher that reports back to the store.
 */
package com.zendemex.features.loyaltyprogram.hub.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature
import com.zendemex.features.loyaltyprogram.about.ui.LoyaltyProgramAboutActivity
import com.zendemex.features.loyaltyprogram.hub.ui.middleware.HubMiddlewareDelegate
import com.zendemex.features.loyaltyprogram.hub.ui.model.BenefitDrawerNavigation
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationDrawerParams
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationNavigation
import com.zendemex.features.loyaltyprogram.hub.ui.model.HubCommand
import com.zendemex.features.loyaltyprogram.hub.ui.model.HubEvent
import com.zendemex.features.loyaltyprogram.hub.ui.model.HubState
import com.zendemex.features.loyaltyprogram.hub.ui.model.SurveyScreen
import com.zendemex.features.loyaltyprogram.hub.ui.screen.HubScreen
import com.zendemex.features.loyaltyprogram.hub.ui.screen.brand.LoyaltyBrandConfigUiFactory
import com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.drawer.CelebrationBottomSheetDialogFragment
import com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.fullscreen.MilestoneCelebrationActivity
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.userinsights.api.UserInsightsProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
internal class LoyaltyProgramHubFragment : Hilt_LoyaltyProgramHubFragment(), TeaDelegate<HubEvent, HubState> {

    @Inject
    lateinit var loyaltyBrandConfigUiFactory: LoyaltyBrandConfigUiFactory

    @Inject
    lateinit var middlewareDelegate: HubMiddlewareDelegate

    /**
     * The reducer and middlewareDelegate are read only inside createStore, so the store must not
     * be built before injection; reading a lateinit field earlier throws.
     */
    @Inject
    lateinit var reducer: HubReducer

    @Inject
    lateinit var benefitDrawer: BenefitDrawerFeature

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var userInsightsProvider: UserInsightsProvider

    // holds a celebration drawer that had to wait until the fragment is visible
    private var pendingCelebration: CelebrationDrawerParams? = null

    /**
     * Built during construction, passing this fragment as the TeaDelegate together with its
     * lifecycle.
     */
    private val screen = TeaScreen(
        delegate = this,
        lifecycle = lifecycle,
    )

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. The result is ignored, so both a completed and a
     * cancelled celebration send the same event.
     */
    private val celebrationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        storeHolder.store.accept(HubEvent.Ui.OnFullScreenCelebration)
    }

    override val initEvent: HubEvent = HubEvent.Ui.Init
    fun createStore(): BaseStore<HubEvent, HubState, HubCommand> =
        BaseStore(
            initialState = HubState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate,
        )

    /**
     * Receives createStore as a function reference, so the holder decides when the store is built.
     */
    override val storeHolder = LifecycleAwareStoreHolder(lifecycle, ::createStore)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContent {
                // Delegating to the subscribed State makes this content recompose on every state
                // the store emits.
                val state by state()

                HubScreen(
                    model = state.screenModel,
                    showConfetti = state.triggerConfettiAnimation,
                    onAboutClick = { storeHolder.store.accept(HubEvent.Ui.OnAboutClick) },
                    onOneOffRewardCardClick = { id -> storeHolder.store.accept(HubEvent.Ui.OnRewardCardClick(id = id)) },
                    onRegularMilestoneClick = { id -> storeHolder.store.accept(HubEvent.Ui.OnMilestoneCardClick(id = id)) },
                    onCardAnimationFinished = { id ->
                        storeHolder.store.accept(HubEvent.Ui.OnOneOffCardAnimationFinished(id = id))
                    },
                    onRetryClicked = { storeHolder.store.accept(HubEvent.Ui.OnRetryClick) },
                    onScrollStart = { storeHolder.store.accept(HubEvent.Ui.OnScrollStart) },
                    onScrollEnd = { storeHolder.store.accept(HubEvent.Ui.OnScrollEnd) },
                    brandProvider = loyaltyBrandConfigUiFactory.getBrandConfiguration()
                )

                BenefitDrawerNavigation(state.benefitsDrawerNavigation)
                CelebrationNavigation(state.celebrationNavigation)

                // This runs in the composition body rather than in an effect. Until a state with
                // this flag cleared arrives, any recomposition would start the about activity
                // again.
                if (state.navigateToAbout) {
                    startActivity(LoyaltyProgramAboutActivity.newIntent(requireContext()))
                    storeHolder.store.accept(HubEvent.Ui.OnAboutScreenNavigationComplete)
                }

                (state.surveyScreen as? SurveyScreen.Show)?.let { surveyScreen ->
                    activity?.let { activity ->
                        userInsightsProvider.setVisitorAttributes(surveyScreen.visitorAttributes)
                        userInsightsProvider.trackAndPresent(surveyScreen.eventName, activity)
                        storeHolder.store.accept(HubEvent.Ui.OnSurveyShown)
                    }
                }
            }
        }

    /**
     * The store's current state is the initial value, so the first frame shows real state instead
     * of waiting for the next emission.
     */
    @Composable
    fun state(): State<HubState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    @Composable
    private fun BenefitDrawerNavigation(benefitDrawerNavigation: BenefitDrawerNavigation) {
        when (benefitDrawerNavigation) {
            is BenefitDrawerNavigation.DoNothing -> Unit
            is BenefitDrawerNavigation.Show -> LaunchedEffect(benefitDrawerNavigation) {
                benefitDrawer.start(
                    title = benefitDrawerNavigation.rewardDrawerHeader.title,
                    subtitle = benefitDrawerNavigation.rewardDrawerHeader.subtitle,
                    benefits = benefitDrawerNavigation.listOfBenefitsInfo
                )
                storeHolder.store.accept(HubEvent.Ui.OnBenefitDrawerShow)
            }
        }
    }

    @Composable
    private fun CelebrationNavigation(celebrationNavigation: CelebrationNavigation) {
        when (celebrationNavigation) {
            is CelebrationNavigation.DoNothing -> Unit
            is CelebrationNavigation.ShowCelebrationDrawer -> LaunchedEffect(celebrationNavigation) {
                with(celebrationNavigation) {
                    // Only the first entry is used, and an empty params list makes first() throw.
                    val drawerParams = params.first()
                    // only show the drawer while this screen can display it, otherwise keep it for later
                    if (isVisible && isResumed && !parentFragmentManager.isStateSaved) {
                        showCelebrationDrawer(drawerParams)
                    } else {
                        pendingCelebration = drawerParams
                    }
                }
            }

            is CelebrationNavigation.FullScreenCelebration -> LaunchedEffect(celebrationNavigation) {
                // When show is false the event is sent at once, as if the celebration activity had
                // already returned.
                if (celebrationNavigation.show) {
                    celebrationLauncher.launch(MilestoneCelebrationActivity.newIntent(requireContext()))
                } else {
                    storeHolder.store.accept(HubEvent.Ui.OnFullScreenCelebration)
                }
            }
        }
    }

    /**
     * Internal and marked for tests so the drawer can be triggered directly. Its dismiss,
     * benefit-error and confetti callbacks each map to one store event.
     */
    @VisibleForTesting
    internal fun showCelebrationDrawer(params: CelebrationDrawerParams) {
        CelebrationBottomSheetDialogFragment.show(
            drawerParams = params,
            fragmentManager = parentFragmentManager,
            onDismiss = {
                storeHolder.store.accept(HubEvent.Ui.OnCelebrationDrawerDismiss(milestoneId = it))
            },
            onBenefitsError = {
                storeHolder.store.accept(HubEvent.Ui.OnBenefitDrawerError)
            },
            onShowConfetti = {
                storeHolder.store.accept(HubEvent.Ui.ShowConfettiAnimation)
            }
        )
    }

    /**
     * Applies the same three conditions as the effect above. The pending value is cleared only
     * after the drawer is shown, so it survives until a check passes.
     */
    private fun checkPendingCelebration() {
        pendingCelebration?.let { drawerParams ->
            if (isVisible && isResumed && !parentFragmentManager.isStateSaved) {
                showCelebrationDrawer(drawerParams)
                pendingCelebration = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        checkPendingCelebration()
    }

    /**
     * Called when a fragment transaction hides or shows this fragment. onResume does not run for
     * that, so the pending check is repeated here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            storeHolder.store.accept(HubEvent.Ui.OnScreenShow)
            // Checking if there is a celebration drawer waiting
            // same check happens in [onResume]
            checkPendingCelebration()
        }
    }

    /**
     * Left empty because the UI is driven by the Compose subscription in onCreateView, not by this
     * callback.
     */
    override fun render(state: HubState) = Unit

    companion object {
        /**
         * Takes no arguments and sets none, so the fragment needs no arguments bundle.
         */
        fun newInstance() = LoyaltyProgramHubFragment()
    }
}
