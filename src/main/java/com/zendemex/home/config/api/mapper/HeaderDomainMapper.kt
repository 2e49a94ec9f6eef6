/*
 * Declares the contract for converting one raw header configuration entry into a Header model.
 */
package com.zendemex.home.config.api.mapper

import com.zendemex.data.configuration.model.feature.HeaderRaw
import com.zendemex.home.config.api.model.Header

@JvmSuppressWildcards
interface HeaderDomainMapper {
    fun apply(headerRaw: HeaderRaw): Header
}
