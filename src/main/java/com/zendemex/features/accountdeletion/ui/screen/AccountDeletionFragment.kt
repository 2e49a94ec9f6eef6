/*
 * Shows the account-deletion flow as a bottom sheet whose state comes from a store built from the
 * injected reducer and middleware delegate. The Compose content subscribes to the store's state
 * stream, renders the two-step screen and whichever dialog the state selects, and turns each user
 * action into an event sent to the store. Navigation to the cancellation route and the error toast
 * are driven by state fields through keyed effects, and the toast effect sends DismissLogoutError
 * back to the store after showing. The customer id arrives through the arguments bundle written by
 * show and seeds the init event.
 */
package com.zendemex.features.accountdeletion.ui.screen

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.features.accountdeletion.ui.AccountDeletionReducer
import com.zendemex.features.accountdeletion.ui.composable.AccountDeletedDialog
import com.zendemex.features.accountdeletion.ui.composable.ConfirmAccountDeletionDialog
import com.zendemex.features.accountdeletion.ui.middleware.AccountDeletionMiddlewareDelegate
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionEvent
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionState
import com.zendemex.features.accountdeletion.ui.model.DialogUiModel
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.CancellationRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class AccountDeletionFragment :
    Hilt_AccountDeletionFragment(),
    TeaDelegate<AccountDeletionEvent, AccountDeletionState> {

    @Inject
    internal lateinit var middlewareDelegate: AccountDeletionMiddlewareDelegate

    @Inject
    internal lateinit var reducer: AccountDeletionReducer

    @Inject
    internal lateinit var routeCoordinator: RouteCoordinator

    /**
     * Lazy because requireArguments throws until arguments are attached; a missing key falls back
     * to the default, though show always writes it.
     */
    private val customerId: String by lazy { requireArguments().getString("customerId", "") }

    private val screen = TeaScreen<AccountDeletionEvent, AccountDeletionState>(this, lifecycle)

    /**
     * Lazy so customerId is read only when the init event is first requested, after the arguments
     * exist.
     */
    override val initEvent: AccountDeletionEvent by lazy {
        AccountDeletionEvent.Ui.Init(
            customerId = customerId
        )
    }
    /**
     * createStore reads the injected lateinit reducer and middleware delegate, so the store must
     * not be built before Hilt injection has run.
     */
    override val storeHolder: StoreHolder<AccountDeletionEvent, AccountDeletionState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    companion object {
        // The tag passed to show identifies this sheet in the given fragment manager.
        fun show(fragmentManager: FragmentManager, customerId: String) {
            val fragment = AccountDeletionFragment().apply {
                arguments = bundleOf("customerId" to customerId)
            }
            fragment.show(fragmentManager, "AccountDeletionFragment")
        }
    }

    /**
     * currentState is the initial value, so the first composition has a state before the stream
     * emits anything.
     */
    @Composable
    fun state(): State<AccountDeletionState> = storeHolder.store.states.subscribeAsState(
        storeHolder.store.currentState
    )

    @Composable
    override fun BottomSheetContent() {

        val context = LocalContext.current
        val state = state()
        AccountDeletionScreen(
            uiModel = state.value.uiModel,
            onCancelSubscriptionClicked = {
                storeHolder.store.accept(AccountDeletionEvent.Ui.CancelSubscriptionButtonClicked)
            },
            onRequestDeletionClicked = {
                storeHolder.store.accept(AccountDeletionEvent.Ui.RequestDeleteAccountClicked)
            }
        )

        // Keyed on the flag, so the block reruns only when it changes; after requesting the
        // cancellation route the sheet dismisses itself.
        LaunchedEffect(state.value.openCancellationFlow) {
            if (state.value.openCancellationFlow) {
                routeCoordinator.navigateTo(
                    CancellationRoute(subscriptionId = state.value.subscriptionId)
                )
                dismiss()
            }
        }

        // An empty message means no error. After the toast, DismissLogoutError goes to the store;
        // because the effect is keyed on the text, an identical message only shows again if the
        // state changes in between.
        LaunchedEffect(state.value.toastErrorMessage) {
            if (state.value.toastErrorMessage.isNotEmpty()) {
                Toast.makeText(context, state.value.toastErrorMessage, Toast.LENGTH_SHORT).show()
                storeHolder.store.accept(AccountDeletionEvent.Ui.DismissLogoutError)
            }
        }

        // At most one dialog is shown at a time, chosen by dialogUiModel; None renders nothing.
        when (val dialogUiModel = state.value.dialogUiModel) {
            is DialogUiModel.ConfirmAccountDeletion -> {
                ConfirmAccountDeletionDialog(
                    title = dialogUiModel.title,
                    message = dialogUiModel.subtitle,
                    buttonText = dialogUiModel.buttonText,
                    onClick = {
                        storeHolder.store.accept(
                            AccountDeletionEvent.Ui.RequestAccountDeletionConfirmationClick
                        )
                    },
                    onDismissClick = {
                        storeHolder.store.accept(
                            AccountDeletionEvent.Ui.DismissDeleteAccountConfirmationDialog
                        )
                    }
                )
            }

            is DialogUiModel.AccountDeleted -> {
                // In the success case, the dialog's button sends RequestLogOut instead of just
                // closing the dialog.
                AccountDeletedDialog(
                    title = dialogUiModel.title,
                    message = dialogUiModel.subtitle,
                    buttonText = dialogUiModel.buttonText,
                    onClick = {
                        storeHolder.store.accept(AccountDeletionEvent.Ui.RequestLogOut)
                    },
                    testTag = "account_deleted_log_out_dialog_tag"
                )
            }

            is DialogUiModel.FirstStepIncomplete,
            is DialogUiModel.AccountDeletedFailed -> {
                // Both failure cases reuse the same dialog composable with an error test tag, and
                // its button only sends DismissDialog.
                AccountDeletedDialog(
                    title = dialogUiModel.title,
                    message = dialogUiModel.subtitle,
                    buttonText = dialogUiModel.buttonText,
                    onClick = {
                        storeHolder.store.accept(AccountDeletionEvent.Ui.DismissDialog)
                    },
                    testTag = "account_deleted_error_dialog_tag",
                )
            }

            DialogUiModel.None -> Unit
        }
    }

    /**
     * Starts from AccountDeletionState.EMPTY; the customer id enters later through the Init event.
     */
    internal fun createStore(): BaseStore<AccountDeletionEvent, AccountDeletionState, AccountDeletionCommand> {
        return BaseStore(
            initialState = AccountDeletionState.EMPTY,
            reducer = reducer,
            middlewareDelegate = middlewareDelegate
        )
    }

    /**
     * Left empty because the Compose content reads the store's state directly through state().
     */
    override fun render(state: AccountDeletionState) {}
}
