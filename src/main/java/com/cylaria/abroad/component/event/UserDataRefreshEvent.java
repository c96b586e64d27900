package com.cylaria.abroad.component.event;

/**
 * Posted by UserApi.refreshUserData after the current user's data was refreshed from the server.
 */
public class UserDataRefreshEvent {
}
