/*
 * Holds a session-scoped set of reward-claim ids that callers add and remove; each change reads
 * the current set, copies it and writes the whole set back.
 */
package com.zendemex.features.hellofriends.domain

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

class FailedRewardClaimsFlag @Inject constructor(repository: FlagsRepository) :
    Flag.ForSession<Set<String>>("FailedRewardClaimsFlag", emptySet(), repository) {

    fun register(id: String) {
        updateSet(id) { set, setId -> set.add(setId) }
    }

    fun unregister(id: String) {
        updateSet(id) { set, setId -> set.remove(setId) }
    }

    /**
     * Blocks the calling thread until the flag emits its current set; adding an existing id or
     * removing an absent one leaves the set unchanged.
     */
    private fun updateSet(id: String, operation: (MutableSet<String>, String) -> Unit) {
        val set = observe().blockingFirst().toMutableSet()
        operation(set, id)
        update(set)
    }

    private companion object
}
