package com.zendemex.core.actionprocessor.api

/**
 * Represents some kind of "action" or "side-effect" required within the UI
 *
 * Actions do not return anything but only affect the state around them.
 *
 * Actions should be immutable.
 */
interface Action
