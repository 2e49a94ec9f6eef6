/*
 * Copies the title key, link title key and link URL of a raw header into a domain Header, with no
 * defaults or checks.
 */
package com.zendemex.home.config.domain.mapper

import com.zendemex.data.configuration.model.feature.HeaderRaw
import com.zendemex.home.config.api.mapper.HeaderDomainMapper
import com.zendemex.home.config.api.model.Header

class DefaultHeaderDomainMapper : HeaderDomainMapper {

    override fun apply(headerRaw: HeaderRaw): Header = Header(
        titleKey = headerRaw.titleKey,
        linkTitleKey = headerRaw.linkTitleKey,
        linkURL = headerRaw.linkURL
    )
}
