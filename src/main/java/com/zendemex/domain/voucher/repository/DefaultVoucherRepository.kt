/*
 * Stores one voucher code and its two flags in a private preferences file, and reads the code
 * back. Saving overwrites each key, and removing empties the whole file.
 */
package com.zendemex.domain.voucher.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Keeps the link's voucher in the app's preferences, so it outlives a restart of the app.
 */
class DefaultVoucherRepository @Inject constructor(
    @ApplicationContext context: Context,
) : VoucherRepository {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun saveVoucher(code: String, isBoxVoucher: Boolean, showError: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new code.
        preferences.edit()
            .putString(KEY_CODE, code)
            .putBoolean(KEY_IS_BOX_VOUCHER, isBoxVoucher)
            .putBoolean(KEY_SHOW_ERROR, showError)
            .apply()
    }

    override fun getVoucherCode(): String? = preferences.getString(KEY_CODE, null)

    override fun removeVoucher() {
        preferences.edit().clear().apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "deeplink_voucher"
        const val KEY_CODE = "code"
        const val KEY_IS_BOX_VOUCHER = "is_box_voucher"
        const val KEY_SHOW_ERROR = "show_error"
    }
}
