/*
 * Key for the discard action of the shopping actions header.
 */
package com.zendemex.food.autosave.api.domain.components

data object ShoppingActionsHeaderDiscardEventKey : AutoSaveEventKey
