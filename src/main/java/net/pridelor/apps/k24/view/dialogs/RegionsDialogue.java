/*
 * Holds only the nested ClickListener, whose single callback takes no arguments, so the chosen
 * region is not passed through it.
 */
package net.pridelor.apps.k24.view.dialogs;

/**
 * The search panel's region picker.
 * Screens only keep its ClickListener, called when a choice is made.
 */
public class RegionsDialogue {

    public interface ClickListener {
        void onButtonClick();
    }
}
