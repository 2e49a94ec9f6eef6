/*
 * Opens the replace-discount drawer fragment from a route, passing on the route's model, benefit
 * index and callback.
 */
package com.zendemex.benefitreplacediscount.navigation

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.zendemex.benefitreplacediscount.ui.BenefitReplaceDiscountDrawerFragment
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.BenefitReplaceDiscountDrawerRoute
import timber.log.Timber

/** Shows the replace-discount drawer over the activity on screen. */
class BenefitReplaceDiscountDrawerRouteNavigator : ContextRouteNavigator<BenefitReplaceDiscountDrawerRoute> {

    override fun navigate(route: BenefitReplaceDiscountDrawerRoute, context: Context) {
        // If the context is not a FragmentActivity, an error is logged and nothing is shown, so
        // the click callback is never called.
        val activity = context as? FragmentActivity
            ?: return Timber.e("BenefitReplaceDiscountDrawerRoute needs a FragmentActivity, found $context")
        // The drawer is shown on the activity's support fragment manager.
        BenefitReplaceDiscountDrawerFragment.show(
            activity.supportFragmentManager,
            route.replaceDiscountUiModel,
            route.benefitIndex,
            route.onApplyDiscountClicked,
        )
    }
}
