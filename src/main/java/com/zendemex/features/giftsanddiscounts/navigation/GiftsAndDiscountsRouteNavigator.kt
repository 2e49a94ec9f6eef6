/*
 * Resolves a GiftsAndDiscountsRoute by starting GiftAndDiscountActivity with the route's voucher
 * code and clashing-dialog flag.
 */
package com.zendemex.features.giftsanddiscounts.navigation

import android.content.Context
import com.zendemex.features.giftsanddiscounts.ui.GiftAndDiscountActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.GiftsAndDiscountsRoute

class GiftsAndDiscountsRouteNavigator : ContextRouteNavigator<GiftsAndDiscountsRoute> {

    override fun navigate(route: GiftsAndDiscountsRoute, context: Context) {
        val intent = GiftAndDiscountActivity.getDiscountIntent(
            context,
            voucherCode = route.voucherCode,
            withNewClashingDialog = route.withNewClashingDialog
        )
        // The caller's context starts the activity, so that context determines the task the
        // activity joins.
        context.startActivity(intent)
    }
}
