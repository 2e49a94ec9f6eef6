package com.zendemex.domain.delivery.model

/**
 * The slot of this day with [handle], or null.
 */
fun DeliveryOneOffChangeDayOption.getWindow(handle: String): DeliveryOneOffChangeWindowOption? =
    windows.firstOrNull { it.handle == handle }
