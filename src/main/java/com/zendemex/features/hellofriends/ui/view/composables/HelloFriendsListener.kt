/*
 * Merges the content and error listener contracts into one type.
 */
package com.zendemex.features.hellofriends.ui.view.composables

interface HelloFriendsListener : HelloFriendsContentListener, HelloFriendsErrorListener
