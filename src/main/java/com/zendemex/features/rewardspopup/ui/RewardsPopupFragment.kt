/*
 * Shows a rewards popup as a bottom sheet whose content comes from a store. The fragment arguments
 * give the entry point and translation for the Init event. The reducer and middleware delegate are
 * injected into the store, and the Compose content draws the state's screen model. A confirm click
 * sets a navigation flag in state, and the sheet then acknowledges it, posts a true fragment
 * result and dismisses itself; cancelling posts false instead. The companion show method attaches
 * a result listener that calls the caller's callback only on a true result.
 */
package com.zendemex.features.rewardspopup.ui

import android.content.DialogInterface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.zendemex.features.rewardspopup.ui.middleware.RewardsPopupMiddlewareDelegate
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupCommand
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupEvent
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupEvent.Ui.Cancelled
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupEvent.Ui.ConfirmButtonClick
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupEvent.Ui.NavigatedToSharingPanel
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupState
import com.zendemex.features.rewardspopup.ui.screen.RewardsPopupScreen
import com.zendemex.route.HelloFriendsRewardsPopupRoute.CDPDiscountSchemeTranslation
import com.zendemex.route.screen.HelloFriendsScreen.EntryPointSource
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseComposeBottomSheetDialogFragment::class)
internal class RewardsPopupFragment :
    Hilt_RewardsPopupFragment(false),
    TeaDelegate<RewardsPopupEvent, RewardsPopupState> {

    /**
     * The safe cast gives null instead of throwing when the argument is missing or has another
     * type.
     */
    private val currentEntryPoint by lazy { arguments?.get("EntryPoint") as? EntryPointSource }
    private val currentTranslation by lazy { arguments?.get("Translation") as? CDPDiscountSchemeTranslation }

    /**
     * Falls back to EMPTY when the popup was shown without a usable entry point.
     */
    private val entryPointSource: EntryPointSource get() = currentEntryPoint ?: EntryPointSource.EMPTY

    @Inject
    lateinit var reducer: RewardsPopupReducer

    @Inject
    lateinit var middlewareDelegate: RewardsPopupMiddlewareDelegate

    /**
     * Each store starts from RewardsPopupState.EMPTY, and the holder calls this through a function
     * reference. Both lateinit fields must already be injected, or reading them throws.
     */
    fun createStore(): BaseStore<RewardsPopupEvent, RewardsPopupState, RewardsPopupCommand> {
        return BaseStore(RewardsPopupState.EMPTY, reducer, middlewareDelegate)
    }

    private val screen = TeaScreen<RewardsPopupEvent, RewardsPopupState>(this, lifecycle)

    /**
     * Lazy, so arguments are read on first use rather than at construction, when show has not yet
     * set them.
     */
    override val initEvent: RewardsPopupEvent by lazy {
        RewardsPopupEvent.Ui.Init(
            entryPointSource = entryPointSource,
            translation = currentTranslation
        )
    }
    override val storeHolder: StoreHolder<RewardsPopupEvent, RewardsPopupState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    /**
     * Nothing is drawn here, because BottomSheetContent draws from the observed state.
     */
    override fun render(state: RewardsPopupState) = Unit

    @Composable
    override fun BottomSheetContent() {
        val state by state()
        RewardsPopupScreen(
            screenModel = state.screenModel,
            onConfirmButtonClick = onConfirmButtonClick
        )

        // The reducer sets this flag on ConfirmButtonClick. The effect, keyed on a constant, runs
        // once while the block stays in composition.
        if (state.shouldNavigateToSharingPanel) {
            LaunchedEffect(true) {
                // Reporting navigation first clears the flag, so the block leaves composition and
                // the effect is not launched again.
                storeHolder.store.accept(NavigatedToSharingPanel)
                // A true result makes the listener in show call onDiscountSendClicked.
                setResult(true)
                dismiss()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // The reducer turns Cancelled into a Close analytics command, and the false result keeps
        // the caller's callback from running.
        storeHolder.store.accept(Cancelled)
        setResult(false)
        super.onCancel(dialog)
    }

    @Composable
    fun state(): State<RewardsPopupState> = storeHolder.store.states.subscribeAsState(initial = storeHolder.store.currentState)

    /**
     * Lazy, so every recomposition gets the same lambda instance.
     */
    private val onConfirmButtonClick: () -> Unit by lazy {
        { storeHolder.store.accept(ConfirmButtonClick) }
    }

    /**
     * The request key and extra name must match the ones the listener in show reads.
     */
    private fun setResult(isSheetLaunching: Boolean) {
        setFragmentResult(
            "REWARD_POPUP_REQUEST_KEY",
            bundleOf("EXTRA_RESULT" to isSheetLaunching)
        )
    }

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            entryPoint: EntryPointSource,
            translation: CDPDiscountSchemeTranslation?,
            onDiscountSendClicked: () -> Unit
        ) {
            RewardsPopupFragment().also {
                // Arguments are set before show, so the lazy properties find them when the
                // fragment reads them.
                it.arguments = bundleOf(
                    "EntryPoint" to entryPoint,
                    "Translation" to translation
                )
                it.show(fragmentManager, "RewardPopupFragment")

                // Listens on the manager, bound to this popup's lifecycle. The
                // listener clears itself after the first result, so onDiscountSendClicked runs at
                // most once per show.
                it.let { fragment ->
                    fragmentManager.setFragmentResultListener("REWARD_POPUP_REQUEST_KEY", fragment) { requestKey, result ->
                        if (result.getBoolean("EXTRA_RESULT")) {
                            // Bundle.getBoolean returns false for a missing key, so an absent
                            // extra also skips the callback.
                            onDiscountSendClicked.invoke()
                        }
                        fragmentManager.clearFragmentResultListener(requestKey)
                    }
                }
            }
        }
    }
}
