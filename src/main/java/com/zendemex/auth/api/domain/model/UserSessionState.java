package com.zendemex.auth.api.domain.model;

/**
 * Whether a customer is signed in on this device (an anonymous guest token does not count).
 */
public interface UserSessionState {
    boolean isAuthenticated();
}
