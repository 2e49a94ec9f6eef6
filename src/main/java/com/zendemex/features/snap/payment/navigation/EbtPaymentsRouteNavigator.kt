/*
 * Answers an EbtPaymentsRoute by showing the EBT bottom sheet on the fragment manager the
 * navigation layer passes in.
 */
package com.zendemex.features.snap.payment.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.snap.payment.ui.EBTBottomSheetFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.EbtPaymentsRoute

/** Opens the SNAP/EBT payment sheet. */
internal class EbtPaymentsRouteNavigator : FragmentRouteNavigator<EbtPaymentsRoute> {
    override fun navigate(route: EbtPaymentsRoute, fragmentManager: FragmentManager) {
        // The sheet adds itself through the given manager.
        EBTBottomSheetFragment.show(fragmentManager)
    }
}
