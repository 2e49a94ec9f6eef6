/*
 * Screen needing week and subscription ids; category, sub-category and voucher are optional.
 */
package com.zendemex.route.screen

import com.zendemex.navigation.Screen

data class StoreScreen(
    val weekId: String,
    val subscriptionId: String,
    val categoryId: String?,
    val subCategoryId: String?,
    val boxVoucher: String?
) : Screen
