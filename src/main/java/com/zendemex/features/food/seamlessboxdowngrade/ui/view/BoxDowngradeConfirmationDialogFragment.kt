/*
 * Shows a bottom sheet asking the user to confirm a box downgrade for one week and subscription. A
 * lifecycle-aware holder builds a store from the injected reducer and middleware delegate. The
 * Compose screen renders the store's state and forwards button events into it. The companion show
 * function registers a one-shot result listener on the host fragment and then opens the dialog
 * with both ids as arguments.
 */
package com.zendemex.features.food.seamlessboxdowngrade.ui.view

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.zendemex.features.food.seamlessboxdowngrade.BoxDowngradeConfirmationDialogReducer
import com.zendemex.features.food.seamlessboxdowngrade.ui.middleware.BoxDowngradeConfirmationDialogMiddlewareDelegate
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogCommand
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogEvent
import com.zendemex.features.food.seamlessboxdowngrade.ui.model.BoxDowngradeConfirmationDialogState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.seamlessboxdowngrade.api.flag.SeamlessBoxDowngradeAutosaveStatePublisher
import com.zendemex.route.BoxDowngradeConfirmationDialogRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.ComposeTeaScreen
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class BoxDowngradeConfirmationDialogFragment : Hilt_BoxDowngradeConfirmationDialogFragment() {

    @Inject
    lateinit var middlewareDelegate: BoxDowngradeConfirmationDialogMiddlewareDelegate

    @Inject
    lateinit var reducer: BoxDowngradeConfirmationDialogReducer

    @Inject
    lateinit var seamlessBoxDowngradeStatePublisher: SeamlessBoxDowngradeAutosaveStatePublisher

    /**
     * The holder creates the store through createStore and ties it to the fragment lifecycle; the
     * screen reads states from this holder and sends events to it.
     */
    private val storeHolder =
        LifecycleAwareStoreHolder<Any, BoxDowngradeConfirmationDialogState>(lifecycle, ::createStore)
    private val screen = ComposeTeaScreen<Any, BoxDowngradeConfirmationDialogState>(storeHolder)

    /**
     * Built on first access from the two arguments set in show; if either is missing,
     * requireNotNull throws IllegalArgumentException.
     */
    private val weekId: WeekId by lazy {
        WeekId(
            requireNotNull(arguments?.getString(ARG_WEEK_ID)),
            requireNotNull(arguments?.getString(ARG_DATA)),
        )
    }

    @Composable
    override fun BottomSheetContent() {
        // Keyed on Unit, so it runs once when the content first enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) { this@BoxDowngradeConfirmationDialogFragment.setIsDismissible(false) }
        val state by screen.states()
        // Nothing is drawn while the store holds its initial EMPTY state, so the dialog appears
        // only once the reducer yields a different state.
        if (state != BoxDowngradeConfirmationDialogState.EMPTY) {
            BoxDowngradeConfirmationDialog(
                uiModel = state.uiModel,
                onSubmitButtonClicked = { onSubmitButtonClicked() },
                onAddMealsButtonClicked = { onAddMealsButtonClicked() },
                onDismissClicked = { dismiss() },
            )
        }
    }

    private fun onAddMealsButtonClicked() {
        screen.accept(BoxDowngradeConfirmationDialogEvent.Ui.OnPositiveButtonClicked(weekId))
        // The listener in show checks ARG_ADD_MEALS only when ARG_CONFIRMED is absent or false, so
        // this bundle routes to onAddMealClicked.
        setFragmentResult(TAG, bundleOf(ARG_ADD_MEALS to true))
        dismiss()
    }

    private fun onSubmitButtonClicked() {
        // The autosave publisher is set to false only on the confirm path, before the event and
        // the result; adding meals leaves it unchanged.
        seamlessBoxDowngradeStatePublisher.update(false)
        screen.accept(BoxDowngradeConfirmationDialogEvent.Ui.OnNegativeButtonClicked(weekId))
        setFragmentResult(TAG, bundleOf(ARG_CONFIRMED to true))
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Sent on every onStart, so the store receives Init again each time the dialog returns to
        // the started state.
        screen.accept(BoxDowngradeConfirmationDialogEvent.Ui.Init(weekId))
    }

    @VisibleForTesting
    internal fun createStore(): BaseStore<Any, BoxDowngradeConfirmationDialogState, BoxDowngradeConfirmationDialogCommand> = BaseStore(
        initialState = BoxDowngradeConfirmationDialogState.EMPTY,
        reducer = reducer,
        middlewareDelegate = middlewareDelegate,
    )

    companion object {
        private const val TAG = "DowngradeConfirmationDialog"
        private const val ARG_CONFIRMED = "ARG_CONFIRMED"
        private const val ARG_WEEK_ID = "WEEK_ID"
        private const val ARG_ADD_MEALS = "ARG_ADD_MEALS"
        private const val ARG_DATA = "ARG_DATA"

        fun show(
            fragmentManager: FragmentManager,
            route: BoxDowngradeConfirmationDialogRoute,
        ) {
            fragmentManager.setFragmentResultListener(
                onConfirmed = route.onConfirmed,
                onAddMealClicked = route.onAddMealClicked
            )
            BoxDowngradeConfirmationDialogFragment().apply {
                arguments = bundleOf(
                    ARG_WEEK_ID to route.weekId,
                    ARG_DATA to route.subscriptionId
                )
            }.show(fragmentManager, TAG)
        }

        private fun FragmentManager.setFragmentResultListener(
            onConfirmed: () -> Unit,
            onAddMealClicked: () -> Unit
        ) {
            // The listener attaches to the last fragment in the manager, using its view lifecycle.
            // If the manager holds no fragments, nothing is registered and this dialog's results
            // reach no callback.
            fragments.lastOrNull()?.let { fragment ->
                setFragmentResultListener(TAG, fragment.viewLifecycleOwner) { key, bundle ->
                    if (bundle.getBoolean(ARG_CONFIRMED)) {
                        onConfirmed()
                    } else if (bundle.getBoolean(ARG_ADD_MEALS)) {
                        onAddMealClicked()
                    }
                    // The listener removes itself after the first result, so a later show
                    // registers a fresh one. Closing through the dismiss action posts no result
                    // and leaves the listener registered.
                    clearFragmentResultListener(key)
                }
            }
        }
    }
}
