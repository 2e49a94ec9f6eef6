package com.zendemex.design.state

/**
 * A view that shows a loading look until [hideLoading] is called.
 */
interface LoadingState {
    fun hideLoading()
}
