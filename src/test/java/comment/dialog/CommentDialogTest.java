/*
 * Checks the comment dialog's emoji input under Robolectric. Opening the emoji menu shows a paged
 * panel, and tapping a grid cell puts the emoji's key into the text box with one ImageSpan drawing
 * it. The last cell of a page deletes, removing the whole emoji at once. Because getContentText
 * equals the plain key, the picture is a span over the key's characters, not extra text.
 */
package comment.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_puyi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.main.core.module.comment.emoji.EmojiUtils;

@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {

    @Test
    public void anEmojiIsTypedAsItsKeyWithItsPictureAndDeletedWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentDialog dialog = new CommentDialog(activity, null);
        dialog.show();
        dialog.findViewById(R.id.mLayoutEmojiMenu).performClick();
        // Idling the main looper runs anything the click posted before the panel's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.mLayoutEmojiPanel).getVisibility());

        ViewPager pager = (ViewPager) dialog.findViewById(R.id.mVpEmoji);
        assertEquals(7, pager.getAdapter().getCount());
        // findViewById on the pager returns the first page's grid, the page that
        // getFirstPageEmojis describes.
        GridView grid = (GridView) pager.findViewById(R.id.mGvEmoji);
        int cells = grid.getAdapter().getCount();
        grid.getAdapter().getView(0, null, grid).performClick();

        Editable text = ((EditText) dialog.findViewById(R.id.mEdtContent)).getText();
        String key = EmojiUtils.getEmojiKey(EmojiUtils.getFirstPageEmojis().get(0));
        assertEquals(key, dialog.getContentText());
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);

        text.insert(0, "ok");
        // With "ok" inserted before the emoji, the delete cell removes every character of the
        // emoji's key at the end, leaving exactly "ok".
        grid.getAdapter().getView(cells - 1, null, grid).performClick();
        assertEquals("ok", dialog.getContentText());
    }
}
