/*
 * Holds no state of its own. Its ClickListener's one callback takes no arguments, so the chosen
 * rent is not passed through it.
 */
package net.pridelor.apps.k24.view.dialogs;

/**
 * The search panel's rent picker.
 * Screens only keep its ClickListener, called when a choice is made.
 */
public class RentDialogue {

    public interface ClickListener {
        void onButtonClick();
    }
}
