package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.Tasks;

/**
 * Bus payload holding the Tasks reply exactly as passed, null included.
 */
public class SendTasksEvent {
    private Tasks serList;
    public SendTasksEvent(Tasks serList) {

        this.serList = serList;
    }

    public Tasks getTasks() {
        return serList;
    }
}
