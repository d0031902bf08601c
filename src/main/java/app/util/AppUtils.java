/*
 * Gathers static helpers used across the app: formatting sizes and counts, parsing with fallbacks,
 * converting dp to pixels, reading screen, status bar and network state, setting window system-bar
 * flags, and wiring small view behaviors such as clear buttons, link taps and annotation-driven
 * view lookup. Most methods stand alone, and many later ones only forward to an earlier method
 * under another name, so a behavior change belongs in the target method, not the alias. The one
 * shared mutable value is lastClickTime, which the fast-click checks read and write. Several
 * helpers post work to a view's message queue so it runs after queued work such as a pending
 * layout. Several catch exceptions and return a default instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.ui.toast.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so callers use the class directly.
 */
public class AppUtils {

    /**
     * Millisecond timestamp of the last click that isFastClickWithin accepted. It is static and
     * public, so every caller in the process shares one window: a quick click on one screen counts
     * against a click on another.
     */
    public static long lastClickTime;

    /**
     * Divides by 1024 per step and uses the first unit whose value reaches 1, with two decimals.
     * For example 1536 gives kb 1.5 and returns "1.50KB", while 500 stays below one KB and returns
     * "500b" unformatted. Any size of a GB or more uses GB, since there is no larger unit.
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#0.00");
        double kb = size * 1.0D / 1024.0D;
        if(kb < 1.0D) {
            return size + "b";
        }
        double mb = kb / 1024.0D;
        if(mb < 1.0D) {
            return format.format(kb) + "KB";
        }
        double gb = mb / 1024.0D;
        if(gb < 1.0D) {
            return format.format(mb) + "MB";
        }
        return format.format(gb) + "GB";
    }

    /**
     * Truncates toward zero rather than rounding, so 2 of 3 gives 66. A max of 0 makes the float
     * division Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
     */
    public static int getPercent(float current, float max) {
        return (int)(current * 100.0F / max);
    }

