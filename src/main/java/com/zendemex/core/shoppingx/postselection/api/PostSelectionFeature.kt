package com.zendemex.core.shoppingx.postselection.api

interface PostSelectionFeature {

    suspend fun show(weekId: String)

    suspend fun show(weekId: String, flow: PostSelectionFlow)

    /**
     * Stops a queue started by either show call.
     */
    fun cancel()
}
