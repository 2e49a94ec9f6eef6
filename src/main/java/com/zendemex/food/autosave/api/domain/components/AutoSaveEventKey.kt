package com.zendemex.food.autosave.api.domain.components

/**
 * Names an auto-save analytics event; the tracker builds the event bound to it.
 */
interface AutoSaveEventKey
