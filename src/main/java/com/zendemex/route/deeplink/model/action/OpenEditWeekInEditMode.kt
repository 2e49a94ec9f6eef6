/*
 * Serializable menu action for one week; the box voucher defaults to null.
 */
package com.zendemex.route.deeplink.model.action

import java.io.Serializable

data class OpenEditWeekInEditMode(
    val weekId: String,
    val boxVoucher: String? = null
) : MenuAction, Serializable
