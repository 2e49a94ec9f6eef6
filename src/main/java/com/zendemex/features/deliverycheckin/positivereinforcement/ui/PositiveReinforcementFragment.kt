/*
 * Hosts the positive reinforcement feedback bottom sheet as a Hilt-injected fragment backed by a
 * TEA-style store. The store starts from an Init event read from the fragment arguments. The
 * Compose content reads the store's state stream and turns user actions into Ui events. A cancel
 * of the dialog sends Dismiss before the normal cancel handling runs.
 */
package com.zendemex.features.deliverycheckin.positivereinforcement.ui

import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import android.content.DialogInterface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import com.zendemex.design.component.bottomsheet.AnimationConfiguration
import com.zendemex.design.component.bottomsheet.AnimationTiming
import com.zendemex.design.component.bottomsheet.AnimationType
import com.zendemex.features.deliverycheckin.R
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.middleware.PositiveReinforcementMiddlewareDelegate
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementCommand
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementEvent
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.model.PositiveReinforcementState
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.screen.PositiveReinforcementScreen
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class PositiveReinforcementFragment :
    Hilt_PositiveReinforcementFragment(),
    TeaDelegate<PositiveReinforcementEvent, PositiveReinforcementState> {

    @Inject
    lateinit var middlewareDelegate: PositiveReinforcementMiddlewareDelegate

    @Inject
    lateinit var reducer: PositiveReinforcementReducer

    private val screen = TeaScreen(this, lifecycle)

    /**
     * Built on first access, so the arguments are read only once the fragment has them;
     * requireArguments throws IllegalStateException if none were set.
     */
    override val initEvent: PositiveReinforcementEvent by lazy {
        // This value is not null-checked, so a missing key gives the Init event a null id.
        val deliveryDateId = requireArguments().getString(ARG_DELIVERY_DATE_ID_KEY)
        // A missing access flow throws NullPointerException here; newInstance always supplies one.
        val accessFlow = requireArguments().getString(ARG_DELIVERY_CHECK_IN_ACCESS_FLOW)!!

        PositiveReinforcementEvent.Ui.Init(
            deliveryDateId = deliveryDateId,
            accessFlow = accessFlow
        )
    }

    /**
     * The lambda defers createStore. Calling it during construction would read the lateinit
     * reducer and middleware before Hilt injects them and throw
     * UninitializedPropertyAccessException.
     */
    override val storeHolder: StoreHolder<PositiveReinforcementEvent, PositiveReinforcementState> = LifecycleAwareStoreHolder(
        lifecycle,
        { createStore() }
    )

    override fun getTheme(): Int = R.style.DeliveryCheckInFollowUpStyle

    /**
     * Each call builds a fresh store that starts from EMPTY.
     */
    fun createStore(): BaseStore<PositiveReinforcementEvent, PositiveReinforcementState, PositiveReinforcementCommand> = BaseStore(
        PositiveReinforcementState.EMPTY,
        reducer,
        middlewareDelegate
    )


    override fun onCancel(dialog: DialogInterface) {
        // Dismiss is sent before the superclass handles the cancel, so the reducer can log it with
        // the state the store still holds.
        storeHolder.store.accept(PositiveReinforcementEvent.Ui.Dismiss)
        super.onCancel(dialog)
    }

    protected override val bottomSheetAnimationConfiguration: AnimationConfiguration =
        AnimationConfiguration(
            animationType = AnimationType.NO_ANIMATION,
            timing = AnimationTiming.SM
        )

    @Composable
    override fun BottomSheetContent() {
        // The feedback callback forwards the selected options and extra text unchanged as a
        // SendFeedback event. Closing calls dismiss directly and does not send anything to the
        // store.
        PositiveReinforcementScreen(
            state = state().value,
            onSendFeedBackClick = { selectedFeedbackOptions, extraInfo ->
                storeHolder.store.accept(
                    PositiveReinforcementEvent.Ui.SendFeedback(
                        selectedFeedbackOptions,
                        extraInfo
                    )
                )
            },
            onClose = { dismiss() }
        )
    }

    /**
     * Seeding with currentState gives the first composition a value before the stream emits.
     */
    @Composable
    fun state(): State<PositiveReinforcementState> =
        storeHolder.store.states.subscribeAsState(initial = storeHolder.store.currentState)

    /**
     * Left empty because the Compose content observes state itself.
     */
    override fun render(state: PositiveReinforcementState) = Unit

    companion object {
        private const val ARG_DELIVERY_DATE_ID_KEY = "ARG_DELIVERY_DATE_ID_KEY"
        private const val ARG_DELIVERY_CHECK_IN_ACCESS_FLOW = "ARG_DELIVERY_CHECK_IN_ACCESS_FLOW"

        /**
         * Stores both values under the keys that initEvent reads back.
         */
        fun newInstance(deliveryDateId: String, accessFlow: String): PositiveReinforcementFragment {
            return PositiveReinforcementFragment().apply {
                arguments = bundleOf(
                    ARG_DELIVERY_DATE_ID_KEY to deliveryDateId,
                    ARG_DELIVERY_CHECK_IN_ACCESS_FLOW to accessFlow
                )
            }
        }
    }
}
