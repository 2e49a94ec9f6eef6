/*
 * Hosts the single-delivery screen. A Compose view draws the store's state, and the store is
 * created by a lifecycle-aware holder from the injected reducer and middleware. Arguments written
 * in newInstance are read back into the Init event. UI callbacks either send events to the store
 * or close the screen through the activity's fragment manager.
 */
package com.zendemex.singledelivery.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zendemex.route.deeplink.model.action.SingleDeliveryAction
import com.zendemex.single.week.api.SingleWeekComposableProvider
import com.zendemex.singledelivery.ui.middleware.SingleDeliveryMiddlewareDelegate
import com.zendemex.singledelivery.ui.model.SingleDeliveryCommand
import com.zendemex.singledelivery.ui.model.SingleDeliveryEvent
import com.zendemex.singledelivery.ui.model.SingleDeliveryState
import com.zendemex.singledelivery.ui.screen.SingleDeliveryContent
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.weekly.nav.bar.api.WeeklyNavBarComposableProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class SingleDeliveryFragment : Hilt_SingleDeliveryFragment(), TeaDelegate<SingleDeliveryEvent, SingleDeliveryState> {
    companion object {
        fun newInstance(weekId: String, deeplink: SingleDeliveryAction?): SingleDeliveryFragment {
            val fragment = SingleDeliveryFragment()
            val bundle = Bundle()
            // These keys must match the ones read in initEvent; a null deeplink is stored as null
            // and reads back as null.
            bundle.putString("week_id", weekId)
            bundle.putSerializable("deeplink_action", deeplink)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    internal lateinit var reducer: SingleDeliveryReducer

    @Inject
    internal lateinit var middlewareDelegate: SingleDeliveryMiddlewareDelegate

    @Inject
    lateinit var singleWeekComposableProvider: SingleWeekComposableProvider

    @Inject
    lateinit var weeklyNavBarComposableProvider: WeeklyNavBarComposableProvider

    private val screen = TeaScreen(this, this.lifecycle)

    /**
     * Lazy, so the arguments are read on first access, after newInstance has attached them. A
     * missing week id falls back to an empty string.
     */
    override val initEvent: SingleDeliveryEvent.Ui.Init by lazy {
        val weekId = arguments?.getString("week_id") ?: ""
        val deeplink = arguments?.let { args ->
            // The typed getSerializable overload is only available from API 33
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable("deeplink_action", SingleDeliveryAction::class.java)
            } else {
                // The untyped call plus a safe cast yields null when the value is missing or of
                // another type.
                args.getSerializable("deeplink_action") as? SingleDeliveryAction
            }
        }
        SingleDeliveryEvent.Ui.Init(weekId = weekId, deeplinkAction = deeplink)
    }

    /**
     * The holder gets a factory reference instead of a store. createStore reads the lateinit
     * reducer and middleware, so it must not run before Hilt has injected them.
     */
    override val storeHolder: StoreHolder<SingleDeliveryEvent, SingleDeliveryState> = LifecycleAwareStoreHolder(
        lifecycle = lifecycle,
        storeFactory = ::createStore
    )

    fun createStore(): BaseStore<SingleDeliveryEvent, SingleDeliveryState, SingleDeliveryCommand> {
        return BaseStore(
            initialState = SingleDeliveryState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate
        )
    }

    /**
     * Left empty because drawing happens in Compose, which reads states through state().
     */
    override fun render(state: SingleDeliveryState) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The delegated state recomposes the content each time the store emits a new state.
            val state by state()

            // Back first posts a result under single_closed_request_flag so a listener on the
            // activity's fragment manager learns the screen closed. It then pops the
            // SingleDeliveryScreen back-stack entry and every entry above it.
            SingleDeliveryContent(
                state = state,
                onBackPressed = {
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "single_closed_request_flag",
                        bundleOf("single_closed_flag" to true)
                    )

                    requireActivity().supportFragmentManager.popBackStack(
                        "SingleDeliveryScreen", FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                },
                onWeekUpdated = {
                    storeHolder.store.accept(SingleDeliveryEvent.Ui.WeekUpdated(it))
                },
                singleWeekComposableProvider = singleWeekComposableProvider,
                weeklyNavBarComposableProvider = weeklyNavBarComposableProvider
            )
        }
    }

    /**
     * Starts from currentState so the first frame has real state before states emits. The
     * subscription is disposed when the composable leaves composition.
     */
    @Composable
    fun state() =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)
}
