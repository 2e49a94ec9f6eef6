package com.zendemex.support.mvi

/**
 * Marks an MVI effect: a one-off thing for the view to do, such as navigating.
 */
interface Effect
