/*
 * Shows a non-cancellable, fully expanded bottom sheet that asks for notification permission,
 * driven by a store built from the injected reducer and middleware. The Compose content renders
 * the store's state, and its button starts the system permission request and sends events to the
 * store. The permission result comes back to the store as a native-prompt event. When the state
 * asks to dismiss, the fragment posts a fragment result and closes, and the listener that
 * newInstance registers turns that result into the caller's onClose.
 */
package com.zendemex.features.notificationoptin.ui

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendemex.design.component.bottomsheet.ControllerConfiguration
import com.zendemex.features.notificationoptin.R
import com.zendemex.features.notificationoptin.ui.middleware.NotificationOptInMiddlewareDelegate
import com.zendemex.features.notificationoptin.ui.model.NotificationOptInCommand
import com.zendemex.features.notificationoptin.ui.model.NotificationOptInEvent
import com.zendemex.features.notificationoptin.ui.model.NotificationOptInState
import com.zendemex.features.notificationoptin.ui.screen.NotificationOptInScreen
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class NotificationOptInFragment : Hilt_NotificationOptInFragment(), TeaDelegate<NotificationOptInEvent, NotificationOptInState> {

    @Inject
    lateinit var middlewareDelegate: NotificationOptInMiddlewareDelegate

    @Inject
    lateinit var reducer: NotificationOptInReducer

    /**
     * Registering as a field initializer happens before the fragment starts, as the result API
     * requires. The callback reads storeHolder only when a result arrives, so it is already set by
     * then.
     */
    private val requestPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isPermissionGranted ->
        storeHolder.store.accept(NotificationOptInEvent.Ui.OnNativePromptButtonClicked(isPermissionGranted))
    }

    private val screen: TeaScreen<NotificationOptInEvent, NotificationOptInState> =
        TeaScreen(this, lifecycle)

    override val initEvent: NotificationOptInEvent = NotificationOptInEvent.Ui.Init

    /**
     * createStore reads the lateinit reducer and middlewareDelegate, so the store must not be
     * created before Hilt has injected them.
     */
    override val storeHolder: StoreHolder<NotificationOptInEvent, NotificationOptInState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    override val bottomSheetControllerConfiguration: ControllerConfiguration =
        ControllerConfiguration.NonCancellable

    fun createStore(): BaseStore<NotificationOptInEvent, NotificationOptInState, NotificationOptInCommand> =
        BaseStore(
            NotificationOptInState.EMPTY,
            reducer,
            middlewareDelegate
        )

    override fun render(state: NotificationOptInState) {
        // The result carries an empty bundle because listeners only use the request key. Setting
        // it before dismiss lets newInstance's listener run onClose.
        if (state.shouldDismissDialog) {
            setFragmentResult(FRAGMENT_REQUEST_KEY, bundleOf())
            this.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sheet container exists only once the dialog is shown, so expansion and locking
        // happen in the show listener. If the container is not found, the sheet keeps its default
        // behaviour.
        requireDialog().setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
                behavior.isHideable = false
                this.setCancelable(false)
            }
        }
    }

    @Composable
    override fun BottomSheetContent() {
        // The two store events are sent right after the system request is launched, before the
        // user answers. The answer arrives later through requestPermission.
        NotificationOptInScreen(state = state().value) {
            requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            storeHolder.store.accept(NotificationOptInEvent.Ui.OnContinueButtonClicked)
            storeHolder.store.accept(NotificationOptInEvent.Ui.OnNativeDialogViewed)
        }
    }

    /**
     * Seeding with currentState gives the first composition a value before the stream emits.
     */
    @Composable
    fun state(): State<NotificationOptInState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    companion object {
        private const val FRAGMENT_REQUEST_KEY = "NotificationOptInFragment_result"

        // Use this instead of the constructor, so that the result listener is registered before
        // the sheet is shown.
        fun newInstance(fragmentManager: FragmentManager, onClose: (() -> Unit)?) {

            val fragment = NotificationOptInFragment()
            // The listener is tied to the fragment's lifecycle and clears itself after the first
            // result, so onClose runs at most once. A null onClose only clears the listener.
            fragmentManager.setFragmentResultListener(
                FRAGMENT_REQUEST_KEY,
                fragment
            ) { requestKey, _ ->
                onClose?.invoke()
                fragmentManager.clearFragmentResultListener(requestKey)
            }
            fragment.show(fragmentManager, NotificationOptInFragment::class.simpleName)
        }
    }
}
