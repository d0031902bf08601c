/*
 * Normalises the class id before ClassIntegralRankFragment sees its arguments. setArguments stores
 * classId as a long in a copy of the bundle, and readClassId, which ClassStatisticsFragment also
 * uses, accepts either form.
 */
package lib.shared.app.module.enterprise.newclass.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import app.classgroup.fragment.ClassIntegralRankFragment;

/**
 * The personal tab of the class statistics: the members' points ranking. The statistics page
 * passes the class id as text; the ranking reads it as a number.
 */
public class PersonalStatisticsFragment extends ClassIntegralRankFragment {

    @Override
    public void setArguments(Bundle args) {
        if (args != null && !args.containsKey("classIdLong")) {
            // Working on a copy leaves the caller's bundle untouched. The classIdLong flag marks
            // the copy, so passing it in again leaves it as it is.
            Bundle copy = new Bundle(args);
            copy.putLong("classId", readClassId(args));
            copy.putBoolean("classIdLong", true);
            args = copy;
        }
        super.setArguments(args);
    }

    /** The "classId" argument as a number, whether it was put as text or as a long; -1 when absent. */
    static long readClassId(Bundle args) {
        Object value = args == null ? null : args.get("classId");
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Only plain digits are parsed, so "-5", "12a" or an empty value all give -1.
        if (value != null && !TextUtils.isEmpty(value.toString()) && TextUtils.isDigitsOnly(value.toString())) {
            return Long.parseLong(value.toString());
        }
        return -1;
    }
}
