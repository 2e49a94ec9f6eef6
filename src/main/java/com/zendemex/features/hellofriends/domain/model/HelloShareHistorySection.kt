/*
 * Models the invite history block, which is either absent as NoData or present as Data with the
 * history and a freebie flag.
 */
package com.zendemex.features.hellofriends.domain.model

sealed class HelloShareHistorySection {

    data object NoData : HelloShareHistorySection()

    data class Data(val inviteHistory: InviteHistory, val isFreebieIntoHelloShareEnabled: Boolean) : HelloShareHistorySection()
}
