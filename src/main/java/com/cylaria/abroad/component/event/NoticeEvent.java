/*
 * An empty class; an instance carries only its type and no data.
 */
package com.cylaria.abroad.component.event;

public class NoticeEvent {
}
