/*
 * Shows a bottom sheet that lets the user either skip or unsubscribe a recipe for one week of a
 * subscription. newInstance puts the week, subscription, recipe, screen name and source into the
 * fragment arguments and shows the sheet, and the lazy properties read them back later. The
 * injected store is handed to a lifecycle-aware holder through createStore, and initEvent sends
 * Init with the same ids. BottomSheetContent turns the store's states into Compose state and
 * renders a loader, the choice screen, or, once dismissed, posts the result and closes.
 */
package com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.features.food.addonssubscription.composable.PageLoading
import com.zendemex.features.food.addonssubscription.setResult
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model.SkipOrUnsubscribeEvent
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model.SkipOrUnsubscribeState
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.screen.SkipOrUnsubscribeScreen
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
class SkipOrUnsubscribeFragment :
    Hilt_SkipOrUnsubscribeFragment(), TeaDelegate<SkipOrUnsubscribeEvent, SkipOrUnsubscribeState>,
    ScreenSourceProvider,
    WeekIdProvider {
    @Inject
    lateinit var debounceDelay: SelectionUIDebounceDelay

    @Inject
    lateinit var store: Store<SkipOrUnsubscribeEvent, SkipOrUnsubscribeState>

    private val screen = TeaScreen(this, this.lifecycle)

    /**
     * Looks up the enum constant whose name equals the argument, so a missing argument or an
     * unknown name such as "FOO" falls back to UNKNOWN.
     */
    override fun screenSource(): ScreenSource =
        requireArguments().getString("SCREEN_SOURCE")
            ?.let { screenSource -> ScreenSource.values().find { x -> x.name == screenSource } }
            ?: ScreenSource.UNKNOWN

    /**
     * The holder gets createStore as its factory, which returns the injected lateinit store, so
     * injection must have happened before the holder calls it.
     */
    override val storeHolder: StoreHolder<SkipOrUnsubscribeEvent, SkipOrUnsubscribeState> =
        LifecycleAwareStoreHolder(this.lifecycle, ::createStore)
    override fun weekId(): WeekId = weekId

    /**
     * Missing week or subscription arguments become empty strings instead of failing.
     */
    private val weekId: WeekId by lazy {
        WeekId(
            requireArguments().getString("week_id", ""),
            requireArguments().getString("subscription_id", ""),
        )
    }

    private val recipeId: String by lazy {
        requireArguments().getString("recipe_id", "")
    }

    private val screenName: String by lazy {
        requireArguments().getString("screenName", "")
    }

    override fun render(state: SkipOrUnsubscribeState) {
      /* nothing to do since we not using  views */
    }

    /**
     * Init and both click events carry the same weekId, recipeId and screenName, so every event
     * the store receives refers to the same recipe and week.
     */
    override val initEvent: SkipOrUnsubscribeEvent
        get() = SkipOrUnsubscribeEvent.Ui.Init(weekId, recipeId, screenName)
    fun createStore(): Store<SkipOrUnsubscribeEvent, SkipOrUnsubscribeState> {
        return store
    }

    @Composable
    override fun BottomSheetContent() {
        // Re-evaluated on each recomposition, so a new state from the store switches the branch.
        when (val state = state().value) {
            SkipOrUnsubscribeState.Loading -> PageLoading()
            is SkipOrUnsubscribeState.Loaded -> {
                // Keyed on isEnabled, so the effect runs again only when that flag changes; while
                // it is false, the sheet cannot be cancelled by back press or an outside tap.
                LaunchedEffect(state.skipOrUnsubscribeUiModel.isEnabled) {
                    isCancelable = state.skipOrUnsubscribeUiModel.isEnabled
                }
                SkipOrUnsubscribeScreen(
                    uiModel = state.skipOrUnsubscribeUiModel,
                    debounceDelay = debounceDelay,
                    onSkipButtonClick = {
                        storeHolder.store.accept(SkipOrUnsubscribeEvent.Ui.SkipButtonClick(weekId, recipeId, screenName))
                    },
                    onUnsubscribe = {
                        storeHolder.store.accept(SkipOrUnsubscribeEvent.Ui.UnsubscribeButtonClick(weekId, recipeId, screenName))
                    },
                )
            }
            is SkipOrUnsubscribeState.Dismissed -> {
                // The constant key makes this run once on entering Dismissed, and the result is
                // posted before dismiss; a null action closes the sheet without any result.
                LaunchedEffect(true) {
                    state.action?.let { setResult(it) }
                    dismiss()
                }
            }
        }
    }

    @Composable
    private fun state(): State<SkipOrUnsubscribeState> {
        // Seeding with currentState gives the first frame a value before the observable emits
        // anything.
        return storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)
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
            // The fragment is shown under the tag "SubscribeFragment" in the given
            // FragmentManager.
            SkipOrUnsubscribeFragment().apply {
                arguments = bundleOf(
                    "week_id" to weekId,
                    "subscription_id" to subscriptionId,
                    "recipe_id" to recipeId,
                    "screenName" to screenName,
                    "SCREEN_SOURCE" to screenSource
                )
            }
                .show(fragmentManager, "SubscribeFragment")
        }
    }
}
