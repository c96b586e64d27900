/*
 * Defines the message key that makes the follow list reload from page zero.
 */
package com.cylaria.abroad.abroadlive.main

val requestNewMessage: String = "FollowFragment.REQUEST_NEW"
