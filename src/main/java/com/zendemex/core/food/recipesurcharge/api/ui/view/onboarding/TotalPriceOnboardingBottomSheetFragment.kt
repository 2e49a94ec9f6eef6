/*
 * Shows the total price onboarding as a Compose bottom sheet: a title, a description and a button
 * that closes it. All texts are read by key through the string provider. When the sheet is
 * created, it tells the onboarding provider not to show it again. Hilt injects both fields before
 * onCreate runs, so they are ready there.
 */
package com.zendemex.core.food.recipesurcharge.api.ui.view.onboarding

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.food.recipesurcharge.api.ui.provider.SurchargeTotalPriceOnboardingProvider
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Explains that the prices shown are totals with the premium meals' surcharges; once shown, it is not shown again.
 */
@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class TotalPriceOnboardingBottomSheetFragment : Hilt_TotalPriceOnboardingBottomSheetFragment() {

    @Inject
    lateinit var onboardingProvider: SurchargeTotalPriceOnboardingProvider

    @Inject
    lateinit var stringProvider: SimpleStringProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet is marked as seen as soon as it is created, before the user acts. Closing it
        // any way still counts, and a recreated sheet only calls update(false) again.
        onboardingProvider.update(false)
    }

    @Composable
    override fun BottomSheetContent() {
        Column(Modifier.padding(ZestSpacing.medium_3)) {
            Text(stringProvider.getString("surcharge.totalPrice.onboarding.title"), style = ZestTextStyle.headlineMedium)
            Text(
                stringProvider.getString("surcharge.totalPrice.onboarding.description"),
                Modifier.padding(vertical = ZestSpacing.medium_1),
                style = ZestTextStyle.bodyMediumRegular,
            )
            // The button only closes the sheet, because the seen flag was already written in
            // onCreate.
            ZestPrimaryButton(
                text = stringProvider.getString("surcharge.totalPrice.onboarding.button"),
                onClick = ::dismiss,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }

    companion object {
        /**
         * The fragment tag the navigator uses when showing the sheet.
         */
        const val TAG = "TotalPriceOnboardingBottomSheetFragment"
    }
}
