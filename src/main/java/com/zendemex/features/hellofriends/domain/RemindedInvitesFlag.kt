/*
 * Remembers, for the session, which invite ids were already reminded; register blocks for the
 * current set, adds the id to a copy and stores it, and nothing here removes ids.
 */
package com.zendemex.features.hellofriends.domain

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

class RemindedInvitesFlag @Inject constructor(repository: FlagsRepository) :
    Flag.ForSession<Set<String>>("RemindedInvitesFlag", emptySet(), repository) {

    fun register(id: String) {
        val set = observe().blockingFirst().toMutableSet()
        set.add(id)
        update(set)
    }

    private companion object
}
