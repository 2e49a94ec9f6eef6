package com.zendemex.support.mvi

/**
 * Marks an MVI intent: a user action or a middleware result.
 */
interface Intent
