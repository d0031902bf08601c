/*
 * Checks under Robolectric that the color helper attached to a view drives its look: a text view
 * shows its selected text color only while selected, and corner radii set through ColorThemeHelper
 * turn a plain background color into a shape that keeps that fill.
 */
package app.common.base.lib.color.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorLinearLayout;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorHelperTest {

    @Test
    public void selectedTextColorShowsOnlyWhileSelected() {
        ColorTextView view = new ColorTextView(RuntimeEnvironment.getApplication(), null);
        view.setTextColor(Color.GRAY);
        // The color set before initColorHelper is the one the test expects to stay while the view
        // is unselected.
        view.initColorHelper(null);
        view.getColorHelper().setSelectedTextColor(Color.RED);

        assertEquals(Color.GRAY, view.getCurrentTextColor());
        view.setSelected(true);
        assertEquals(Color.RED, view.getCurrentTextColor());
    }

    @Test
    public void cornerRadiiKeepTheFillAndFollowEachCorner() {
        ColorLinearLayout layout = new ColorLinearLayout(RuntimeEnvironment.getApplication(), null);
        layout.setBackgroundColor(Color.WHITE);
        layout.initColorHelper(null);
        ColorThemeHelper.setTopLeftRadius(layout.getColorHelper(), 10);
        ColorThemeHelper.setBottomRightRadius(layout.getColorHelper(), 4);

        // getCurrent gives the drawable shown now when the background is a container, and the
        // drawable itself otherwise; the cast expects the helper to have built a GradientDrawable.
        GradientDrawable shape = (GradientDrawable) layout.getBackground().getCurrent();
        assertEquals(Color.WHITE, shape.getColor().getDefaultColor());
        // getCornerRadii holds four x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so 10 fills the first pair, 4 the third, and the corners never set stay 0.
        assertArrayEquals(new float[]{10, 10, 0, 0, 4, 4, 0, 0}, shape.getCornerRadii(), 0f);
    }
}
