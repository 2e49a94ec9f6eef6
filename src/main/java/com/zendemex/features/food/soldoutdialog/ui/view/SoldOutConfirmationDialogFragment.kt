/*
 * Shows a sold-out confirmation dialog, built with Compose inside a DialogFragment and driven by a
 * store made from the injected reducer and middleware. The companion show puts the action to
 * confirm in the arguments, sets the confirmation callback on the instance, and then adds the
 * fragment. On each start, the action is read and sent as an Init event, and the screen's state
 * stream supplies the dialog's ui model. A positive click runs the callback and then dismisses the
 * dialog, while the other buttons only dismiss it.
 */
package com.zendemex.features.food.soldoutdialog.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendemex.features.food.soldoutdialog.ui.SoldOutConfirmationDialogReducer
import com.zendemex.features.food.soldoutdialog.ui.middleware.SoldOutConfirmationDialogMiddlewareDelegate
import com.zendemex.features.food.soldoutdialog.ui.model.SoldOutConfirmationDialogEvent
import com.zendemex.features.food.soldoutdialog.ui.model.SoldOutConfirmationDialogState
import com.zendemex.route.SoldOutConfirmationDialogRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.ComposeTeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class SoldOutConfirmationDialogFragment : Hilt_SoldOutConfirmationDialogFragment() {

    @Inject
    lateinit var reducer: SoldOutConfirmationDialogReducer

    @Inject
    lateinit var middlewareDelegate: SoldOutConfirmationDialogMiddlewareDelegate

    /**
     * createStore reads the injected lateinit fields, which throw if read before Hilt has injected
     * them.
     */
    private val storeHolder = LifecycleAwareStoreHolder(lifecycle) { createStore() }

    private val screen = ComposeTeaScreen(storeHolder)

    @Suppress("UseStateFlowNotMutableState")
    private var onPositiveButtonClicked: () -> Unit by mutableStateOf({})

    private val soldOutType: SoldOutConfirmationDialogRoute.ActionToConfirm by lazy {
        // This is first read in onStart, and it throws if the argument is absent, such as when the
        // fragment was created without show.
        requireNotNull(arguments?.getSerializable("soldOutDialogAction")) as SoldOutConfirmationDialogRoute.ActionToConfirm
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                val state by screen.states()
                SoldOutConfirmationDialog(
                    uiModel = state.uiModel,
                    onPositiveButtonClick = {
                        this@SoldOutConfirmationDialogFragment.onPositiveButtonClicked()
                        dismiss()
                    },
                    onNegativeButtonClick = { dismiss() },
                    onDismissRequest = { dismiss() },
                )
            }
        }
    }

    private fun createStore() = BaseStore(
        SoldOutConfirmationDialogState.EMPTY,
        reducer,
        middlewareDelegate,
    )

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the store receives Init again when the dialog comes back
        // from the background.
        screen.accept(SoldOutConfirmationDialogEvent.Ui.Init(soldOutType))
    }

    companion object {
        fun show(fragmentManager: FragmentManager, route: SoldOutConfirmationDialogRoute) {
            with(fragmentManager.beginTransaction()) {
                add(
                    SoldOutConfirmationDialogFragment().apply {
                        onPositiveButtonClicked = route.onConfirmation
                        arguments = bundleOf().apply {
                            putSerializable("soldOutDialogAction", route.action)
                        }
                    },
                    SoldOutConfirmationDialogFragment::class.java.simpleName
                )
                // The add still goes ahead after the manager has saved its state, but in that case
                // the dialog may not be restored.
                commitAllowingStateLoss()
            }
        }
    }
}
