/*
 * Shows a plain Compose screen asking for another payment method after an unskip: a title, a
 * description and two buttons, with all texts fetched by key from the injected string provider.
 * The primary button navigates to NativePaymentRoute through the route coordinator and then
 * finishes this activity. The secondary button only finishes it. newIntent builds the launching
 * intent, and the screen keeps no state of its own.
 */
package com.zendemex.core.payment.verification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.NativePaymentRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Asks a customer whose stored payment method can no longer pay (expired or gone) for another one after an unskip:
 * its button opens the payment methods screen, where a stored method is picked or a new one added.
 */
@AndroidEntryPoint(ComponentActivity::class)
class PaymentUnskipVerificationActivity : Hilt_PaymentUnskipVerificationActivity() {

    /**
     * Injected by Hilt; being lateinit, it throws if read before injection.
     */
    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var stringProvider: SimpleStringProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        // The Hilt base class injects the fields during super.onCreate, so this call must stay
        // ahead of setContent, which reads both.
        super.onCreate(savedInstanceState)
        setContent {
            Column(Modifier.padding(ZestSpacing.medium_3)) {
                Text(stringProvider.getString("paymentVerification.unskip.title"), style = ZestTextStyle.headlineMedium)
                Text(
                    stringProvider.getString("paymentVerification.unskip.description"),
                    Modifier.padding(vertical = ZestSpacing.medium_1),
                    style = ZestTextStyle.bodyMediumRegular,
                )
                // navigateTo runs first and finish follows through also, so this screen leaves the
                // back stack once the payment screen is requested.
                ZestPrimaryButton(
                    text = stringProvider.getString("paymentVerification.unskip.button"),
                    onClick = { routeCoordinator.navigateTo(NativePaymentRoute).also { finish() } },
                    modifier = Modifier.fillMaxWidth(),
                )
                // Passing ::finish means "later" closes the screen with no navigation.
                ZestSecondaryButton(stringProvider.getString("paymentVerification.unskip.later"), ::finish, Modifier.fillMaxWidth())
            }
        }
    }

    companion object {
        /**
         * An explicit intent to this activity with no extras or flags.
         */
        fun newIntent(context: Context): Intent = Intent(context, PaymentUnskipVerificationActivity::class.java)
    }
}
