package com.zendemex.food.saveselection.domain.model

/**
 * Lets one save run at a time: taken before a save, given back when it ends.
 */
interface SaveSemaphore {
    fun acquire()
    fun release()
}
