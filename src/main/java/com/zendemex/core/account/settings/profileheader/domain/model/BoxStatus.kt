package com.zendemex.core.account.settings.profileheader.domain.model

/**
 * What the profile header tells about the customer's boxes: the loyalty box streak, the free boxes
 * left to send, or nothing.
 */
sealed class BoxStatus {
    data class ActiveBoxStreak(val boxesOrdered: Int) : BoxStatus()
    data class FreeBiesCount(val count: Int) : BoxStatus()
    data object Empty : BoxStatus()
}
