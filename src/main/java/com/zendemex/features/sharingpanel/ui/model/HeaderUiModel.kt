/*
 * Marker with no members, giving panel header models one shared type.
 */
package com.zendemex.features.sharingpanel.ui.model

interface HeaderUiModel
