/*
 * Hosts the error screen as a Compose view backed by a TEA store built from the injected reducer
 * and middleware delegate. Store states are collected into Compose state, and the request-new-link
 * button feeds a Ui event back into the store. Navigation happens only in render: once a state
 * arrives with isLoading set, the fragment pops itself off the parent back stack and returns to
 * the screen beneath it. createStore reads the lateinit injected fields, so it must not run before
 * Hilt has injected them.
 */
package com.zendemex.features.passwordlesslogin.error.ui.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.zendemex.features.passwordlesslogin.error.ui.middleware.PasswordlessLoginErrorMiddlewareDelegate
import com.zendemex.features.passwordlesslogin.error.ui.model.PasswordlessLoginErrorCommand
import com.zendemex.features.passwordlesslogin.error.ui.model.PasswordlessLoginErrorEvent
import com.zendemex.features.passwordlesslogin.error.ui.model.PasswordlessLoginErrorState
import com.zendemex.features.passwordlesslogin.error.ui.reducer.PasswordlessLoginErrorReducer
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shown when a magic link could not be requested: explains it and goes back to request a new one.
 */
@AndroidEntryPoint(Fragment::class)
class PasswordlessLoginErrorFragment :
    Hilt_PasswordlessLoginErrorFragment(),
    TeaDelegate<PasswordlessLoginErrorEvent, PasswordlessLoginErrorState> {

    /**
     * Set by Hilt when the fragment is injected and read only by createStore.
     */
    @Inject
    lateinit var reducer: PasswordlessLoginErrorReducer

    @Inject
    lateinit var middlewareDelegate: PasswordlessLoginErrorMiddlewareDelegate

    private val screen = TeaScreen(this, lifecycle)

    /**
     * Handed to the TEA machinery as this screen's first event.
     */
    override val initEvent: PasswordlessLoginErrorEvent = PasswordlessLoginErrorEvent.Ui.Init

    /**
     * The holder receives a function reference instead of a store, so createStore runs only when
     * the holder asks for it, not while the fragment is being constructed and its injected fields
     * are still unset.
     */
    override val storeHolder: StoreHolder<PasswordlessLoginErrorEvent, PasswordlessLoginErrorState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    /**
     * Starts from the default state, which is not loading and has blank texts.
     */
    private fun createStore(): BaseStore<PasswordlessLoginErrorEvent, PasswordlessLoginErrorState, PasswordlessLoginErrorCommand> =
        BaseStore(PasswordlessLoginErrorState(), reducer, middlewareDelegate)

    /**
     * Seeding with currentState means the first frame already shows the latest texts instead of
     * waiting for the stream's next emission.
     */
    @Composable
    private fun state(): State<PasswordlessLoginErrorState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Reading the state inside setContent makes the column recompose whenever the
                // store emits new content.
                val content = state().value.content
                MaterialTheme {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        Text(content.title, style = MaterialTheme.typography.headlineSmall)
                        Text(content.message)
                        // The click only sends an event; leaving the screen happens in render once
                        // the resulting state arrives.
                        Button(
                            onClick = {
                                storeHolder.store.accept(PasswordlessLoginErrorEvent.Ui.OnRequestNewLinkClicked)
                            },
                            modifier = Modifier.fillMaxWidth(),
                        ) { Text(content.requestNewLinkButtonText) }
                    }
                }
            }
        }

    /**
     * Asking for a new link goes back to the passwordless sign-in screen, which requests it.
     */
    override fun render(state: PasswordlessLoginErrorState) {
        // isLoading serves as the go-back signal here; the pop is skipped when the fragment is
        // detached or after the manager has saved its state, because a back stack change at that
        // point would throw.
        if (state.isLoading && isAdded && !parentFragmentManager.isStateSaved) {
            // Pops the top back stack entry, which is this screen when it was shown with
            // addToBackStack, as both navigators in this feature do.
            parentFragmentManager.popBackStack()
        }
    }
}
