package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.ResentInviteRaw
import javax.inject.Inject

/**
 * The id of the invite the backend sent again.
 */
class FreebieResendInviteMapper @Inject constructor() {

    fun toDomain(raw: ResentInviteRaw): String = raw.id
}
