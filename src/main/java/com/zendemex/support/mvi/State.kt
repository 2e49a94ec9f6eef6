package com.zendemex.support.mvi

/**
 * Marks an MVI screen state.
 */
interface State