    public static void showKeyboard(EditText et) {
        // "input_method" is the same string as Context.INPUT_METHOD_SERVICE, and a null manager
        // makes the call do nothing.
        InputMethodManager imm = (InputMethodManager)et.getContext().getSystemService("input_method");
        if(imm != null) {
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    /**
     * Left-pads a single hex digit with zero, so values 0 to 255 give two characters: 10 gives
     * "0a" and 255 gives "ff". Larger values keep all their digits, and negatives give eight.
     */
    public static String toHexPair(int value) {
        String hexStr;
        if((hexStr = Integer.toHexString(value)).length() == 1) {
            hexStr = "0" + hexStr;
        }

        return hexStr;
    }

    /**
     * Draws the view into a full-size ARGB bitmap, optionally crops it, and writes it as a PNG
     * named by the current millisecond time into the camera picture directory. Write errors are
     * printed and shown as a toast, but the File is returned whether or not the write succeeded.
     * Only a null view or context yields null.
     */
    public static File saveViewAsImage(View view, int[] location) {
        Context context;
        if(view == null || (context = view.getContext()) == null) {
            return null;
        } else {
            // createBitmap throws IllegalArgumentException when the view has zero width or height,
            // so the view must already be laid out.
            Bitmap originBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(originBitmap);
            view.draw(canvas);
            // crop to the given bounds: left, top, right, bottom
            Bitmap bitmap;
            if(location != null && location.length == 4) {
                // Width and height come from the right and bottom edges, e.g. {10, 20, 110, 220}
                // crops a 100 by 200 region starting at (10, 20). The region must fit inside the
                // drawn bitmap or createBitmap throws.
                bitmap = Bitmap.createBitmap(originBitmap, location[0], location[1], location[2] - location[0], location[3] - location[1]);
            } else {
                bitmap = originBitmap;
            }

            File file = new File(FileUtil.getCameraPicturePath(context), System.currentTimeMillis() + ".png");
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtils.showToast(context.getString(R.string.utils_002));
            } catch (IOException e2) {
                e2.printStackTrace();
                ToastUtils.showToast(context.getString(R.string.utils_002));
            } finally {
                if(fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }

            }

            return file;
        }
    }

    public static boolean isEmail(String email) {
        Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Rebuilds the view's text as a SpannableString and colors each case-insensitive occurrence of
     * searchStr. A null or empty searchStr leaves the view untouched.
     */
    public static void highlightText(TextView textView, String searchStr) {
        if(!TextUtils.isEmpty(searchStr)) {
            int color = ContextCompat.getColor(textView.getContext(), R.color.v4_sup_4385f5);
            SpannableString spanStr = new SpannableString(textView.getText());
            // Pattern.quote makes searchStr literal, so characters such as "." or "(" match
            // themselves rather than acting as regex syntax.
            Pattern ptn = Pattern.compile(Pattern.quote(searchStr), Pattern.CASE_INSENSITIVE);

            Matcher matcher = ptn.matcher(spanStr);
            while(matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                // edge of a match does not take the color.
                spanStr.setSpan(new ForegroundColorSpan(color), start, end, 33);
            }

            textView.setText(spanStr);
        }
    }

    /**
     * Returns false when either argument is null instead of throwing.
     */
    public static boolean containsText(String text, String searchStr) {
        return text != null && searchStr != null?text.contains(searchStr):false;
    }

    /**
     * The array is pre-sized to the list, so toArray fills it in place. A null list throws.
     */
    public static String[] toStringArray(List<String> list) {
        String[] array = new String[list.size()];
        list.toArray(array);
        return array;
    }

    /**
     * Only text is null-checked; a null preStr with non-null text throws from startsWith.
     */
    public static boolean startsWithText(String text, String preStr) {
        return text != null?text.startsWith(preStr):false;
    }

    /**
     * Returns false when either the connectivity service or the active network is absent.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm;
        if((cm = (ConnectivityManager)context.getSystemService("connectivity")) != null) {
            android.net.NetworkInfo info;
            if((info = cm.getActiveNetworkInfo()) != null) {
                return info.isAvailable();
            }
        }

        return false;
    }

    /**
     * Returns the platform type of the active network only when it is connected, otherwise -2.
     * isWifiNetwork then compares -2 unequal to TYPE_WIFI.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo netInfo;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
        if(cm != null && (netInfo = cm.getActiveNetworkInfo()) != null && netInfo.isConnected()) {
            return netInfo.getType();
        } else {
            return -2;
        }
    }

    /**
     * A null or malformed string such as "12a" returns defaultValue, because parseInt throws
     * NumberFormatException for both.
     */
    public static int parseIntOrDefault(String intStr, int defaultValue) {
        try {
            return Integer.parseInt(intStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
     * + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5F);
    }

    /**
     * Malformed text returns defaultValue. Only NumberFormatException is caught, so other
     * exceptions propagate to the caller.
     */
    public static float parseFloatOrDefault(String floatStr, float defaultValue) {
        try {
            return Float.parseFloat(floatStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * The view must already have layout params; getLayoutParams returns null before the view has a
     * parent, and this line would then throw. Setting the params again requests a new layout.
     */
    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * Every exception is caught, so an unknown color name, a malformed hex string and null all
     * give defaultValue.
     */
    public static int parseColorOrDefault(String colorStr, int defaultValue) {
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Converts through dpToPx, so 48 dp at density 3 becomes 144 px.
     */
    public static void setViewHeightDp(View view, int heightDp) {
        setViewHeight(view, dpToPx(view.getContext(), (float)heightDp));
    }

    /**
     * On API 21 and above, lets content draw under a transparent status bar with stable insets.
     * Older versions are left unchanged.
     */
    public static void setTransparentStatusBar(final Window window) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
            // The translucent flags are cleared because they would override the color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 128 is PackageManager.GET_META_DATA; without it metaData is null. A missing key makes get
     * return null, which String.valueOf turns into the text "null", and isEmptyString treats that
     * as empty. Any failure, including absent metaData, returns "".
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            return String.valueOf(appInfo.metaData.get(key));
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    /**
     * Subtracts the usable height from the physical height, e.g. 2340 minus 2200 gives 140 px.
     * When both lookups fall back to 1080 by 1920 the result is 0. Any other vertical area the
     * usable size excludes is counted as well.
     */
    public static int getNavigationBarHeight(Context context) {
        return getScreenRealSize(context).y - getScreenSize(context).y;
    }

    /**
     * Accepts exactly 11 digits starting with 1, so "12345678901" passes and "0123456789" fails. A
     * null argument throws from matcher().
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * Scans every launcher activity on the device. Returns the MAIN/LAUNCHER intent aimed at the
     * first activity whose package equals targetPkg, or null when none matches.
     */
    public static Intent findLauncherIntent(Context context, String targetPkg) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> packages = pm.queryIntentActivities(intent, 0);

        for(int i = 0; i < packages.size(); ++i) {
            ResolveInfo info = packages.get(i);
            // equalsSafe keeps a null targetPkg from throwing; a null simply matches no real
            // package name.
            if(equalsSafe(info.activityInfo.packageName, targetPkg)) {
                ComponentName component = new ComponentName(targetPkg, info.activityInfo.name);
                intent.setComponent(component);
                return intent;
            }
        }

        return null;
    }

    /**
     * Uses "?" for the first parameter and "&" when the URL already has one, so "a/b" becomes
     * "a/b?k=v" and "a/b?x=1" becomes "a/b?x=1&k=v". Name and value are appended as given, without
     * URL encoding. An empty url returns "".
     */
    public static String appendUrlParam(String url, String paramName, String paramValue) {
        if(TextUtils.isEmpty(url)) {
            return "";
        } else {
            StringBuilder newUrl = new StringBuilder(url);
            newUrl.append(url.contains("?")?"&":"?");
            newUrl.append(paramName);
            newUrl.append("=");
            newUrl.append(paramValue);
            return newUrl.toString();
        }
    }

    /**
     * Any exception, such as no activity handling the URI, is printed and swallowed, so the call
     * does not throw to the caller.
     */
    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reuses findLauncherIntent for this app's own package. Adds NEW_TASK and RESET_TASK_IF_NEEDED
     * so the intent can be started from a non-activity context. Returns null when the app has no
     * launcher activity.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = findLauncherIntent(context, context.getPackageName());
        if(intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }

        return intent;
    }

    /**
     * Reports the display-metrics size, which on most devices excludes system bars such as the
     * navigation bar, unlike getScreenRealSize. Returns 1080 by 1920 when there is no window
     * manager.
     */
    public static Point getScreenSize(Context context) {
        WindowManager windowManager;
        if((windowManager = (WindowManager)context.getSystemService("window")) != null) {
            Point point = new Point();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            point.x = displayMetrics.widthPixels;
            point.y = displayMetrics.heightPixels;
            return point;
        } else {
            return new Point(1080, 1920);
        }
    }

    /**
     * A null list counts as size 0.
     */
    public static int sizeOf(List list) {
        return list == null?0:list.size();
    }

    /**
     * Builds a semicolon-separated line from a fixed leading literal, the build brand,
     * manufacturer, model and product, the two DeviceIdentity ids, the OS release and SDK level,
     * the network kind, the SIM operator label and the default locale language. Services come from
     * the static SaasApplication.app, which must be set before the call.
     */
    public static String getDeviceInfo() {
        // Both stay "UNKNOWN" when a lookup fails, since the catch below only prints. A connected
        // network that is neither wifi nor mobile also keeps "UNKNOWN".
        String network = "UNKNOWN";
        String operator = "UNKNOWN";

        try {
            NetworkInfo netInfo;
            ConnectivityManager connectivityManager;
            if((connectivityManager = (ConnectivityManager)SaasApplication.app.getSystemService("connectivity")) != null && (netInfo = connectivityManager.getActiveNetworkInfo()) != null && netInfo.isConnected()) {
                if(netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    network = "WIFI";
                } else if(netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    network = "MOBILE";
                }
            }

            // 移动 联通 电信
            TelephonyManager tManager;
            if((tManager = (TelephonyManager)SaasApplication.app.getSystemService("phone")) != null) {
                String iNumeric = tManager.getSimOperator();
                // Maps each listed SIM operator code to a fixed label. Any other value, including
                // an empty string, is copied through unchanged.
                if(!"46000".equals(iNumeric) && !"46002".equals(iNumeric) && !"46007".equals(iNumeric)) {
                    if(!"46001".equals(iNumeric) && !"46006".equals(iNumeric)) {
                        if(!"46003".equals(iNumeric) && !"46005".equals(iNumeric) && !"46011".equals(iNumeric)) {
                            if("41004".equals(iNumeric)) {
                                operator = "CMCC_HK";
                            } else {
                                operator = iNumeric;
                            }
                        } else {
                            operator = "CTCC";
                        }
                    } else {
                        operator = "CUCC";
                    }
                } else {
                    operator = "CMCC";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Fields appear in a fixed order with no escaping, so any reader that splits on ";"
        // depends on this exact sequence.
        return "3.15.5" + ";" + Build.BRAND + ";" + Build.MANUFACTURER + ";" + Build.MODEL + ";" + Build.PRODUCT + ";" + DeviceIdentity.getPrimaryId() + ";" + DeviceIdentity.getSecondaryId() + ";" + Build.VERSION.RELEASE + ";" + Build.VERSION.SDK_INT + ";" + network + ";" + operator + ";" + Locale.getDefault().getLanguage();
    }

    /**
     * Draws from 0 to max-1 and folds the result into range by modulo. min 1, max 6 gives (0..5) %
     * 6 + 1 = 1..6; min 5, max 6 gives (0..5) % 2 + 5 = 5..6. max must be positive, or nextInt
     * throws. A new Random is built on each call.
     */
    public static int randomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Returns the package manager's launch intent for this fixed package, or null when that
     * package is not installed.
     */
    public static Intent getTimLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.tencent.tim");
    }

    /**
     * Posting defers setSelection until work already queued on the view, such as a pending layout,
     * has run.
     */
    public static void scrollListToTop(final ListView view) {
        view.post(new Runnable() {
            public void run() {
                view.setSelection(0);
            }
        });
    }

    /**
     * Same lookup as getTimLaunchIntent for another fixed package; returns null when it is absent.
     */
    public static Intent getQqLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
    }

    /**
     * Every element must be non-null; a null throws partway through, leaving the earlier views
     * already changed.
     */
    public static void showViews(View... views) {
        for(View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null when the fixed package is not installed.
     */
    public static Intent getWeChatLaunchIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
    }

    /**
     * Returns the text after the last dot, so "dir/photo.png" gives "png". For strings starting
     * with "http" the whole string is searched; otherwise only the file name is, so a dot in a
     * folder name is ignored. With no dot, lastIndexOf is -1 and the whole name comes back. The
     * literal "null" counts as empty here.
     */
    public static String getFileExtension(String filePath) {
        if(isEmptyString(filePath)) {
            return "";
        } else {
            if(filePath.startsWith("http")) {
                return filePath.substring(filePath.lastIndexOf(".") + 1);
            }
            String fileName = (new File(filePath)).getName();
            return fileName.substring(fileName.lastIndexOf(".") + 1);
        }
    }

    /**
     * Takes the text after the last slash and returns it only if it contains a dot. So "a/b/c.txt"
     * gives "c.txt", while "a/b/readme" and "a/b/" give "". A path without any slash is used
     * whole.
     */
    public static String getFileName(String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            return "";
        } else {
            String fileName;
            int lastSlash;
            return !TextUtils.isEmpty(fileName = filePath.substring((lastSlash = filePath.lastIndexOf('/')) + 1)) && fileName.contains(".")?fileName:"";
        }
    }

    /**
     * A null or malformed token returns defaultValue, because parseLong throws
     * NumberFormatException for both.
     */
    public static long parseLongOrDefault(String token, long defaultValue) {
        try {
            return Long.parseLong(token);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * The cast throws when the params are not LinearLayout params or are null. That exception is
     * printed and the weight is left unchanged.
     */
    public static void setLayoutWeight(View view, float weight) {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = weight;
            view.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the media scanner to index the file. Before API 19 it sends a MEDIA_MOUNTED broadcast
     * on the file path instead.
     */
    public static void scanMediaFile(Context context, File file) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        } else {
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + file.getPath())));
        }

    }

    /**
     * LinkMovementMethod makes link spans react to taps, and highlight color 0 keeps a tapped link
     * untinted. The long-click listener returns true, so long presses are consumed and get no
     * further handling.
     */
    public static void makeLinksClickable(TextView textView) {
        textView.setHighlightColor(0);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * A null collection counts as empty.
     */
    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The toast reports success only when a clipboard service exists. "copied text" is the clip's
     * label, not its content.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService("clipboard");
        ClipData clipData = ClipData.newPlainText("copied text", text);
        if(clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.showToast(context.getString(R.string.copy_text_tips_success));
        } else {
            ToastUtils.showToast(context.getString(R.string.copy_text_tips_fail));
        }

    }

    /**
     * Measures each adapter item with an unspecified spec and sets the list height to their sum
     * plus dividers. When maxLimit is above 0, summing stops after that many items. Example: 3
     * items of 100 px, divider 2 and maxLimit 0 give 300 + 2 * 2 = 304. A list without an adapter
     * is left unchanged.
     */
    public static void setListViewHeightByChildren(ListView listView, int maxLimit) {
        ListAdapter listAdapter;
        if((listAdapter = listView.getAdapter()) == null) {
            return;
        }

        int totalHeight = 0;

        for(int i = 0; i < listAdapter.getCount(); ++i) {
            // A null convertView makes the adapter build a fresh item view on each call, so
            // nothing is recycled while measuring.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
            if(maxLimit > 0 && i + 1 >= maxLimit) {
                break;
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Attaches one watcher per edit text. After any change, the watcher enables targetView only
     * when every field is non-blank after trimming. The enabled state is not set at attach time,
     * only on the first change. The returned watchers let the caller remove them later.
     */
    public static List<TextWatcher> watchEmptyInputs(final View targetView, final EditText... editTexts) {
        List<TextWatcher> watching = new ArrayList<>();

        for(EditText editText : editTexts) {
            TextWatcher textWatcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    boolean hasEmpty = false;

                    // Each watcher rechecks every field, not only the one that changed, so
                    // blanking any single field disables the target.
                    for(EditText e : editTexts) {
                        if(TextUtils.isEmpty(e.getText().toString().trim())) {
                            hasEmpty = true;
                            break;
                        }
                    }

                    targetView.setEnabled(!hasEmpty);
                }
            };
            editText.addTextChangedListener(textWatcher);
            watching.add(textWatcher);
        }

        return watching;
    }

    /**
     * Reads a system property by reflection on the hidden SystemProperties.get. A missing property
     * gives an empty string, parseInt throws, and the result stays 0, as it does after any
     * reflection failure.
     */
    public static int getEmuiApiLevel() {
        int emuiApiLevel = 0;
        try {
            Class<?> buildCls = Class.forName("android.os.SystemProperties");
            Method method = buildCls.getDeclaredMethod("get", String.class);
            String verion = (String) method.invoke(buildCls, "ro.build.hw_emui_api_level");
            emuiApiLevel = Integer.parseInt(verion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emuiApiLevel;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode, so a swipe reveals them only
     * briefly. The layout flags size content as if the bars were absent. Applies only on API 21
     * and above.
     */
    public static void setImmersiveFlags(Window window) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

    }

    /**
     * Two nulls compare equal, and a null first argument with a non-null second compares unequal.
     * Otherwise the first argument's equals decides.
     */
    public static boolean equalsSafe(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }


    /**
     * On API 21 and above, chooses between immersive flags and a transparent status bar; below
     * that, sets or clears FLAG_FULLSCREEN. A null window is ignored. Leaving full screen works
     * because setTransparentStatusBar replaces the whole system UI visibility, dropping the
     * immersive hide flags.
     */
    public static void setFullScreen(Window window, boolean fullScreen) {

        int sdkVersion = Build.VERSION.SDK_INT;
        if(window != null) {
            if(fullScreen) {
                if(sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    setImmersiveFlags(window);
                } else {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else if(sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                setTransparentStatusBar(window);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * GONE also releases the views' layout space, unlike INVISIBLE.
     */
    public static void hideViews(View... views) {
        for(View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The literal text "null" counts as empty too, matching what String.valueOf produces for a
     * null object, as in getMetaData's missing-key case.
     */
    public static boolean isEmptyString(String input) {
        return input == null || "".equals(input) || "null".equals(input);
    }

    public static void setActivityLightStatusBar(Activity activity, boolean isLightStatusBar) {
        if(activity != null) {
            setLightStatusBar(activity.getWindow(), isLightStatusBar);
        }

    }

    /**
     * Reads the current system UI flags and sets or clears only the light-status-bar bit, so other
     * flags such as layout-fullscreen survive. Needs API 23; a null window does nothing.
     */
    public static void setLightStatusBar(Window window, boolean isLightStatusBar) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && window != null) {
            int lFlags = window.getDecorView().getSystemUiVisibility();
            if(isLightStatusBar) {
                window.getDecorView().setSystemUiVisibility(lFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(lFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

    }

    /**
     * Shows clearButton only while editText is focused and holds non-blank text, and empties the
     * text when the button is clicked.
     */
    public static void bindClearButton(final EditText editText, final View clearButton) {
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Clearing through the button fires this watcher with empty text, which hides the
                // button again.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString().trim()) || !editText.hasFocus()?View.GONE:View.VISIBLE);
            }
        });
        // setOnFocusChangeListener and the setOnClickListener below replace any listener already
        // set on these views.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    clearButton.setVisibility(TextUtils.isEmpty(editText.getText().toString().trim())?View.GONE:View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    /**
     * resolveActivity keeps startActivity from running when no settings screen handles this action
     * on the device.
     */
    public static void openAppDetailsSettings(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if(intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Clips the view to a rounded rectangle whose radius is given in dp. The outline reads the
     * view's current size each time it is computed. The work is posted to the view's queue and has
     * no effect below API 21.
     */
    public static void setRoundCorners(final View target, final float radius) {
        target.post(new Runnable() {
            public void run() {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    target.setOutlineProvider(new ViewOutlineProvider() {
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (float) AppUtils.dpToPx(view.getContext(), radius));
                        }
                    });
                    target.setClipToOutline(true);
                }

            }
        });
    }

    /**
     * A null scrollView is ignored. Posting defers the animated scroll until queued work such as a
     * pending layout has run.
     */
    public static void scrollToTop(final ScrollView scrollView) {
        if(scrollView != null) {
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, 0);
                }
            });
        }

    }

    /**
     * Finds LengthFilter instances and reads their private mMax field by reflection. Returns -1
     * when there is no such filter or any reflection step fails.
     */
    public static int getMaxLength(EditText editText) {
        try {
            InputFilter[] filters;
            if((filters = editText.getFilters()) != null) {
                for(int i = 0; i < filters.length; ++i) {
                    if(filters[i] instanceof InputFilter.LengthFilter) {
                        // getDeclaredFields covers only the filter's runtime class, so a subclass
                        // of LengthFilter shows no mMax here and the loop moves on to the next
                        // filter.
                        Field[] fields = filters[i].getClass().getDeclaredFields();

                        for(int j = 0; j < fields.length; ++j) {
                            if("mMax".equals(fields[j].getName())) {
                                fields[j].setAccessible(true);
                                return ((Integer)fields[j].get(filters[i])).intValue();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Replaces every existing input filter with a single LengthFilter.
     */
    public static void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Includes system bar areas, unlike getScreenSize, and falls back to 1080 by 1920 when there
     * is no window manager.
     */
    public static Point getScreenRealSize(Context context) {
        WindowManager windowManager;
        if((windowManager = (WindowManager)context.getSystemService("window")) != null) {
            Point size = new Point();
            windowManager.getDefaultDisplay().getRealSize(size);
            return size;
        } else {
            return new Point(1080, 1920);
        }
    }

    /**
     * Uses a one-second window.
     */
    public static boolean isFastClick() {
        return isFastClickWithin(1);
    }

    /**
     * Counts below 10000 come back as plain digits. Larger counts are divided by 10000 and get the
     * utils_001 suffix. With format 1, 12345 gives "1.2" plus the suffix; with null it gives
     * Java's double text, "1.2345" plus the suffix. String.format uses the default locale, so the
     * decimal separator can vary.
     */
    public static String formatCount(Context context, long count, Integer format) {
        if (count < 10000) {
            return count + "";
        }
        String ws = context.getString(R.string.utils_001);
        double a = count / 10000.0;
        if (format != null) {
            return String.format("%." + format + "f", a) + ws;
        }
        return a + ws;
    }

    /**
     * A click within second seconds of the last accepted click is reported as fast and does not
     * move lastClickTime. With a 1-second window, clicks at t, t+500 and t+1200 ms give false,
     * true, false, because the last is measured from t. The first call compares against 0 and is
     * accepted.
     */
    public static boolean isFastClickWithin(int second) {
        long nowClick = System.currentTimeMillis();
        if (nowClick - lastClickTime < second * 1000) {
            return true;
        }
        lastClickTime = nowClick;
        return false;
    }

    /**
     * Fills every declared field of target carrying BindView with the view found under root by
     * that id; only fields of the object's own class are scanned, not superclass fields.
     */
    public static void injectViews(Object target, View root) {
        try {
            Class<?> cls = target.getClass();
            Field[] fields = cls.getDeclaredFields();
            if (fields != null)
                for (Field field : fields) {
                    BindView viewInject = field.getAnnotation(BindView.class);
                    if (viewInject != null) {
                        field.setAccessible(true);
                        // findViewById returns null when the id is not under root, so such a field
                        // is set to null rather than left untouched.
                        field.set(target, root.findViewById(viewInject.id()));
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the decor view as root, so any view in the window can be bound. A null window leaves
     * the fields unchanged.
     */
    public static void injectViewsFromWindow(Object target, Window window) {
        if (window != null)
            injectViews(target, window.getDecorView());
    }

    /**
     * Null or empty parts add nothing, so ("a", null, "b") gives "ab".
     */
    public static String concatStrings(String... strings) {
        StringBuilder span = new StringBuilder();
        for (String s : strings) {
            if(TextUtils.isEmpty(s)) {
                s = "";
            }
            span.append(s);
        }
        return span.toString();
    }

    /**
     * Returns the connected access point's BSSID upper-cased, or "" when the wifi service or the
     * BSSID is absent.
     */
    public static String getWifiBssid(Context context) {
        WifiManager wifiMgr;
        if ((wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE)) == null) {
            return "";
        }
        String bssid = wifiMgr.getConnectionInfo().getBSSID();
        if(bssid != null) {
            bssid = bssid.toUpperCase();
        } else {
            bssid = "";
        }
        return bssid;
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void setVisibleOrGone(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null array returns false. Each element's own equals is called, so a null element throws.
     */
    public static boolean containsString(String[] strs, String str) {
        if (strs != null) {
            for (String a : strs) {
                if (a.equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the framework's status_bar_height dimension by name at runtime. If that lookup
     * returns id 0, getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        Resources systemRes;
        return (systemRes = context.getResources()).getDimensionPixelSize(systemRes.getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * Zero and negatives give "", and 1000 or more gives "999+", so the badge text is at most four
     * characters.
     */
    public static String formatBadgeCount(int count) {
        if (count < 1) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Drops grouping and trailing zeros and keeps up to 11 fraction digits, so 2.50 gives "2.5"
     * and 3.0 gives "3". Rounding uses DecimalFormat's default HALF_EVEN.
     */
    public static String formatDecimal(double decimal) {
        return new DecimalFormat("###################.###########").format(decimal);
    }

    /**
     * True only when the active network is connected and is wifi.
     */
    public static boolean isWifiNetwork(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Unlike isWifiNetwork, checks the wifi network itself, whether or not it is the active one.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connMgr;
        if ((connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)) != null) {
            NetworkInfo net;
            if ((net = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) != null){
                return net.isConnected();
            }
        }
        return false;
    }

    /**
     * Null and empty input are rejected first, because the pattern's * would otherwise accept "".
     * Signs and decimal points fail, so "-1" and "1.5" return false.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[0-9]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * Reports only whether the GPS provider is enabled, not whether a position fix is available.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * In landscape, compares the real display width with the content view's width. In portrait,
     * compares the real height with the bottom of the visible display frame, so an open soft
     * keyboard raises the result. Math.abs keeps the value non-negative, and a null activity gives
     * 0.
     */
    public static int getBottomBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }

        int h;
        Display d = activity.getWindow().getWindowManager().getDefaultDisplay();
        Point realDisplaySize = new Point();
        d.getRealSize(realDisplaySize);
        View mainView = activity.getWindow().getDecorView();
        int orientation = activity.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            mainView = mainView.findViewById(android.R.id.content);
            h = realDisplaySize.x - mainView.getWidth();
        } else {
            Rect rect = new Rect();
            mainView.getWindowVisibleDisplayFrame(rect);
            h = realDisplaySize.y - rect.bottom;
        }
        return Math.abs(h);
    }

    /**
     * Only the view's window token is used. HIDE_NOT_ALWAYS leaves open a keyboard that was shown
     * with SHOW_FORCED.
     */
    public static void hideKeyboard(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns the versionCode of the fixed package, or 0 when it is not installed.
     */
    public static int getHuaweiIdVersionCode(Context context) {
        int version = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("com.huawei.hwid", 0);
            if (packageInfo != null) {
                version = packageInfo.versionCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Delegates to BinaryUtil for the Base64 MD5 of the file at filepath. A read failure returns
     * "".
     */
    public static String getBase64Md5(String filepath) {
        try {
            return BinaryUtil.calculateBase64Md5(filepath);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Collapses the selection to the end of the text, so typing continues after it.
     */
    public static void moveCursorToEnd(EditText editText) {
        Selection.setSelection(editText.getText(), editText.getText().toString().length());
    }

    public static boolean isEmpty(Collection<?> collection) {
        return isEmptyCollection(collection);
    }

    public static boolean isListEmpty(Collection<?> collection) {
        return isEmptyCollection(collection);
    }

    /**
     * Like isEmptyString, the literal "null" counts as empty.
     */
    public static boolean isEmpty(String input) {
        return isEmptyString(input);
    }

    public static boolean textEquals(String a, String b) {
        return equalsSafe(a, b);
    }

    public static boolean isEqual(String a, String b) {
        return equalsSafe(a, b);
    }

    public static boolean startsWith(String text, String preStr) {
        return startsWithText(text, preStr);
    }

    public static boolean contains(String[] strs, String str) {
        return containsString(strs, str);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static String addUrlParam(String url, String paramName, String paramValue) {
        return appendUrlParam(url, paramName, paramValue);
    }

    public static void openAppSettings(Context context) {
        openAppDetailsSettings(context);
    }

    /** Dark status bar text, i.e. a light status bar. */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        setActivityLightStatusBar(activity, dark);
    }

    public static File captureView(View view, int[] location) {
        return saveViewAsImage(view, location);
    }

    /**
     * The int weight is widened to float before forwarding.
     */
    public static void setWeight(View view, int weight) {
        setLayoutWeight(view, weight);
    }

    /**
     * Throws ClassCastException when the view is not a LinearLayout.
     */
    public static void setWeightSum(View view, float weightSum) {
        ((LinearLayout) view).setWeightSum(weightSum);
    }

    public static void setVisible(View view, boolean visible) {
        setVisibleOrGone(view, visible);
    }

    /**
     * Called with views and no boolean, overload resolution picks this varargs form, which makes
     * every view VISIBLE.
     */
    public static void setVisible(View... views) {
        showViews(views);
    }

    public static void setGone(View... views) {
        hideViews(views);
    }

    /**
     * Passes the single view as a one-element varargs array, so it becomes GONE.
     */
    public static void hideView(View view) {
        hideViews(view);
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmptyCollection(collection);
    }
}
