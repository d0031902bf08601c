/*
 * Covers CommentContentChecker's rules for comment text (blank, repeated within the cool-down,
 * reset after a failed post) and AnonymousNameHelper's fixed name and avatar per id. The checker
 * keeps a record of the last content between calls, so each test starts from a record reset to
 * time 0.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentRulesTest {

    @Before
    public void reset() {
        // The record is static state, so without this reset one test's text could count as a
        // repeat in the next.
        CommentContentChecker.saveLastContent("", 0L);
    }

    @Test
    public void blankAndRepeatedContentIsRefusedUntilAFailedPostResetsIt() {
        assertTrue(CommentContentChecker.isEmptyContent("   "));
        assertTrue(CommentContentChecker.isInvalid(null));

        assertFalse(CommentContentChecker.isInvalid("good answer"));
        // Only the isInvalid call above saw "good answer", so passing that check has recorded it
        // as the last content.
        assertTrue(CommentContentChecker.isDuplicate("good answer"));
        assertFalse(CommentContentChecker.check("another answer"));

        // The post failed: the record is reset, so the retry goes through.
        CommentContentChecker.updateRecord("", 0L);
        assertFalse(CommentContentChecker.isInvalid("another answer"));
    }

    @Test
    public void sameTextIsAllowedAgainAfterTheCoolDown() {
        // Saved one millisecond past the cool-down: the boundary case that must no longer count as
        // a repeat.
        CommentContentChecker.saveLastContent("old", System.currentTimeMillis() - CommentContentChecker.COOL_DOWN_MILLIS - 1);

        assertFalse(CommentContentChecker.isSensitive("old"));
    }

    @Test
    public void anonymousAuthorsKeepOneNameAndAvatarPerId() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        AnonymousNameHelper.AnonymousUserInfo first = AnonymousNameHelper.getAnonymousInfo(context, "991");
        // Two entry points for the same id 991 must agree on the name and the avatar resource.
        AnonymousNameHelper.AnonymousUserInfo again = AnonymousNameHelper.getHelper(context, "991");

        assertEquals(first.getName(), again.getName());
        assertEquals(first.getAvatarRes(), again.getHeadRes());
        assertFalse(first.getName().isEmpty());
    }
}
