/*
 * Three edit-delivery flags, all false unless set at construction.
 */
package com.zendemex.core.editdelivery.domain.model

data class EditDeliveryFeatureInfo(
    val reschedule: Boolean = false,
    val donate: Boolean = false,
    val resize: Boolean = false
)
