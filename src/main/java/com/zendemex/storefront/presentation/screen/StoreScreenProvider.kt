/*
 * Builds the storefront fragment for a store route by forwarding the screen's week, subscription,
 * category, subcategory and box voucher values to StorefrontFragment.instance.
 */
package com.zendemex.storefront.presentation.screen

import androidx.fragment.app.Fragment
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.StoreScreen
import com.zendemex.storefront.presentation.StorefrontFragment

class StoreScreenProvider : FragmentScreenProvider<StoreScreen> {

    /**
     * Each value is passed unchanged; only the name differs for subCategoryId, which becomes the
     * subcategoryId argument.
     */
    override fun provide(screen: StoreScreen): Fragment = StorefrontFragment.instance(
        weekId = screen.weekId,
        subscriptionId = screen.subscriptionId,
        categoryId = screen.categoryId,
        subcategoryId = screen.subCategoryId,
        boxVoucher = screen.boxVoucher
    )
}
