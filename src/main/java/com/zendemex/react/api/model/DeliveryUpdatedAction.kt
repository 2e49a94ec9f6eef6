/*
 * Lists kinds of delivery change, each paired with the camelCase string value it carries.
 */
package com.zendemex.react.api.model

enum class DeliveryUpdatedAction(val value: String) {
    SKIPPED("skipped"),
    UNSKIPPED("unskipped"),
    DONATED("donated"),
    UNDONATED("undonated"),
    RESCHEDULED("rescheduled"),
    BULK_RESCHEDULED("bulkRescheduled"),
    RESIZED("resized"),
    ACCOUNT_SETTINGS_UPDATED("accountSettingsUpdated"),
}
