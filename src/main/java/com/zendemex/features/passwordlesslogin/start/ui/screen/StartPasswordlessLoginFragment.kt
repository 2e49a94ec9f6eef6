/*
 * Runs the first step of passwordless login as a Compose screen backed by a TEA store. The store
 * is built from the injected reducer and middleware delegate, and `LifecycleAwareStoreHolder`
 * holds it. Compose collects the store's state stream, and UI callbacks send events back into the
 * store. `render` reacts to one-shot flags by navigating and then sending an internal
 * acknowledgement event. The email and an optional redirect URL travel in the fragment arguments
 * that `newInstance` sets.
 */
package com.zendemex.features.passwordlesslogin.start.ui.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zendemex.features.passwordlesslogin.start.ui.StartPasswordlessLoginNavigationIntents
import com.zendemex.features.passwordlesslogin.start.ui.StartPasswordlessLoginNavigator
import com.zendemex.features.passwordlesslogin.start.ui.middleware.StartPasswordlessLoginMiddlewareDelegate
import com.zendemex.features.passwordlesslogin.start.ui.model.StartPasswordlessLoginCommand
import com.zendemex.features.passwordlesslogin.start.ui.model.StartPasswordlessLoginEvent
import com.zendemex.features.passwordlesslogin.start.ui.model.StartPasswordlessLoginState
import com.zendemex.features.passwordlesslogin.start.ui.reducer.StartPasswordlessLoginReducer
import com.zendemex.presentation.extensions.hideSoftInput
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class StartPasswordlessLoginFragment :
    Hilt_StartPasswordlessLoginFragment(),
    TeaDelegate<StartPasswordlessLoginEvent, StartPasswordlessLoginState> {

    /**
     * `createStore` reads both injected fields. Reading a lateinit property before it is assigned
     * throws, so they must be set before the store is created.
     */
    @Inject
    lateinit var reducer: StartPasswordlessLoginReducer

    @Inject
    lateinit var middlewareDelegate: StartPasswordlessLoginMiddlewareDelegate

    private val screen = TeaScreen(
        delegate = this,
        lifecycle = lifecycle
    )

    override val initEvent: StartPasswordlessLoginEvent = StartPasswordlessLoginEvent.Ui.Init

    /**
     * Passing a lambda instead of a store delays `createStore`, so the injected fields are not
     * read while the fragment is being constructed.
     */
    override val storeHolder: StoreHolder<StartPasswordlessLoginEvent, StartPasswordlessLoginState> = LifecycleAwareStoreHolder(
        lifecycle = lifecycle,
        storeFactory = { createStore() }
    )

    /**
     * Assigned in `onCreate`. `render` uses it, so `render` must not navigate before `onCreate`
     * has run.
     */
    private lateinit var navigator: StartPasswordlessLoginNavigator

    fun createStore(): BaseStore<StartPasswordlessLoginEvent, StartPasswordlessLoginState, StartPasswordlessLoginCommand> {
        return BaseStore(
            initialState = StartPasswordlessLoginState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate
        )
    }

    override fun render(state: StartPasswordlessLoginState) {
        // Each navigation is followed by an acknowledgement event so the flag can be reset. If the
        // flag stayed true, every later `render` would navigate again.
        if (state.openRequestConfirmationSent) {
            navigator.navigate(StartPasswordlessLoginNavigationIntents.OpenConfirmationScreen(state.email))
            storeHolder.store.accept(StartPasswordlessLoginEvent.Internal.RequestConfirmationSentOpened)
        }

        if (state.openLoginRequestError) {
            navigator.navigate(StartPasswordlessLoginNavigationIntents.OpenErrorScreen())
            storeHolder.store.accept(StartPasswordlessLoginEvent.Internal.LoginRequestErrorOpened)
        }

        // Closes the keyboard while a request is loading.
        if (state.showLoading) {
            hideSoftInput()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigator = StartPasswordlessLoginNavigator(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            setContent {
                // Collecting the store as Compose `State` makes the screen recompose whenever a
                // new state is emitted.
                val state = state()
                StartPasswordlessLoginScreen(
                    state = state.value,
                    onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    onGetLinkButtonClicked = { email ->
                        storeHolder.store.accept(
                            StartPasswordlessLoginEvent.Ui.GetLinkClicked(
                                email,
                                arguments?.getString(REDIRECT_URL_ARG).orEmpty()
                            )
                        )
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing email falls back to an empty string, so `LoadInitialData` always receives a
        // non-null value.
        val email = arguments?.getString(BUNDLE_EMAIL_ARG) ?: ""
        storeHolder.store.accept(StartPasswordlessLoginEvent.Ui.LoadInitialData(email))
    }

    /**
     * Seeding `subscribeAsState` with `currentState` gives the first composition a real state
     * before the stream emits anything.
     */
    @Composable
    fun state(): State<StartPasswordlessLoginState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    companion object {
        private const val BUNDLE_EMAIL_ARG = "bundle_email"
        private const val REDIRECT_URL_ARG = "redirect_url"

        // Both values go into the arguments bundle. A null redirect URL is allowed and comes back
        // as null in the click handler.
        fun newInstance(email: String, redirectUrlAfterPasswordlessLogin: String?) =
            StartPasswordlessLoginFragment().apply {
                arguments = bundleOf(
                    BUNDLE_EMAIL_ARG to email,
                    REDIRECT_URL_ARG to redirectUrlAfterPasswordlessLogin
                )
            }
    }
}
