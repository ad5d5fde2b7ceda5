/*
 * Has no fields; posting an instance on the bus is the whole request.
 */
package net.pridelor.apps.k24.GetXEvents;

/**
 * Bus request for the task photos; TaskManager answers with SendTasksEvent.
 */
public class GetTasksEvent {
    public GetTasksEvent() {
    }
}
