/*
 * Shows the add-on subscription drawer as a bottom sheet driven by a store. newInstance packs the
 * week, subscription, recipe, screen name and screen source into the arguments and shows the
 * fragment. Lazy properties read them back to build the init event and to answer the week and
 * source providers. Compose collects the store's states: Loading shows a spinner, and Loaded shows
 * the drawer, whose button sends Subscribe. Dismissed posts the saved action to the parent
 * fragment manager as a fragment result and then closes the sheet.
 */
package com.zendemex.features.food.addonssubscription.subscribe.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.features.food.addonssubscription.composable.PageLoading
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonsSubscriptionEvent
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonsSubscriptionState
import com.zendemex.features.food.addonssubscription.subscribe.ui.composable.SubscribeDrawerScreen
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.Store

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class SubscribeDrawerFragment :
    Hilt_SubscribeDrawerFragment(),
    WeekIdProvider,
    ScreenSourceProvider,
    TeaDelegate<AddonsSubscriptionEvent, AddonsSubscriptionState> {

    /**
     * A missing key reads as an empty string. If no arguments bundle was set at all,
     * requireArguments throws on first access.
     */
    private val recipeId: String by lazy {
        requireArguments().getString("recipe_id", "")
    }

    /**
     * week_id and subscription_id are joined into one WeekId, and each defaults to an empty string
     * when absent.
     */
    private val weekId: WeekId by lazy {
        requireArguments().getString("week_id", "").let { weekId ->
            val subscriptionId = requireArguments().getString("subscription_id", "")
            WeekId(weekId, subscriptionId)
        }
    }

    private val screenName: String by lazy {
        requireArguments().getString("screenName", "")
    }

    override fun weekId(): WeekId = weekId

    /**
     * The name is looked up on every call and must equal an enum constant's name exactly. A
     * missing key and a name with no matching constant both give UNKNOWN.
     */
    override fun screenSource(): ScreenSource {
        val screenSourceName = requireArguments().getString("SCREEN_SOURCE")
        return screenSourceName?.let {
            ScreenSource.values().find { source -> source.name == it }
        } ?: ScreenSource.UNKNOWN
    }

    private val screen: TeaScreen<AddonsSubscriptionEvent, AddonsSubscriptionState> =
        TeaScreen(delegate = this, lifecycle = lifecycle)

    /**
     * The holder gets its store through createStore, which returns the injected store. Injection
     * must therefore be done before the holder first asks for it.
     */
    override val storeHolder: StoreHolder<AddonsSubscriptionEvent, AddonsSubscriptionState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    /**
     * Each read builds a new Init event from the lazily read arguments.
     */
    override val initEvent: AddonsSubscriptionEvent
        get() = AddonsSubscriptionEvent.Ui.Init(weekId, recipeId, screenName)

    @Inject
    lateinit var debounceDelay: SelectionUIDebounceDelay

    @Inject
    lateinit var store: Store<AddonsSubscriptionEvent, AddonsSubscriptionState>

    fun createStore(): Store<AddonsSubscriptionEvent, AddonsSubscriptionState> {
        return store
    }

    @Composable
    override fun BottomSheetContent() {
        // currentState is the initial value, so the first composition has a state before the
        // states stream emits.
        val state by state()

        when (val currentState = state) {
            is AddonsSubscriptionState.Loading -> PageLoading()

            is AddonsSubscriptionState.Dismissed -> LaunchedEffect(true) {
                // The key true makes this effect run once while the Dismissed branch stays
                // composed. The result is set before dismiss, so the parent's listener gets the
                // action.
                parentFragmentManager.setFragmentResult(
                    "add_on_subscription_result_request_key",
                    bundleOf("add_on_subscription_result_key" to currentState.action)
                )
                dismiss()
            }

            is AddonsSubscriptionState.Loaded -> {
                // Keyed on isEnabled, so the effect runs again whenever it changes. While
                // isEnabled is false, the sheet is not cancelable.
                LaunchedEffect(currentState.subscribeDrawerUiModel.isEnabled) {
                    isCancelable = currentState.subscribeDrawerUiModel.isEnabled
                }
                // The click sends Subscribe through the holder's store, using quantities from the
                // Loaded state that this composition captured.
                SubscribeDrawerScreen(
                    model = currentState.subscribeDrawerUiModel,
                    onButtonClick = {
                        storeHolder.store.accept(
                            AddonsSubscriptionEvent.Ui.Subscribe(
                                recipeId,
                                weekId,
                                currentState.subscribeDrawerUiModel.item.quantityChosen,
                                currentState.subscribeDrawerUiModel.item.preSelectedQuantity,
                                screenName,
                            )
                        )
                    },
                    debounceDelay = debounceDelay
                )
            }
        }
    }

    @Composable
    private fun state(): State<AddonsSubscriptionState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    /**
     * BottomSheetContent draws the screen from the collected state, so this callback has nothing
     * to do.
     */
    override fun render(state: AddonsSubscriptionState) {
        // NOOP
    }

    companion object {
        fun newInstance(
            fragmentManager: FragmentManager,
            weekId: String,
            subscriptionId: String,
            recipeId: String,
            screenName: String,
            screenSource: String
        ) {
            val fragment = SubscribeDrawerFragment()
            fragment.arguments = bundleOf(
                "week_id" to weekId,
                "subscription_id" to subscriptionId,
                "recipe_id" to recipeId,
                "screenName" to screenName,
                "SCREEN_SOURCE" to screenSource
            )
            // The fragment is shown under a fixed tag.
            fragment.show(fragmentManager, "SubscribeFragment")
        }
    }
}
