package app.anim;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiQuestionKeywordVo;

import app.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * Provides helper for result page
 */
public class ResultViewHelper {
    /**
     * Each array holds five drawables ordered S, A, B, C, D, indexed by level minus 1 in
     * setScoreIcon.
     */
    public static final int[] scoreIcons;
    public static final int[] rankIcons;
    public static final int[] whiteScoreIcons;
    public static final int[] whiteRankIcons;

    static {
        scoreIcons = new int[]{R.drawable.score_icon_s, R.drawable.score_icon_a, R.drawable.score_icon_b,
                R.drawable.score_icon_c, R.drawable.score_icon_d};
        rankIcons = new int[]{R.drawable.rank_s, R.drawable.rank_a, R.drawable.rank_b,
                R.drawable.rank_c, R.drawable.rank_d};
        whiteScoreIcons = new int[]{R.drawable.score_white_s, R.drawable.score_white_a, R.drawable.score_white_b,
                R.drawable.score_white_c, R.drawable.score_white_d};
        whiteRankIcons = new int[]{R.drawable.rank_white_s, R.drawable.rank_white_a, R.drawable.rank_white_b,
                R.drawable.rank_white_c, R.drawable.rank_white_d};
    }

    /**
     * Sets the text into the view with its keywords highlighted
     *
     * @param view     the view to show the text
     * @param content  the text to set into view
     * @param keywords the keyword attribute represents a set of indices that should be highlighted
     */
    public static void highlightKeywords(TextView view, String content, List<AiQuestionKeywordVo> keywords) {
        // Neither content nor keywords may be null here.
        SpannableString displayContentSpan = new SpannableString(content);
        int contentLength = displayContentSpan.length();

        for (int i = 0; i < keywords.size(); i++) {
            int keywordStart = keywords.get(i).getStartIndex();
            // The end index from the keyword is inclusive, so 1 is added to get the exclusive end
            // a span needs. Example: start 2, end 4 highlights characters 2 to 4.
            int keywordEnd = keywords.get(i).getEndIndex() + 1;

            // Invalid or out-of-range keywords are skipped rather than thrown. The exclusive end
            // may equal the length, so a keyword ending on the last character is still
            // highlighted.
            if (keywordStart >= keywordEnd
                    || keywordStart < 0
                    || keywordStart >= contentLength
                    || keywordEnd < 0
                    || keywordEnd > contentLength)
                continue;

            displayContentSpan.setSpan(new BackgroundColorSpan(Color.parseColor("#BCE0FF")), keywordStart, keywordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            displayContentSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), keywordStart, keywordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        view.setText(displayContentSpan);
    }

    public static void clearImageCache(Context context) {
        // Deletes the whole practise cache directory, including everything under it.
        FileUtil.deleteRecursively(new File(FileUtil.getPractiseCachePath(context)));
    }

    /**
     * Set an icon from {@code icons} based on the level {@code score}
     *
     * @param view  the image view to be configured
     * @param icons one of the icon arrays above, ordered from level 1 to 5
     */
    public static void setScoreIcon(ImageView view, int score, int[] icons) {
        // Only levels 1 to 5 set an image; any other value leaves the view's current image
        // unchanged.
        switch (score) {
            case 1:
                view.setImageResource(icons[0]);
                break;
            case 2:
                view.setImageResource(icons[1]);
                break;
            case 3:
                view.setImageResource(icons[2]);
                break;
            case 4:
                view.setImageResource(icons[3]);
                break;
            case 5:
                view.setImageResource(icons[4]);
                break;
        }
    }
}
