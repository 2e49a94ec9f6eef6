/*
 * Hosts the onboarding pager, where users page through onboarding screens, can pick a country, log
 * in or choose a plan. Clicks, page changes and lifecycle events become OnboardingFlowIntent
 * values sent to the injected view model. The view model answers through two paths: render, which
 * redraws the whole screen from each OnboardingFlowState, and handleEffect, which runs one-off
 * navigation or popups. The subscription from bind is stored in disposable and disposed by the
 * view binding delegate when the view is destroyed, so it lasts only as long as the view.
 */
package com.zendemex.features.onboarding.presentation.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.zendemex.country.adapter.CountryAdapter
import com.zendemex.country.adapter.CountrySelectorUiType
import com.zendemex.design.component.LegacyZestDialogView
import com.zendemex.design.extensions.getDp
import com.zendemex.features.onboarding.R
import com.zendemex.features.onboarding.databinding.FOnboardingFlowBinding
import com.zendemex.features.onboarding.presentation.OnboardingPrePromptDialog
import com.zendemex.features.onboarding.presentation.flow.adapterdelegates.DefaultOnboardingPageAdapterDelegate
import com.zendemex.features.onboarding.presentation.landing.model.CountrySelectionInfo
import com.zendemex.features.onboarding.presentation.promo.OnboardingPromoBottomSheetDialogFragment
import com.zendemex.features.onboarding.presentation.promo.model.OnboardingPromoUiModel
import com.zendemex.features.onboarding.tracking.OnboardingFlowTrace
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.performance.Tracer
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.EndpointSelectionRoute
import com.zendemex.route.LaunchRoute
import com.zendemex.route.LoginRoute
import com.zendemex.route.MainRoute
import com.zendemex.route.deeplink.DeepLinkExternalRoute
import com.zendemex.route.deeplink.DeepLinkInternalRoute
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.support.mvi.MviView
import com.zendemex.userinsights.api.UserInsightsProvider
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class OnboardingFlowFragment :
    Hilt_OnboardingFlowFragment(R.layout.f_onboarding_flow),
    MviView<OnboardingFlowState, OnboardingFlowEffect>,
    LegacyZestDialogView.DialogClickListener {

    @Inject
    lateinit var userInsightsProvider: UserInsightsProvider

    /**
     * Binding is read from the fragment's view; the onViewDestroyed hook also disposes the view
     * model subscription created in onViewCreated.
     */
    private val binding: FOnboardingFlowBinding by viewBinding(
        viewBindingFactory = FOnboardingFlowBinding::bind,
        onViewDestroyed = { disposable.dispose() },
    )

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var tracer: Tracer

    @Inject
    lateinit var prePromptDialog: OnboardingPrePromptDialog

    private lateinit var onboardingFlowAdapter: OnboardingFlowAdapter

    private lateinit var disposable: Disposable

    @Inject
    lateinit var onboardingFlowViewModel: OnboardingFlowViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The trace starts before the layout is inflated, so inflation time falls inside
        // OnboardingFlowTrace.
        tracer.startTraceFlow(OnboardingFlowTrace())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both page-level callbacks send intents, and so do the root buttons; Select Plan sends
        // SelectYourPlan first and then the analytics intent, carrying what the page delegate
        // passes as it.
        onboardingFlowAdapter = OnboardingFlowAdapter(
            delegate = DefaultOnboardingPageAdapterDelegate(
                onSelectPlansClicked = {
                    onboardingFlowViewModel.userIntent(OnboardingFlowIntent.SelectYourPlan)
                    onboardingFlowViewModel.userIntent(OnboardingFlowIntent.Analytics.LogSelectPlanClick(it))
                },
                onImageBackgroundClicked = {
                    onboardingFlowViewModel.userIntent(OnboardingFlowIntent.OpenEndpointSelector)
                }
            )
        )

        with(binding) {
            with(flowViewPager) {
                adapter = onboardingFlowAdapter
            }
            // Every page selection, including the one reported when the adapter first gets items,
            // logs the screen and then reports the new position index.
            flowViewPager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        onboardingFlowViewModel.userIntent(OnboardingFlowIntent.Analytics.LogShowScreen(position))
                        onboardingFlowViewModel.userIntent(OnboardingFlowIntent.PagePositionChanged(position))
                        super.onPageSelected(position)
                    }
                }
            )

            // The empty tab configurator leaves each tab unlabelled; the mediator keeps one tab
            // per adapter item and syncs it with the pager, so the tab layout only acts as a page
            // indicator.
            TabLayoutMediator(
                circularIndicatorTabLayout,
                flowViewPager
            ) { _, _ ->
            }.attach()

            // The standalone log-in button and the secondary root button both open login for a
            // result and log the same click; render shows only one of them at a time.
            buttonLogIn.setOnClick {
                routeCoordinator.navigateTo(
                    LoginRoute.ForResult(true)
                )
                onboardingFlowViewModel.userIntent(OnboardingFlowIntent.Analytics.LogLoginClick)
            }
            buttonPrimaryRoot.setOnClick {
                onboardingFlowViewModel.userIntent(OnboardingFlowIntent.SelectYourPlan)
                // The root primary button sends the pager's current index, so the logged position
                // matches the page on screen.
                onboardingFlowViewModel.userIntent(OnboardingFlowIntent.Analytics.LogSelectPlanClick(flowViewPager.currentItem))
            }
            buttonSecondaryRoot.setOnClick {
                routeCoordinator.navigateTo(
                    LoginRoute.ForResult(true)
                )
                onboardingFlowViewModel.userIntent(OnboardingFlowIntent.Analytics.LogLoginClick)
            }
        }

        // The subscription is made before LoadInitialData is sent, so the fragment is already
        // bound when that intent reaches the view model.
        disposable = bind(onboardingFlowViewModel)

        onboardingFlowViewModel.userIntent(OnboardingFlowIntent.LoadInitialData)
        prePromptDialog.checkUsercentricsConsentDialog(requireActivity())
    }

    override fun onStart() {
        // PageSeen is sent on every start, including returns from the background, not only the
        // first time.
        onboardingFlowViewModel.userIntent(OnboardingFlowIntent.PageSeen)
        super.onStart()
    }

    /**
     * The whole screen is rebuilt from state each time. With showActionButtonsInRoot true, the
     * country spinner and shared button group show and the log-in button hides; with false, the
     * reverse. The log-in button and the secondary root button share secondaryButtonText.
     */
    override fun render(state: OnboardingFlowState) {
        with(binding) {
            spinnerCountry.isVisible = state.rootUiModel.showActionButtonsInRoot
            buttonLogIn.isVisible = state.rootUiModel.showActionButtonsInRoot.not()
            actionButtonGroup.isVisible = state.rootUiModel.showActionButtonsInRoot
            updateCTAConstraints(state.rootUiModel.showActionButtonsInRoot)
            buttonPrimaryRoot.text = state.rootUiModel.primaryButtonText
            buttonSecondaryRoot.text = state.rootUiModel.secondaryButtonText
            buttonLogIn.text = state.rootUiModel.secondaryButtonText
        }
        // The adapter receives the full item list on every render, and the country spinner gets a
        // new adapter on every render.
        onboardingFlowAdapter.setItems(state.itemUiModels)
        setCountrySelector(state.rootUiModel.countrySelectionInfo)
    }

    override fun handleEffect(effect: OnboardingFlowEffect) {
        when (effect) {
            is OnboardingFlowEffect.NavigateToWebPlansPage -> {
                routeCoordinator.navigateTo(
                    route = DeepLinkInternalRoute(
                        DeepLink.ShopTab.OpenShop(
                            productQueryKey = effect.query
                        )
                    )
                )
            }

            is OnboardingFlowEffect.CloseOnboarding -> {
                routeCoordinator.navigateTo(
                    route = MainRoute()
                )
                // The activity is finished after MainRoute is requested, so Back from the main
                // screen does not return to onboarding.
                requireActivity().finish()
            }

            is OnboardingFlowEffect.ShowOnboardingPromo -> {
                showOnboardingPromo(effect.onboardingPromo)
            }

            is OnboardingFlowEffect.OpenDeepLink -> {
                routeCoordinator.navigateTo(DeepLinkExternalRoute(effect.deepLink))
            }

            OnboardingFlowEffect.UpdateSelectedCountry -> {
                // A country change relaunches through LaunchRoute with these fixed arguments
                // instead of updating this screen in place.
                routeCoordinator.navigateTo(LaunchRoute("HOME", false))
            }

            OnboardingFlowEffect.OpenEndpointSelection -> {
                routeCoordinator.navigateTo(EndpointSelectionRoute)
            }
            is OnboardingFlowEffect.TrackSprigFirstAppOpen -> {
                // The event name passed here is a fixed string, and the activity is passed so the
                // insights provider can present its UI over it.
                userInsightsProvider.trackAndPresent("openFirstAppScreen", requireActivity())
            }
        }
    }

    /**
     * Closing the dialog sends no intent, so the discount choice stays unanswered.
     */
    override fun onCloseButtonClicked() = Unit

    /**
     * Accepting and declining both send the choice and then log it, with the same boolean in both
     * intents.
     */
    override fun onPositiveButtonClicked() {
        onboardingFlowViewModel.userIntent(OnboardingFlowIntent.AcceptDiscountClicked(true))
        onboardingFlowViewModel.userIntent(OnboardingFlowIntent.Analytics.LogOnboardDiscountSelectionResult(true))
    }

    override fun onNegativeButtonClicked() {
        onboardingFlowViewModel.userIntent(OnboardingFlowIntent.AcceptDiscountClicked(false))
        onboardingFlowViewModel.userIntent(OnboardingFlowIntent.Analytics.LogOnboardDiscountSelectionResult(false))
    }

    /**
     * Each ShowOnboardingPromo effect shows a new sheet with no tag, so repeated effects can stack
     * sheets; childFragmentManager ties the sheets to this fragment's lifecycle.
     */
    private fun showOnboardingPromo(onboardingPromo: OnboardingPromoUiModel) {
        val promoBottomSheet = OnboardingPromoBottomSheetDialogFragment.newInstance(onboardingPromo)
        promoBottomSheet.show(childFragmentManager, null)
    }

    /**
     * Clones the live constraints of the root layout, changes only the pager and indicator
     * bottoms, and applies them back. Repeated calls with the same flag give the same layout.
     */
    private fun updateCTAConstraints(showCTAInRoot: Boolean) = with(ConstraintSet()) {
        clone(binding.root)
        if (showCTAInRoot) {
            updateRootCTA()
        } else {
            updateItemCTA()
        }
        applyTo(binding.root)
    }

    /**
     * Per-page CTA mode: the pager fills down to the root bottom and the indicator floats 70dp
     * above it, over the pages.
     */
    private fun ConstraintSet.updateItemCTA() {
        connect(
            binding.flowViewPager.id,
            ConstraintSet.BOTTOM,
            binding.root.id,
            ConstraintSet.BOTTOM,
            0
        )
        connect(
            binding.circularIndicatorTabLayout.id,
            ConstraintSet.BOTTOM,
            binding.root.id,
            ConstraintSet.BOTTOM,
            getDp(70)
        )
    }

    private fun ConstraintSet.updateRootCTA() {
        // Root CTA mode: the pager ends at the indicator's top, and the indicator sits 128dp above
        // the bottom, on top of the shared action buttons (a Group has no position of its own to
        // constrain to).
        connect(
            binding.flowViewPager.id,
            ConstraintSet.BOTTOM,
            binding.circularIndicatorTabLayout.id,
            ConstraintSet.TOP,
            getDp(0)
        )
        connect(
            binding.circularIndicatorTabLayout.id,
            ConstraintSet.BOTTOM,
            binding.root.id,
            ConstraintSet.BOTTOM,
            getDp(128)
        )
    }

    /**
     * countryAdapterUiModels supplies the rows, and selectedCountryIndex must be a valid position
     * in that list. The trailing lambda logs a selector click without changing state.
     */
    private fun setCountrySelector(countrySelectionInfo: CountrySelectionInfo) {
        with(
            binding
        ) {
            spinnerCountry.adapter =
                CountryAdapter(
                    context = requireActivity(),
                    countryList = countrySelectionInfo.countryAdapterUiModels,
                    uiType = CountrySelectorUiType.WITH_COUNTRY_CODE_BLACK
                ) {
                    onboardingFlowViewModel.userIntent(OnboardingFlowIntent.Analytics.LogCountrySelectorClick)
                }
            // Passing false jumps to the index without animation.
            spinnerCountry.setSelection(countrySelectionInfo.selectedCountryIndex, false)
            spinnerCountry.onItemSelectedListener = onItemSelectedListener(countrySelectionInfo)
            spinnerCountry.isVisible = true
            spinnerCountry.prompt = countrySelectionInfo.prompt
        }
    }

    /**
     * The fragment passes itself as dialogClickListener, so dialog button callbacks from this
     * listener come back to onPositiveButtonClicked and the other overrides above.
     */
    private fun onItemSelectedListener(countrySelectionInfo: CountrySelectionInfo) = OnboardingItemSelectedListener(
        countrySelectionInfo = countrySelectionInfo,
        dialogClickListener = this
    )

    companion object {
        // The fragment is built with no arguments; everything it shows comes from the view model.
        fun newInstance() = OnboardingFlowFragment()
    }
}
