/*
 * Shows the forgot-password screen as a Compose view backed by a TEA store, which a
 * LifecycleAwareStoreHolder builds through createStore from the injected reducer and middleware
 * delegate, starting at ForgotPasswordState.EMPTY. The composable reads the store's states and
 * turns reset clicks into OnForgotPassword events. Keyboard hiding and toasts run in render, the
 * TeaDelegate callback. The email passed to newInstance becomes the payload of the initial Init
 * event.
 */
package com.zendemex.features.forgotpassword.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zendemex.features.forgotpassword.ui.middleware.ForgotPasswordMiddlewareDelegate
import com.zendemex.features.forgotpassword.ui.model.ForgotPasswordCommand
import com.zendemex.features.forgotpassword.ui.model.ForgotPasswordEvent
import com.zendemex.features.forgotpassword.ui.model.ForgotPasswordState
import com.zendemex.features.forgotpassword.ui.reducer.ForgotPasswordReducer
import com.zendemex.features.forgotpassword.ui.screen.ForgotPasswordScreen
import com.zendemex.presentation.extensions.hideSoftInput
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class ForgotPasswordFragment :
    Hilt_ForgotPasswordFragment(),
    TeaDelegate<ForgotPasswordEvent,
        ForgotPasswordState> {

    @Inject
    lateinit var reducer: ForgotPasswordReducer

    @Inject
    lateinit var middlewareDelegate: ForgotPasswordMiddlewareDelegate
    private val screen: TeaScreen<ForgotPasswordEvent, ForgotPasswordState> = TeaScreen(
        delegate = this,
        lifecycle = lifecycle
    )

    override val storeHolder: StoreHolder<ForgotPasswordEvent, ForgotPasswordState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    /**
     * Reads the lateinit reducer and middlewareDelegate, so it may only run after injection; an
     * earlier call throws UninitializedPropertyAccessException.
     */
    fun createStore(): BaseStore<ForgotPasswordEvent, ForgotPasswordState, ForgotPasswordCommand> = BaseStore(
        initialState = ForgotPasswordState.EMPTY,
        reducer = reducer,
        middlewareDelegate = middlewareDelegate
    )

    @Composable
    fun state(): State<ForgotPasswordState> {
        // Seeding with currentState gives the first composition a real state before the states
        // stream emits.
        return storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)
    }

    override val initEvent: ForgotPasswordEvent.Ui.Init by lazy {
        val email = arguments?.getString(BUNDLE_EMAIL, "").orEmpty()

        ForgotPasswordEvent.Ui.Init(email)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val state = state()
                // A reset click forwards the value the screen passes as OnForgotPassword. The
                // discover action pops this screen through the activity's back dispatcher.
                ForgotPasswordScreen(
                    state = state.value,
                    onResetPasswordClicked = { storeHolder.store.accept(ForgotPasswordEvent.Ui.OnForgotPassword(it)) },
                    onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                )
            }
        }
    }

    override fun render(state: ForgotPasswordState) {
        if (state.shouldHideKeyboard) {
            hideSoftInput()
        }

        // An empty or whitespace-only message shows no toast. Any other text is shown every time
        // render sees it.
        if (state.resetPasswordMessage.isNotBlank()) {
            Toast.makeText(requireContext(), state.resetPasswordMessage, Toast.LENGTH_LONG).show()
        }
    }

    companion object {

        /**
         * The same key is written by newInstance and read by initEvent.
         */
        private const val BUNDLE_EMAIL = "BUNDLE_EMAIL"

        fun newInstance(email: String) = ForgotPasswordFragment().apply {
            arguments = bundleOf(BUNDLE_EMAIL to email)
        }
    }
}
