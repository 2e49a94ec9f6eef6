/*
 * Hosts the beta program screen on an Android activity and wires it to a TEA store. The store is
 * built from an injected reducer and middleware delegate, starting from the EMPTY state. Compose
 * observes the store's state stream, and UI callbacks are turned into Ui events sent to the store.
 * A state flag launches the live chat, and the sign-out callback opens a bottom sheet fragment.
 */
package com.zendemex.features.betaprogram.ui.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import com.zendemex.features.betaprogram.ui.BetaProgramReducer
import com.zendemex.features.betaprogram.ui.middleware.BetaProgramMiddlewareDelegate
import com.zendemex.features.betaprogram.ui.model.BetaProgramCommand
import com.zendemex.features.betaprogram.ui.model.BetaProgramEvent
import com.zendemex.features.betaprogram.ui.model.BetaProgramState
import com.zendemex.features.betaprogram.ui.screen.signOut.BetaProgramSignOutFragment
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class BetaProgramActivity : Hilt_BetaProgramActivity(), TeaDelegate<BetaProgramEvent, BetaProgramState> {

    private val screen = TeaScreen(this, lifecycle)
    override val initEvent: BetaProgramEvent = BetaProgramEvent.Ui.Init
    /**
     * The holder is given createStore as a factory. createStore reads lateinit fields that Hilt
     * injects, so the factory must not run before injection has happened.
     */
    override val storeHolder: StoreHolder<BetaProgramEvent, BetaProgramState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    @Inject
    internal lateinit var middlewareDelegate: BetaProgramMiddlewareDelegate

    @Inject
    internal lateinit var reducer: BetaProgramReducer

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Each call builds a new store from EMPTY. The holder decides when the store is created and
     * how long it is kept.
     */
    fun createStore(): BaseStore<BetaProgramEvent, BetaProgramState, BetaProgramCommand> = BaseStore(
        initialState = BetaProgramState.EMPTY,
        reducer = reducer,
        middlewareDelegate = middlewareDelegate,
    )

    /**
     * The store's currentState is used as the starting value, so the first composition has a state
     * before the states observable emits.
     */
    @Composable
    fun state(): State<BetaProgramState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val state by state()
            // The counter only feeds the LaunchedEffect key below. remember keeps it across
            // recompositions but not across activity recreation.
            var joinClicks by remember { mutableStateOf(0) }

            BetaProgramScreen(
                uiModel = state.uiModel,
                onBackPressed = {
                    onBackPressedDispatcher.onBackPressed()
                },
                onToggleChange = { isOptedIn ->
                    storeHolder.store.accept(BetaProgramEvent.Ui.UpdateBetaProgramStatus(isOptedIn))
                },
                onJoinBetaButtonPressed = {
                    joinClicks++
                    storeHolder.store.accept(BetaProgramEvent.Ui.JoinBetaProgramClicked(true))
                },
                onBetaSignOff = {
                    BetaProgramSignOutFragment.show(supportFragmentManager)
                },
            )

            // Keyed on the flag and the join tap count, the effect restarts when navigate
            // changes or the button is tapped again, and the chat launches only on a true value.
            LaunchedEffect(state.navigate, joinClicks) {
                if (state.navigate) {
                    // The launcher is built with the application context, while launch gets the
                    // activity itself as its context.
                    LiveChatLauncher(applicationContext, LauncherConfiguration.refreshingToken)
                        .launch(
                            onAuthenticationFailed = {},
                            onRequestAuthentication = {},
                            context = this@BetaProgramActivity,
                        )
                }
            }
        }
    }

    /**
     * Rendering is left empty because the Compose content reads store state through state().
     */
    override fun render(state: BetaProgramState) = Unit

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun newIntent(context: Context): Intent = Intent(context, BetaProgramActivity::class.java)
    }
}
