/*
 * Hands LifecycleAwareStoreHolder a function that builds the landing's store. The voucher code
 * from the arguments goes into the middleware, and the mapper's title goes into the initial
 * Loading state. A ComposeView draws LandingScreen from the store's state stream, and the screen's
 * callbacks go back to the store as events, which is why render does nothing.
 */
package com.zendemex.features.seasonalbox.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zendemex.features.seasonalbox.ui.mapper.LandingModelMapper
import com.zendemex.features.seasonalbox.ui.middleware.LandingMiddlewareDelegate
import com.zendemex.features.seasonalbox.ui.model.LandingCommand
import com.zendemex.features.seasonalbox.ui.model.LandingEvent
import com.zendemex.features.seasonalbox.ui.model.LandingModel
import com.zendemex.features.seasonalbox.ui.model.LandingState
import com.zendemex.features.seasonalbox.ui.reducer.LandingReducer
import com.zendemex.features.seasonalbox.ui.screen.LandingScreen
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The seasonal box landing: the products of the seasonal box that the voucher in its arguments opens.
 */
@AndroidEntryPoint(Fragment::class)
class LandingFragment : Hilt_LandingFragment(), TeaDelegate<LandingEvent, LandingState> {

    /**
     * A factory is needed because the voucher code is known only from the arguments at runtime.
     */
    @Inject
    lateinit var middlewareDelegateFactory: LandingMiddlewareDelegate.Factory

    @Inject
    lateinit var mapper: LandingModelMapper

    override val initEvent: LandingEvent = LandingEvent.Ui.Init

    /**
     * The holder gets createStore as a function, not a finished store. createStore reads the
     * arguments and the injected fields, and none of them are set while the fragment is being
     * constructed.
     */
    override val storeHolder: StoreHolder<LandingEvent, LandingState> = LifecycleAwareStoreHolder(lifecycle, ::createStore)

    private val screen = TeaScreen(delegate = this, lifecycle = lifecycle)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Seeded with currentState, so the first composition has a value before the stream
                // emits. Each later state recomposes the screen.
                val state by storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)
                // Back is delegated to the activity's dispatcher. A product button sends
                // TellMeMoreClicked with that product's handle.
                LandingScreen(
                    onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    tellMeMoreClick = { storeHolder.store.accept(LandingEvent.Ui.TellMeMoreClicked(it)) },
                    landingModel = state.landingDataState,
                )
            }
        }

    /** The Compose content collects the states itself. */
    override fun render(state: LandingState) {}

    /**
     * A missing argument gives an empty voucher code, which the middleware still sends to the
     * backend.
     */
    private fun createStore() = BaseStore<LandingEvent, LandingState, LandingCommand>(
        initialState = LandingState(LandingModel.Loading(mapper.toolbarTitle())),
        reducer = LandingReducer(),
        middlewareDelegate = middlewareDelegateFactory.create(requireArguments().getString(ARG_VOUCHER_CODE).orEmpty()),
    )

    companion object {
        private const val ARG_VOUCHER_CODE = "voucher_code"

        // The only place the argument is written; createStore reads it back with the same key.
        fun newInstance(voucherCode: String) = LandingFragment().apply {
            arguments = bundleOf(ARG_VOUCHER_CODE to voucherCode)
        }
    }
}
