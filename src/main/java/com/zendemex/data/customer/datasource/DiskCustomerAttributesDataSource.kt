/*
 * Stores the public id and uuid as two separate preference strings and reads them back together as
 * one attributes value.
 */
package com.zendemex.data.customer.datasource

import com.zendemex.data.customer.CustomerAttributes
import com.zendemex.storage.SharedPrefsHelper
import javax.inject.Inject

/**
 * The installation's ids in the app's preferences; they survive logouts.
 */
class DiskCustomerAttributesDataSource @Inject constructor(
    private val sharedPrefsHelper: SharedPrefsHelper
) {
    /**
     * A key never written reads as the empty string, so an unset id cannot be told apart from an
     * empty one.
     */
    fun read(): CustomerAttributes = CustomerAttributes(
        publicId = sharedPrefsHelper.getString(SP_PUBLIC_ID, "").orEmpty(),
        uuid = sharedPrefsHelper.getString(SP_UUID, "").orEmpty()
    )

    fun write(attributes: CustomerAttributes) {
        sharedPrefsHelper.putString(SP_PUBLIC_ID, attributes.publicId, true)
        sharedPrefsHelper.putString(SP_UUID, attributes.uuid, true)
    }

    private companion object {
        private const val SP_PUBLIC_ID = "SP_CUSTOMER_PUBLIC_ID"
        private const val SP_UUID = "SP_CUSTOMER_UUID"
    }
}
