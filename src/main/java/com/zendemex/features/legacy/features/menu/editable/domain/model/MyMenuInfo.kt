/*
 * A plain value type holding the preset handle, preset name and customer id.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.model

data class MyMenuInfo(
    val subscriptionPresetHandle: String,
    val subscriptionPresetName: String,
    val customerId: String
)
