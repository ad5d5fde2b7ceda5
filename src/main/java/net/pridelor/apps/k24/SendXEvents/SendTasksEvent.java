/*
 * Carries the Tasks reply to subscribers; getTasks returns it as passed, null included.
 */
package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.Tasks;

public class SendTasksEvent {
    private Tasks tasks;
    public SendTasksEvent(Tasks tasks) {

        this.tasks = tasks;
    }

    public Tasks getTasks() {
        return tasks;
    }
}
