/*
 * Shows the landing page as Compose content inside a classic fragment and connects it to its view
 * model through the MviView contract. Taps on a country row or on the plans button are sent to
 * viewModel.userIntent as intents. New states come back through render, which writes them into a
 * Compose state that the content reads, so the screen recomposes. One-off effects come back
 * through handleEffect, which either navigates or posts a fragment result. The subscription
 * returned by bind lives from onViewCreated to onDestroyView, and Load is sent only when the
 * fragment starts without saved state.
 */
package com.zendemex.features.onboarding.presentation.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.ShopPurchasePageRoute
import com.zendemex.support.mvi.MviView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * The landing page of a prospect (the guest home with the revamp on): the country picker and the
 * way to the web plans page. Picking another country switches the app's configuration and language
 * and reloads the page; its host is told through [RESULT_COUNTRY_CHANGED].
 */
@AndroidEntryPoint(Fragment::class)
class OnboardingLandingPageFragment :
    Hilt_OnboardingLandingPageFragment(),
    MviView<OnboardingLandingPageState, OnboardingLandingPageEffect> {

    /**
     * Injected by Hilt before onCreateView runs, and used only when an OpenPlansPage effect
     * arrives.
     */
    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Scoped to this fragment and retained across configuration changes, so a rotation keeps the
     * loaded state.
     */
    private val viewModel: OnboardingLandingPageViewModel by viewModels()

    /**
     * Bridges MVI renders into Compose: render writes this value and the content reads it. It
     * holds INITIAL_STATE until the first render.
     */
    private val state = mutableStateOf(OnboardingLandingPageState.INITIAL_STATE)

    /**
     * The subscription to the view model. It is set in onViewCreated and disposed in
     * onDestroyView, so it never outlives the view.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Reading the state through this delegate inside setContent makes the composition
                // observe it, so each render call recomposes the column.
                val current by state
                Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
                    Text(text = current.countrySelectionInfo.prompt, style = ZestTextStyle.bodyMediumBold)
                    // The row's index serves both as what the radio button compares with
                    // selectedCountryIndex and as the position sent in OnCountrySelected. The test
                    // tag appends the code, e.g. "landingPageCountry_DE" for code "DE".
                    current.countrySelectionInfo.countryAdapterUiModels.forEachIndexed { index, country ->
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("$TAG_COUNTRY${country.countryCode}")
                                .clickable {
                                    // Sent for every tap, including a tap on the row that is
                                    // already selected; the fragment does not filter it.
                                    viewModel.userIntent(
                                        OnboardingLandingPageIntents.OnCountrySelected(index, country.countryCode, country.language, country.locale),
                                    )
                                },
                        ) {
                            // With onClick null the radio button only shows the selection, and the
                            // row's clickable handles the tap.
                            RadioButton(selected = index == current.countrySelectionInfo.selectedCountryIndex, onClick = null)
                            Text(text = country.name, style = ZestTextStyle.bodyMediumRegular)
                        }
                    }
                    // The button's label is the plans page title from the state, and a tap only
                    // sends an intent; navigation comes back as an effect.
                    ZestPrimaryButton(
                        text = current.webPlansPageUiModel.title,
                        onClick = { viewModel.userIntent(OnboardingLandingPageIntents.OnSeePlansClicked) },
                        modifier = Modifier.fillMaxWidth().padding(top = 16.dp).testTag(TAG_SEE_PLANS),
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding happens before Load is sent, so the states and effects that Load produces reach
        // this view.
        disposable = bind(viewModel)
        // Skipped when the fragment is recreated with saved state, so a rotation does not reload
        // the page that the retained view model already holds.
        if (savedInstanceState == null) viewModel.userIntent(OnboardingLandingPageIntents.Load)
    }

    override fun onDestroyView() {
        // Disposing before super ends the subscription with the view, so render no longer writes
        // to a view that is being destroyed.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun render(state: OnboardingLandingPageState) {
        // Only stores the state; Compose redraws on its next frame.
        this.state.value = state
    }

    override fun handleEffect(effect: OnboardingLandingPageEffect) {
        when (effect) {
            is OnboardingLandingPageEffect.OpenPlansPage ->
                routeCoordinator.navigateTo(ShopPurchasePageRoute(effect.webPlansPageUiModel.plansPageUrl, effect.webPlansPageUiModel.title))
            // The empty Bundle carries no data. The RESULT_COUNTRY_CHANGED key alone tells a
            // listener on the parent fragment manager that the country changed.
            OnboardingLandingPageEffect.CountryChanged -> setFragmentResult(RESULT_COUNTRY_CHANGED, Bundle())
        }
    }

    /**
     * The constants are the fragment-result key and the test tags, shared with the page's host and
     * its UI tests.
     */
    companion object {
        const val RESULT_COUNTRY_CHANGED = "onboardingLandingPageCountryChanged"
        const val TAG_COUNTRY = "landingPageCountry_"
        const val TAG_SEE_PLANS = "landingPageSeePlans"

        /**
         * Takes no arguments, because everything the page shows is loaded by the view model.
         */
        fun newInstance() = OnboardingLandingPageFragment()
    }
}
