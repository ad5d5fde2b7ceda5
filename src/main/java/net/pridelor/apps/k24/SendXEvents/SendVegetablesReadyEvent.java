/*
 * Identical in shape to SendVegetablesEvent but a separate class, so Otto delivers each only to
 * subscribers of its own class.
 */
package net.pridelor.apps.k24.SendXEvents;

import java.util.ArrayList;
import java.util.List;

import net.pridelor.apps.k24.model.Rest;
import net.pridelor.apps.k24.model.Rests;

public class SendVegetablesReadyEvent {
    private List<Rest> resList = new ArrayList<>();
    public SendVegetablesReadyEvent(Rests rests) {

        this.resList = rests.getRests();
    }

    public List<Rest> getRests() {
        return resList;
    }
}
