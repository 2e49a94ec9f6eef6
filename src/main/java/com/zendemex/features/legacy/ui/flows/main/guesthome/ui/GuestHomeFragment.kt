/*
 * Swaps child fragments in a single FrameLayout according to the state of a TEA store. The store
 * is built from GuestHomeReducer and the injected middleware. render compares the wanted screen
 * mode with the fragment currently in the container and replaces it only when they differ or a
 * refresh is flagged. A country-changed result from a child fragment sets that flag. After
 * replacing, render posts an event that clears the flag again.
 */
package com.zendemex.features.legacy.ui.flows.main.guesthome.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.middleware.GuestHomeMiddlewareDelegate
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model.GuestHomeCommand
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model.GuestHomeEvent
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model.GuestHomeScreenMode
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.model.GuestHomeState
import com.zendemex.features.onboarding.presentation.landing.OnboardingLandingPageFragment
import com.zendemex.features.shoplanding.ui.ShopLandingFragment
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The home tab of a guest or a customer without a subscription: the shop landing page, or, with the
 * guest home revamp, the landing page with the web plans page and the country picker. After the
 * country changes there, the tab reloads and shows its content anew.
 */
@AndroidEntryPoint(Fragment::class)
class GuestHomeFragment : Hilt_GuestHomeFragment(), TeaDelegate<GuestHomeEvent, GuestHomeState> {

    /**
     * createStore reads this field, so the store can only be built once injection has happened.
     */
    @Inject
    lateinit var middlewareDelegate: GuestHomeMiddlewareDelegate

    private val screen = TeaScreen(this, lifecycle)

    override val initEvent: GuestHomeEvent = GuestHomeEvent.Ui.Init

    override val storeHolder: StoreHolder<GuestHomeEvent, GuestHomeState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    /**
     * Every call builds a new store starting from INITIAL: not loading, no refresh and
     * SHOP_LANDING mode.
     */
    private fun createStore(): BaseStore<GuestHomeEvent, GuestHomeState, GuestHomeCommand> =
        BaseStore(
            initialState = GuestHomeState.INITIAL,
            reducer = GuestHomeReducer(),
            middlewareDelegate = middlewareDelegate,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on childFragmentManager, so only results set by child fragments under this
        // key reach it. The flag is set before the check event is sent.
        childFragmentManager.setFragmentResultListener(OnboardingLandingPageFragment.RESULT_COUNTRY_CHANGED, this) { _, _ ->
            storeHolder.store.accept(GuestHomeEvent.Ui.SetRequiredRefreshScreen(true))
            storeHolder.store.accept(GuestHomeEvent.Ui.CheckRequiredRefreshScreen)
        }
    }

    /**
     * The container id is the one render uses for both findFragmentById and replace.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.guestHomeContainer }

    override fun render(state: GuestHomeState) {
        // Nothing is shown while loading, or when there is no view to hold the container.
        if (state.isLoading || view == null) return
        val shown = childFragmentManager.findFragmentById(R.id.guestHomeContainer)
        // For example, mode LANDING_PAGE while an OnboardingLandingPageFragment is shown gives
        // true.
        val isShowingMode = when (state.screenModel.screenMode) {
            GuestHomeScreenMode.SHOP_LANDING -> shown is ShopLandingFragment
            GuestHomeScreenMode.LANDING_PAGE -> shown is OnboardingLandingPageFragment
        }
        // When the right fragment is already shown, no replace happens unless refresh is set.
        // After a country change, the same LANDING_PAGE fragment is therefore replaced by a new
        // instance.
        if (isShowingMode && !state.refreshScreen) return
        val content = when (state.screenModel.screenMode) {
            GuestHomeScreenMode.SHOP_LANDING -> ShopLandingFragment.newInstance()
            GuestHomeScreenMode.LANDING_PAGE -> OnboardingLandingPageFragment.newInstance()
        }
        // Allowing state loss lets render commit even after state has been saved, at the cost of
        // the transaction possibly being lost on restore.
        childFragmentManager.beginTransaction()
            .replace(R.id.guestHomeContainer, content)
            .commitAllowingStateLoss()
        if (state.refreshScreen) {
            // The reset is posted so it runs after this render returns. Without it, refreshScreen
            // would stay true and every later render would replace the fragment again.
            view?.post { storeHolder.store.accept(GuestHomeEvent.Ui.SetRequiredRefreshScreen(false)) }
        }
    }

    companion object {
        fun newInstance() = GuestHomeFragment()
    }
}
