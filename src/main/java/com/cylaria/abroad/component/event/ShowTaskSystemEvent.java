package com.cylaria.abroad.component.event;

/**
 * Asks the room's task-system entry (TaskSystemView) to open the task list.
 */
public class ShowTaskSystemEvent {
}
