/*
 * Turns the study page's shortcut config into grid cells and launches the screen that each code
 * maps to. Entries are filtered by filterShortcutItems, laid out by buildShortcutViews and opened
 * on click through open. target is the single table of supported codes: canOpen asks it whether an
 * intent exists, and open asks it for the intent to start, with the AI practice code handled apart
 * from it. Red points are created hidden and returned in a map, so the caller can show them by
 * code.
 */
package app.config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppAttributeConfigVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.PracticeLauncher;
import app.prefs.ModulePrefs;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;

/**
 * The shortcut entries of the study page (config V4M021): their names, the grid views with a red
 * point each, and the screen each entry opens.
 */
public class ShortcutHelper {

    /** The local "more" entry that opens the page of all shortcuts. */
    public static final String CODE_MORE = "SHORTCUT_DEFINE_BY_LOCAL";

    /**
     * Target classes are named as strings under this prefix and resolved against the app's package
     * when they are started.
     */
    private static final String ACTIVITY = "com.sylefen.saas_reconfiguration.modules.";

    /** The name the company gave the entry with this code, or "" when it has none. */
    public static String getItemNameByCode(String code) {
        // Parses the config JSON on every call; an empty config string gives no match and so
        // returns "".
        List<AppModulePageItemConfigVo> items = JsonUtils.parseJsonArray(
                ModulePrefs.getModuleString("V4M021", ""), AppModulePageItemConfigVo[].class);
        for (AppModulePageItemConfigVo item : items) {
            // TextUtils.equals also matches when both codes are null.
            if (TextUtils.equals(code, item.getItemCode())) {
                return item.getItemName() == null ? "" : item.getItemName();
            }
        }
        return "";
    }

    /** The entries the app can open, in config order. */
    public static List<AppModulePageItemConfigVo> filterShortcutItems(List<AppModulePageItemConfigVo> items) {
        List<AppModulePageItemConfigVo> shown = new ArrayList<>();
        for (AppModulePageItemConfigVo item : items) {
            // Null entries and codes without a screen are dropped, and the rest keep their order.
            if (item != null && canOpen(item.getItemCode())) {
                shown.add(item);
            }
        }
        return shown;
    }

    /** Columns of the grid: one row up to five entries, else two rows. */
    public static int normalizeLevel(int count) {
        // Up to five entries fit in one row, and zero still gives one column. Example: 5 gives 5,
        // 6 gives 3 and 7 gives 4, so two rows hold 6 or 7 entries.
        if (count <= 5) {
            return Math.max(count, 1);
        }
        return (count + 1) / 2;
    }

