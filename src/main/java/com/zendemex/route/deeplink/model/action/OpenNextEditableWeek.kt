/*
 * Serializable menu action with no week id, only an optional box voucher.
 */
package com.zendemex.route.deeplink.model.action

import java.io.Serializable

data class OpenNextEditableWeek(
    val boxVoucher: String? = null
) : MenuAction, Serializable
