/*
 * Turns the backend's free box invite response into the domain FreebieInvite, copying only its id.
 */
package com.zendemex.sharingpanel.data.mapper

import com.zendemex.sharingpanel.data.model.FreebieInviteRaw
import com.zendemex.sharingpanel.domain.model.FreebieInvite
import javax.inject.Inject

class FreebieInviteMapper @Inject constructor() {
    fun toDomain(raw: FreebieInviteRaw): FreebieInvite = FreebieInvite(id = raw.id)
}
