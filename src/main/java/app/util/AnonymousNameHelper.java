/*
 * Picks a display name and an avatar for an anonymous id by hashing it. The id's hashCode modulo
 * the length of the name array gives an index into the string array. The same index modulo the
 * avatar count picks one of four drawables, so each name always comes with the same avatar.
 */
package app.util;

import android.content.Context;

import com.sylefen.manager_puyi.R;

/**
 * The name and avatar shown instead of an anonymous author. The same id always gets the same
 * pair, so one anonymous author looks the same throughout a thread.
 */
public class AnonymousNameHelper {

    private static final int[] AVATARS = {
            R.drawable.utilities_anonymous_avatar_1,
            R.drawable.utilities_anonymous_avatar_2,
            R.drawable.utilities_anonymous_avatar_3,
            R.drawable.utilities_anonymous_avatar_4
    };

    /**
     * Immutable pair; the several avatar getters all return the same resource id.
     */
    public static class AnonymousUserInfo {
        private final String name;
        private final int avatarRes;

        public AnonymousUserInfo(String name, int avatarRes) {
            this.name = name;
            this.avatarRes = avatarRes;
        }

        public String getName() {
            return name;
        }

        public int getAvatarRes() {
            return avatarRes;
        }

        public int getAvatarResId() {
            return avatarRes;
        }

        public int getIconRes() {
            return avatarRes;
        }

        public int getHeadRes() {
            return avatarRes;
        }

        public int getHeadResId() {
            return avatarRes;
        }
    }

    public static AnonymousUserInfo getAnonymousInfo(Context context, String id) {
        String[] names = context.getResources().getStringArray(R.array.utilities_anonymous_names);
        // A null id is treated as an empty string, so all null ids share one name. abs is applied
        // after the remainder, so a negative hashCode such as -7 with 5 names gives -2 and then
        // index 2, which is always in range. An empty names array throws ArithmeticException.
        int index = Math.abs((id == null ? "" : id).hashCode() % names.length);
        // With more names than avatars, the avatar index wraps; with 6 names, index 5 gives
        // AVATARS[1].
        return new AnonymousUserInfo(names[index], AVATARS[index % AVATARS.length]);
    }

    public static AnonymousUserInfo getAnonymousUserInfo(Context context, String id) {
        return getAnonymousInfo(context, id);
    }

    public static AnonymousUserInfo getHelper(Context context, String id) {
        return getAnonymousInfo(context, id);
    }
}
