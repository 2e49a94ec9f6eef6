package com.zendemex.auth.di

/**
 * Name of the refresh strategy that refreshes only after expiry.
 */
const val ExpiredTokenAccessTokenRefreshStrategyName = "ExpiredTokenAccessTokenRefreshStrategy"

/**
 * Name of the refresh strategy that refreshes shortly before expiry.
 */
const val ExpiringSoonTokenAccessTokenRefreshStrategyName = "ExpiringSoonTokenAccessTokenRefreshStrategy"
