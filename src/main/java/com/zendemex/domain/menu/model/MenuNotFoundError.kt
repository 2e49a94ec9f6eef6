package com.zendemex.domain.menu.model

/**
 * The week has no menu (it lies after the subscription's latest menu week, or the backend has none).
 */
object MenuNotFoundError : Throwable("Menu not found")
