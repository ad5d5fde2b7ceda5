/*
 * Has no fields or methods of its own. Its ClickListener's callback takes no arguments, so no
 * chosen part is handed over through it.
 */
package net.pridelor.apps.k24.view.dialogs;

/**
 * The search panel's parts picker.
 * Screens only keep its ClickListener, called when a choice is made.
 */
public class PartsDialogue {

    public interface ClickListener {
        void onButtonClick();
    }
}
