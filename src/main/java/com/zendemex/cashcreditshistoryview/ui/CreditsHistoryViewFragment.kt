/*
 * Hosts the cash-credit history as a full-screen dialog fragment driven by a store. The store is
 * built from the injected reducer and middleware delegate and starts from HistoryViewState.EMPTY.
 * Compose renders its states, and the view sends Init once it exists, which starts loading and
 * tracking.
 */
package com.zendemex.cashcreditshistoryview.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendemex.cashcreditshistoryview.ui.mvi.HistoryViewMiddlewareDelegate
import com.zendemex.cashcreditshistoryview.ui.mvi.HistoryViewReducer
import com.zendemex.cashcreditshistoryview.ui.mvi.model.HistoryViewEvent
import com.zendemex.cashcreditshistoryview.ui.mvi.model.HistoryViewState
import com.zendemex.cashcreditshistoryview.ui.screen.TopUpHistoryView
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.ComposeTeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The customer's cash-credit history (credits, order debits and their reversals) as a full-screen
 * page over the screen that opened it; back closes it.
 */
@AndroidEntryPoint(DialogFragment::class)
class CreditsHistoryViewFragment : Hilt_CreditsHistoryViewFragment() {

    @Inject
    internal lateinit var reducer: HistoryViewReducer

    @Inject
    internal lateinit var middlewareDelegate: HistoryViewMiddlewareDelegate

    /**
     * The lambda reads the lateinit injected fields, so running it before Hilt injects them would
     * throw UninitializedPropertyAccessException.
     */
    private val storeHolder = LifecycleAwareStoreHolder(lifecycle) {
        BaseStore(HistoryViewState.EMPTY, reducer, middlewareDelegate)
    }

    /**
     * The screen is the bridge both ways: states() feeds Compose, and accept() sends events into
     * the store.
     */
    private val screen = ComposeTeaScreen(storeHolder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads its style when the dialog is created, so this must run in onCreate;
        // a theme without action bar makes the dialog fill the screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Delegating with by makes the content recompose whenever the store emits a new
                // state.
                val state by screen.states()
                // Back in the view dismisses this fragment.
                TopUpHistoryView(state = state, onBackPressed = ::dismiss)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Init makes the reducer issue LoadInitialData and Analytics.OpenScreen; until a result
        // arrives, the body stays on ContentState.Loading.
        screen.accept(HistoryViewEvent.Ui.Init)
    }

    companion object {
        /**
         * Tag under which the fragment manager holds the dialog.
         */
        private const val TAG = "CreditsHistoryViewFragment"

        fun show(fragmentManager: FragmentManager) {
            CreditsHistoryViewFragment().show(fragmentManager, TAG)
        }
    }
}
