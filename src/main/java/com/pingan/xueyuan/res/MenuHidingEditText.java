/*
 * Subclasses EditText and installs one action-mode callback for both text selection and the
 * insertion handle, so neither long presses nor cursor taps can open the copy, cut or paste menu.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Text field without the copy and paste menu, so an answer is typed rather than pasted.
 */
public class MenuHidingEditText extends EditText {

    public MenuHidingEditText(Context context) {
        // Passing null attributes gives the same setup as inflation without attributes.
        this(context, null);
    }

    public MenuHidingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ActionMode.Callback noMenu = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here stops the action mode from starting, so no menu appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        setCustomSelectionActionModeCallback(noMenu);
        setCustomInsertionActionModeCallback(noMenu);
    }
}
