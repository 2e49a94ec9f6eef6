package com.zendemex.core.shoppingx.postselection

/**
 * Logged when the post-selection HelloShare drawer could not be prepared; the queue goes on without it.
 */
class HelloSharePostSelectionException(cause: Throwable) : Exception(cause)
