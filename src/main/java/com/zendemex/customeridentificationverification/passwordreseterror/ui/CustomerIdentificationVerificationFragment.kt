/*
 * Shows a bottom sheet backed by a TEA-style store. show() puts the flow name and an optional
 * email into the arguments, and initEvent turns them back into a Ui.Init event. The store is built
 * from the injected reducer and middleware delegate, starts at the EMPTY state, and is kept in a
 * lifecycle-aware holder that takes createStore as its factory. BottomSheetContent draws from the
 * store's state stream and sends resend-link clicks back as an event, while render stays empty
 * because Compose does the drawing.
 */
package com.zendemex.customeridentificationverification.passwordreseterror.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.zendemex.customeridentificationverification.passwordreseterror.ui.middleware.CustomerIdentificationVerificationMiddlewareDelegate
import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationCommand
import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationEvent
import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationFlow
import com.zendemex.customeridentificationverification.passwordreseterror.ui.model.CustomerIdentificationVerificationState
import com.zendemex.customeridentificationverification.passwordreseterror.ui.screen.CustomerIdentificationVerificationScreen
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.route.CustomerIdentificationVerificationRoute.Flow
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class CustomerIdentificationVerificationFragment :
    Hilt_CustomerIdentificationVerificationFragment(),
    TeaDelegate<CustomerIdentificationVerificationEvent, CustomerIdentificationVerificationState> {

    /**
     * Set by Hilt injection; createStore reads this field and the reducer, so it must not run
     * before injection or the lateinit access throws.
     */
    @Inject
    internal lateinit var middlewareDelegate: CustomerIdentificationVerificationMiddlewareDelegate

    @Inject
    internal lateinit var reducer: CustomerIdentificationVerificationReducer

    private val screen = TeaScreen(this, lifecycle)

    /**
     * Lazy, so the arguments are read on first use rather than at construction, before show() has
     * attached them; a missing email stays null here and the reducer turns it into an empty
     * string.
     */
    override val initEvent: CustomerIdentificationVerificationEvent by lazy {
        CustomerIdentificationVerificationEvent.Ui.Init(
            flow = getFlowFromArguments(),
            email = arguments?.getString(BUNDLE_EMAIL_KEY)
        )
    }

    fun createStore(): BaseStore<CustomerIdentificationVerificationEvent, CustomerIdentificationVerificationState, CustomerIdentificationVerificationCommand> =
        BaseStore(CustomerIdentificationVerificationState.EMPTY, reducer, middlewareDelegate)

    @Composable
    override fun BottomSheetContent() {
        val store = storeHolder.store
        // The current state is the initial value, so the first composition has a state before the
        // stream emits.
        val state = store.states.subscribeAsState(store.currentState).value

        CustomerIdentificationVerificationScreen(
            state = state,
            userInteractorOnClick = { store.accept(CustomerIdentificationVerificationEvent.Ui.OnResendLinkClick) }
        )
    }

    override val storeHolder: StoreHolder<CustomerIdentificationVerificationEvent, CustomerIdentificationVerificationState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    override fun render(state: CustomerIdentificationVerificationState) {
        // no-op -> render with composables
    }

    private fun getFlowFromArguments(): CustomerIdentificationVerificationFlow {
        // A missing key gives a null name, and find matches no enum name against null or an
        // unknown string, so both cases reach the null branch and default to LOGIN; for example
        // "ACCOUNT_MANAGEMENT" maps to ACCOUNT_MANAGEMENT, while "foo" ends as LOGIN.
        return when (arguments?.getString(BUNDLE_FLOW_KEY).let { name ->
            Flow.values().find { it.name == name }
        }) {
            Flow.LOGIN -> CustomerIdentificationVerificationFlow.LOGIN
            Flow.ACCOUNT_MANAGEMENT -> CustomerIdentificationVerificationFlow.ACCOUNT_MANAGEMENT
            null -> CustomerIdentificationVerificationFlow.LOGIN
        }
    }

    companion object {

        private const val TAG = "CustomerIdentificationVerificationFragment"
        private const val BUNDLE_EMAIL_KEY = "bundle_email"
        private const val BUNDLE_FLOW_KEY = "bundle_flow"

        fun show(
            fragmentManager: FragmentManager,
            flow: Flow,
            email: String?
        ) {
            CustomerIdentificationVerificationFragment().apply {
                // The flow is stored by enum name, which getFlowFromArguments matches back against
                // Flow.values(); the email may be null.
                arguments = bundleOf(BUNDLE_EMAIL_KEY to email).apply {
                    putString(BUNDLE_FLOW_KEY, flow.name)
                }
            }
                .show(fragmentManager, TAG)
        }
    }
}
