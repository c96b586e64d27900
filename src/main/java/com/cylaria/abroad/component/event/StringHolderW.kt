package com.cylaria.abroad.component.event

/**
 * A string posted on the EventBus, e.g. "LoginEvent.LOGIN_SUCCESS" after a login.
 */
class StringHolderW(val value: String?)
