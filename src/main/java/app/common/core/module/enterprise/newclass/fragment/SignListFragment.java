/*
 * Lets a caller create the sign-in user list fragment directly from its class id, sign id and
 * state. It packs them into the argument bundle under "classId", "signId" and "signState".
 */
package app.common.core.module.enterprise.newclass.fragment;

import android.os.Bundle;

import app.classgroup.fragment.ClassSignUserFragment;

/** The sign-in user list of one sign-in state, built with its ids instead of an argument bundle. */
public class SignListFragment extends ClassSignUserFragment {

    /**
     * The framework needs a no-argument constructor to recreate the fragment; the argument bundle
     * is restored along with it.
     */
    public SignListFragment() {
    }

    /** The sign-in detail page holds both ids as text; a missing or unreadable id is sent as 0. */
    public SignListFragment(String classId, String signId, int signState) {
        Bundle bundle = new Bundle();
        bundle.putLong("classId", toLong(classId));
        bundle.putLong("signId", toLong(signId));
        bundle.putInt("signState", signState);
        setArguments(bundle);
    }

    static long toLong(String id) {
        try {
            // Long.parseLong throws NumberFormatException for null as well as for text such as
            // "12a", so both become 0.
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
