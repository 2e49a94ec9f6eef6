/*
 * Shows a Compose dialog that asks for age confirmation and reports the answer through two
 * callbacks. The companion's show builds the fragment, copies the route's onConfirmation and
 * onDeniedConfirmation into private fields, and adds it under the class's simple name as tag. The
 * buttons read those fields only when clicked, not when the content is composed. A dismiss request
 * that does not come from a button closes the dialog without calling either callback, so the route
 * hears nothing in that case.
 */
package com.zendemex.features.food.ageconfirmation.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.dialog.ZestDialog
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.AgeVerificationDialogRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Asks the customer to confirm their legal age before an age-restricted add-on is chosen or saved. Confirming runs
 * the route's confirmation, declining its denial; either closes the dialog.
 */
@AndroidEntryPoint(DialogFragment::class)
class AgeVerificationDialogFragment : Hilt_AgeVerificationDialogFragment() {

    /**
     * Set by Hilt when the fragment attaches, before onCreateView, where every text of the dialog
     * is looked up by key.
     */
    @Inject
    lateinit var stringProvider: StringProvider

    // The callbacks live only in these fields, as the sold-out dialog keeps its own: a recreated dialog does nothing.
    private var onConfirmation: () -> Unit = {}
    private var onDeniedConfirmation: () -> Unit = {}

    /**
     * No layout is inflated: the view is a ComposeView built here, so every visible part of the
     * dialog lives in the setContent block.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // The dialog's own dismiss request only dismisses; only the two buttons run a
                // callback first.
                ZestDialog(
                    content = {
                        Column(Modifier.padding(ZestSpacing.small_2)) {
                            Text(text = stringProvider.getString("ageVerification.dialog.title"), style = ZestTextStyle.headlineSmall)
                            Spacer(Modifier.size(ZestSpacing.extraSmall))
                            Text(text = stringProvider.getString("ageVerification.dialog.message"), style = ZestTextStyle.bodyMediumRegular)
                        }
                    },
                    buttons = {
                        Row(
                            Modifier.fillMaxWidth().padding(start = ZestSpacing.small_2, end = ZestSpacing.small_2, bottom = ZestSpacing.small_2),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Deny comes first and is outlined. Both buttons have weight 1, so
                            // they split the row's width equally around the spacer. Each runs its
                            // callback before dismiss, so the callback still runs while the
                            // fragment is attached.
                            ZestButton(
                                text = stringProvider.getString("ageVerification.dialog.deny"),
                                onClick = { onDeniedConfirmation(); dismiss() },
                                modifier = Modifier.weight(1F).testTag("age_verification_dialog_negative_button_test_tag"),
                                colors = ZestButtonDefaults.ColorPresets.primaryOutlined
                            )
                            // Leaves a small fixed gap between the two weighted buttons.
                            Spacer(Modifier.width(ZestSpacing.extraSmall))
                            ZestButton(
                                text = stringProvider.getString("ageVerification.dialog.confirm"),
                                onClick = { onConfirmation(); dismiss() },
                                modifier = Modifier.weight(1F).testTag("age_verification_dialog_positive_button_test_tag")
                            )
                        }
                    },
                    onDismissRequest = { dismiss() },
                    modifier = Modifier.testTag("age_verification_dialog_test_tag")
                )
            }
        }

    companion object {
        /**
         * Builds a new fragment on each call. Both callbacks are set before show commits it, so
         * they are in place before any button can be clicked.
         */
        fun show(fragmentManager: FragmentManager, route: AgeVerificationDialogRoute) {
            AgeVerificationDialogFragment().apply {
                onConfirmation = route.onConfirmation
                onDeniedConfirmation = route.onDeniedConfirmation
            }.show(fragmentManager, AgeVerificationDialogFragment::class.java.simpleName)
        }
    }
}
