/*
 * Serializable wrapper holding a drawer-closed outcome under one result property.
 */
package com.galtezo.repositories

import kotlinx.serialization.Serializable

@Serializable
data class DrawerClosedResult(
    val result: DrawerClosedResultResult
)
