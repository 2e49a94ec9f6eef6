/*
 * A dialog fragment whose Compose content shows a title, a message and one button, with all
 * strings taken from the injected provider. The button chooses the payment screen by a feature
 * flag, navigates through the route coordinator and then closes the dialog. Its TAG is what the
 * navigator checks so the dialog is not shown twice.
 */
package com.zendemex.features.payment.ordercancellations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.DialogFragment
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.payment.api.domain.NativePaymentMethodScreenFeatureFlagState
import com.zendemex.route.ChangePaymentMethodRoute
import com.zendemex.route.NativePaymentRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Tells the customer that a recent order was cancelled because its payment failed, and leads to the
 * payment method so the next orders can be paid.
 */
@AndroidEntryPoint(DialogFragment::class)
class OrderCancellationFragment : Hilt_OrderCancellationFragment() {

    /**
     * Hilt field-injects this during attach, so it is set before onCreateView builds the content.
     */
    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var nativePaymentMethodScreenFeatureFlagState: NativePaymentMethodScreenFeatureFlagState

    /**
     * Returns a ComposeView instead of inflating a layout; the strings are read when the content
     * composes.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                Column(modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small_2)) {
                    Text(text = stringProvider.getString("orderCancellation.title"), style = ZestTextStyle.bodyLargeBold)
                    Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))
                    Text(text = stringProvider.getString("orderCancellation.message"), style = ZestTextStyle.bodyMediumRegular)
                    Spacer(modifier = Modifier.height(ZestSpacing.small_2))
                    // The test tag lets UI tests find the button.
                    ZestButton(
                        text = stringProvider.getString("orderCancellation.updatePaymentMethod"),
                        onClick = ::openPaymentMethod,
                        modifier = Modifier.fillMaxWidth().testTag(TAG_UPDATE_PAYMENT),
                    )
                }
            }
        }

    /**
     * Navigation is requested before dismiss, while the fragment is still attached.
     */
    private fun openPaymentMethod() {
        routeCoordinator.navigateTo(
            if (nativePaymentMethodScreenFeatureFlagState.isEnabled()) {
                NativePaymentRoute
            } else {
                ChangePaymentMethodRoute.ChangePaymentMethodForWorkflow(workflow = ChangePaymentMethodWorkflow.UNKNOWN.value)
            },
        )
        dismiss()
    }

    companion object {
        /**
         * Shared with the navigator's findFragmentByTag check, so changing it here changes both.
         */
        const val TAG = "OrderCancellationFragment"
        const val TAG_UPDATE_PAYMENT = "order_cancellation_update_payment"

        /**
         * Takes no arguments; everything shown comes from injected dependencies.
         */
        fun newInstance() = OrderCancellationFragment()
    }
}