    /**
     * Adds one view per entry to views, and puts each entry's red point (hidden at first) in
     * redPoints under its code.
     */
    public static void buildShortcutViews(final Activity activity, List<AppModulePageItemConfigVo> items,
                                          List<View> views, Map<String, View> redPoints) {
        for (final AppModulePageItemConfigVo item : items) {
            String code = item.getItemCode();
            String name = item.getItemName();
            String icon = attribute(item, "STUDY_COURSE_PAGE_SHOTCUT_ICON");
            // The local "more" entry takes its name from V4M109 (default string
            // utilities_shortcut_more) and its icon from V4M108 instead of from its attributes.
            if (CODE_MORE.equals(code)) {
                name = ModulePrefs.getModuleString("V4M109", activity.getString(R.string.utilities_shortcut_more));
                icon = ModulePrefs.getModuleString("V4M108", "");
            }

            LinearLayout entry = new LinearLayout(activity);
            entry.setOrientation(LinearLayout.VERTICAL);
            entry.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = dp(activity, 8);
            entry.setPadding(0, padding, 0, padding);

            FrameLayout iconFrame = new FrameLayout(activity);
            ImageView iconView = new ImageView(activity);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A 40dp icon inside a 44dp frame leaves room for the 8dp dot pinned to the top end
            // corner.
            iconFrame.addView(iconView, new FrameLayout.LayoutParams(dp(activity, 40), dp(activity, 40)));
            View redPoint = new View(activity);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.parseColor("#F44336"));
            redPoint.setBackground(dot);
            redPoint.setVisibility(View.GONE);
            iconFrame.addView(redPoint, new FrameLayout.LayoutParams(dp(activity, 8), dp(activity, 8), Gravity.TOP | Gravity.END));
            entry.addView(iconFrame, new LinearLayout.LayoutParams(dp(activity, 44), dp(activity, 44)));

            TextView nameView = new TextView(activity);
            nameView.setText(name);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            nameView.setTextColor(Color.parseColor("#333333"));
            nameView.setSingleLine(true);
            nameView.setGravity(Gravity.CENTER);
            entry.addView(nameView);

            // The loading picture serves both as the placeholder and as the image shown on
            // failure.
            ImageLoadUtils.loadImageCached(iconView, icon, R.drawable.pic_load_ing, R.drawable.pic_load_ing);
            // Captured as final for the click listener, so the more entry opens with its
            // configured name rather than the item's name.
            final String title = name;
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code is read from the item at click time.
                    open(activity, item.getItemCode(), title);
                }
            });
            views.add(entry);
            // A null code gets no red point entry, and a repeated code replaces the earlier point
            // in the map.
            if (code != null) {
                redPoints.put(code, redPoint);
            }
        }
    }

    private static String attribute(AppModulePageItemConfigVo item, String attrCode) {
        // The first matching attribute wins; no attributes or no match gives "".
        if (item.getAttributes() != null) {
            for (AppAttributeConfigVo attribute : item.getAttributes()) {
                if (attrCode.equals(attribute.getAttrCode())) {
                    return attribute.getAttrValue();
                }
            }
        }
        return "";
    }

    private static int dp(Activity activity, int dp) {
        // Converts dp to pixels with the activity's screen density; the cast drops the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    /** The screen an entry opens: its class, and the extra it needs beside the title. */
    private static Intent target(String packageName, String code) {
        Intent intent = new Intent();
        // A null code has no screen.
        if (code == null) {
            return null;
        }
        switch (code) {
            case CODE_MORE:
                return intent.setClassName(packageName, ACTIVITY + "study.activity.ShortcutActivity");
            case "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZXHD":
                return intent.setClassName(packageName, ACTIVITY + "activitys.activity.ActivitiesActivity");
            case "FUN_STUDY_COURSE_PAGE_SHOTCUT_LIVE":
                return intent.setClassName(packageName, ACTIVITY + "live.activity.LiveListActivity");
            case "FUN_STUDY_COURSE_PAGE_SHOTCUT_EXAM":
                // Exam, practice and survey share one activity and are told apart by the "type"
                // extra (1, 2, 3); the two task codes likewise share one activity and use
                // "taskType" 1 and 2.
                return intent.setClassName(packageName, ACTIVITY + "examination.activity.ExamLabActivity").putExtra("type", 1);
            case "FUN_STUDY_COURSE_PAGE_SHOTCUT_PRACTICE":
                return intent.setClassName(packageName, ACTIVITY + "examination.activity.ExamLabActivity").putExtra("type", 2);
            case "FUN_STUDY_COURSE_PAGE_SHOTCUT_SURVEY":
                return intent.setClassName(packageName, ACTIVITY + "examination.activity.ExamLabActivity").putExtra("type", 3);
            case "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_1":
                return intent.setClassName(packageName, ACTIVITY + "enterprise.activity.AllTaskActivity").putExtra("taskType", 1);
            case "FUN_STUDY_COURSE_PAGE_SHOTCUT_TASK_CLASSIFY_2":
                return intent.setClassName(packageName, ACTIVITY + "enterprise.activity.AllTaskActivity").putExtra("taskType", 2);
            case "MODEL_CONFIG_COMPANY_CLASS_PAGE":
                return intent.setClassName(packageName, ACTIVITY + "enterprise.newclass.activity.ClassActivity");
            default:
                return null;
        }
    }

    private static boolean canOpen(String code) {
        // The AI practice code has no intent but opens through PracticeLauncher. An empty package
        // name is enough here, since only whether target returns null matters.
        return "FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI".equals(code) || target("", code) != null;
    }

    /** Opens the entry's screen, and keeps it among the recently used entries. */
    public static void open(Activity activity, String code, String title) {
        // Every code except the more entry is passed to SearchHistory.addSearchHistory, even one
        // that then fails to open.
        if (!CODE_MORE.equals(code)) {
            SearchHistory.addSearchHistory(code);
        }
        if ("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI".equals(code)) {
            PracticeLauncher.openPractice(activity, title, null);
            return;
        }
        Intent intent = target(activity.getPackageName(), code);
        if (intent == null) {
            // An unknown code shows a short toast instead of starting anything.
            Toast.makeText(activity, R.string.data_utils_001, Toast.LENGTH_SHORT).show();
            return;
        }
        // The title extra is added to every intent, so the opened screen can show the entry's
        // name.
        activity.startActivity(intent.putExtra("title", title));
    }
}
