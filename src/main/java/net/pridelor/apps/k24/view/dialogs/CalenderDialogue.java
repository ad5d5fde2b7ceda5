/*
 * Declares no state or methods of its own. Its nested ClickListener has a single no-argument
 * callback, so no chosen value is passed through it.
 */
package net.pridelor.apps.k24.view.dialogs;

/**
 * The search panel's date picker.
 * Screens only keep its ClickListener, called when a choice is made.
 */
public class CalenderDialogue {

    public interface ClickListener {
        void onButtonClick();
    }
}
