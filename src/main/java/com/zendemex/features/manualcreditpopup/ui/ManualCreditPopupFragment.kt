/*
 * Shows a manual-credit bottom sheet driven by a TEA store built from the injected reducer and
 * middleware delegate. The Compose content subscribes to the store's states and sends Ui events
 * back on clicks. Launch arguments are read lazily into the Init event and the click events. When
 * the state raises a navigation flag, a one-shot effect tells the store, posts a boolean fragment
 * result and dismisses the sheet; one of these paths also opens the credit-balance deeplink first.
 * show() builds the sheet and listens for that result, calling its callback only when the sheet
 * reported true.
 */
package com.zendemex.features.manualcreditpopup.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.zendemex.features.manualcreditpopup.ui.middleware.ManualCreditPopupMiddlewareDelegate
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditAction
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupCommand
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupEvent
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupEvent.Ui
import com.zendemex.features.manualcreditpopup.ui.model.ManualCreditPopupState
import com.zendemex.features.manualcreditpopup.ui.screen.ManualCreditPopupScreen
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.HelloFriendsManualCreditPopupRoute
import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.features.rewardspopup.ui.BaseComposeBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseComposeBottomSheetDialogFragment::class)
class ManualCreditPopupFragment :
    Hilt_ManualCreditPopupFragment(),
    TeaDelegate<ManualCreditPopupEvent, ManualCreditPopupState> {

    @Inject
    lateinit var middlewareDelegate: ManualCreditPopupMiddlewareDelegate

    @Inject
    lateinit var reducer: ManualCreditPopupReducer

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    private val screen: TeaScreen<ManualCreditPopupEvent, ManualCreditPopupState> =
        TeaScreen(this, lifecycle)

    /**
     * Every store starts from ManualCreditPopupState.EMPTY; the reducer and middleware are
     * lateinit, so this must not run before injection.
     */
    fun createStore(): BaseStore<ManualCreditPopupEvent, ManualCreditPopupState, ManualCreditPopupCommand> =
        BaseStore(ManualCreditPopupState.EMPTY, reducer, middlewareDelegate)

    override fun render(state: ManualCreditPopupState) {}

    /**
     * Lazy because show() assigns arguments only after the constructor has run. A missing or
     * differently typed value yields null, which entryPointSource turns into EMPTY.
     */
    private val currentEntryPoint: HelloFriendsScreen.EntryPointSource? by lazy {
        arguments?.get(
            ARG_ENTRY_POINT
        ) as? HelloFriendsScreen.EntryPointSource
    }
    /**
     * Unlike the entry point, the reward UUID and translation arguments are required: a missing
     * value makes the non-null cast throw on first access.
     */
    private val currentRewardUUID: String by lazy { arguments?.get(ARG_REWARD_UUID) as String }
    private val currentTranslation: HelloFriendsManualCreditPopupRoute.CDPDiscountSchemeTranslation by lazy {
        arguments?.get(
            ARG_TRANSLATION
        ) as HelloFriendsManualCreditPopupRoute.CDPDiscountSchemeTranslation
    }

    /**
     * Kept in a lazy property so every recomposition passes the same lambda instance to the
     * screen.
     */
    private val onPrimaryButtonClick: () -> Unit by lazy {
        {
            storeHolder.store.accept(
                Ui.PrimaryButtonClicked(
                    entryPointSource = entryPointSource,
                    rewardUUID = currentRewardUUID
                )
            )
        }
    }

    private val onSecondaryButtonClick: () -> Unit by lazy {
        {
            storeHolder.store.accept(Ui.SecondaryButtonClicked)
        }
    }

    /**
     * Built on first access from the lazily read arguments, so it can only be read once the
     * arguments bundle has been set.
     */
    override val initEvent: ManualCreditPopupEvent by lazy {
        Ui.Init(
            entryPointSource = entryPointSource,
            rewardUUID = currentRewardUUID,
            translation = currentTranslation
        )
    }

    /**
     * The factory is passed as a reference rather than called here, because the injected fields
     * are still unset while property initializers run.
     */
    override val storeHolder: StoreHolder<ManualCreditPopupEvent, ManualCreditPopupState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    @Composable
    override fun BottomSheetContent() {
        val state = state()

        ManualCreditPopupScreen(
            screenModel = state.value.screenModel,
            onPrimaryButtonClick = onPrimaryButtonClick,
            onSecondaryButtonClick = onSecondaryButtonClick
        )

        // The constant key makes the block run once while this branch stays in composition, not on
        // every recomposition.
        if (state.value.shouldNavigateToSharingPanel) {
            LaunchedEffect(true) {
                storeHolder.store.accept(Ui.NavigatedToSharingPanel)
                // The result is posted before dismiss() so the listener in show() still receives
                // it; a true value is what triggers onDiscountSendClicked.
                setResult(isSheetLaunching = true)
                dismiss()
            }
        }

        val secondaryButtonAction = state.value.screenModel.secondaryButtonAction
        // The is-check smart-casts the action so its deeplinkUrl can be read. With any other
        // secondary action, the flag alone opens nothing.
        if (state.value.shouldNavigateToCreditBalance && secondaryButtonAction is ManualCreditAction.CheckCreditBalance) {
            LaunchedEffect(true) {
                storeHolder.store.accept(Ui.NavigatedToCreditBalance)
                // Reports false, so opening the credit balance never triggers the caller's
                // discount callback.
                setResult(isSheetLaunching = false)
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(secondaryButtonAction.deeplinkUrl)
                    )
                )
                dismiss()
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Runs for back-press or outside-touch cancellation, not for the programmatic dismiss()
        // calls above. The caller therefore receives false here.
        storeHolder.store.accept(Ui.Cancelled)
        setResult(isSheetLaunching = false)
        super.onCancel(dialog)
    }

    private fun setResult(isSheetLaunching: Boolean) {
        setFragmentResult(MANUAL_CREDIT_REQUEST_KEY, bundleOf(EXTRA_RESULT to isSheetLaunching))
    }

    @Composable
    fun state(): State<ManualCreditPopupState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    private val entryPointSource: HelloFriendsScreen.EntryPointSource get() =
        currentEntryPoint ?: HelloFriendsScreen.EntryPointSource.EMPTY

    companion object {
        private const val TAG = "ManualCreditPopupFragment"
        private const val MANUAL_CREDIT_REQUEST_KEY = "MANUAL_CREDIT_REQUEST_KEY"
        private const val ARG_ENTRY_POINT = "EntryPoint"
        private const val ARG_REWARD_UUID = "RewardUUID"
        private const val ARG_TRANSLATION = "Translation"
        private const val EXTRA_RESULT = "EXTRA_RESULT"

        fun show(
            fragmentManager: FragmentManager,
            entryPoint: HelloFriendsScreen.EntryPointSource,
            rewardUUID: String,
            translation: HelloFriendsManualCreditPopupRoute.CDPDiscountSchemeTranslation,
            onDiscountSendClicked: () -> Unit
        ) {
            // The result listener is bound to the popup's own lifecycle, since show() only
            // schedules the transaction and the popup is not yet in fragmentManager.fragments.
            val popup = ManualCreditPopupFragment()
                .apply {
                    arguments = bundleOf(
                        ARG_ENTRY_POINT to entryPoint,
                        ARG_REWARD_UUID to rewardUUID,
                        ARG_TRANSLATION to translation
                    )
                }
            popup.show(fragmentManager, TAG)

            // The listener is removed again after the first result is delivered
            popup.let { fragment ->
                fragmentManager.setFragmentResultListener(
                    MANUAL_CREDIT_REQUEST_KEY,
                    fragment
                ) { requestKey, bundle ->
                    val isInviteSheet = bundle.getBoolean(EXTRA_RESULT)
                    // getBoolean returns false when the key is missing, so only an explicit true
                    // from the sharing-panel path calls back.
                    if (isInviteSheet) {
                        onDiscountSendClicked()
                    }
                    fragmentManager.clearFragmentResultListener(requestKey)
                }
            }
        }
    }
}
