package com.zendemex.support.presentation.model

/**
 * Marks a model that a view draws.
 */
interface UiModel
