package app.common.core.module.enterprise.newclass.fragment;

import android.os.Bundle;

import app.classgroup.fragment.ClassSignUserFragment;

/** The sign-in user list of one sign-in state, built with its ids instead of an argument bundle. */
public class SignListFragment extends ClassSignUserFragment {

    public SignListFragment() {
    }

    public SignListFragment(long classId, long signId, int signState) {
        Bundle bundle = new Bundle();
        bundle.putLong("classId", classId);
        bundle.putLong("signId", signId);
        bundle.putInt("signState", signState);
        setArguments(bundle);
    }
}
