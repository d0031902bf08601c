/*
 * Provides a base for dialog-capable fragments whose layout has a shared title bar: a title text,
 * a left button, two right-side buttons and a search box, each found by a fixed view id. On first
 * use, each setter looks its view up through findView, stores it in a public field and reuses that
 * reference from then on, so these calls need the fragment's view to exist, and later calls keep
 * working on the first view found. The lifecycle hooks re-apply a stored app language to the
 * resources on create, resume and destroy, and track whether the fragment is between resume and
 * pause. The search box helpers add a search icon, an optional clear icon with a tap area near the
 * right edge, and icon placement that follows focus.
 */
package com.pingan.base.activity;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.base.util.DimenUtils;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.ui.WaitingDialog;
import com.pingan.jar.utils.PreferenceUtils;
import com.pingan.jar.utils.app.AppVersionInfo;

import dialog.support.app.fragment.base.BaseDialogFragment;

import java.util.Locale;

/**
 * 带标题栏（左右按钮、标题、搜索框）的Fragment基类
 */
public class BaseTitleFragment2 extends BaseDialogFragment {

    /**
     * Holds the runtime subclass's simple name, so log lines name the concrete fragment rather
     * than this base class.
     */
    public final String TAG = getClass().getSimpleName();
    
    /**
     * These are the same values as the Activity result codes, so subclasses can report results
     * with the familiar numbers.
     */
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;
    public static final int RESULT_FIRST_USER = 1;
    /**
     * The view references below start null and are filled by the first setter that finds them;
     * once set, they are never looked up again.
     */
    public TextView mTitleView = null;
    public EditText mSearchEdit = null;
    public Button mLeftNav = null;
    public Button mRightNav = null;
    public Button mRightNav2 = null;
    public WaitingDialog showChrysanthemum = null;
    public String from = null;
    /**
     * Icons cached by showClearBtn, so repeated calls reuse the same drawables and bounds.
     */
    public Drawable search = null;
    public Drawable clear = null;
    public Button wmButton = null;

    /**
     * Resolves the string through ZNApplication's static context rather than the fragment, so it
     * does not depend on getActivity().
     */
    public String $(int resId) {
        return ZNApplication.getContext().getString(resId);
    }
    
    /**
     * With no arguments the plain string is returned. Otherwise the fragment's own resource string
     * is formatted. If formatting throws, for example when a %d pattern is given a String, the
     * warning is logged and the unformatted string from the first lookup is returned. Example: a
     * resource "%s items" with args {"3"} gives "3 items".
     */
    public String $(int resId, String... formatArgs) {
        String appString = $(resId);
        if (formatArgs == null || formatArgs.length == 0) {
            return appString;
        }
        String result = appString;
        try{
            result = String.format(getResources().getString(resId), formatArgs);
        }catch(Throwable t){
            CoreLogger.warnThrowable(t);
        }
        return result;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(2, 0);
        changeLanguage();
    }

    /**
     * Compares the locale stored under KEY_APP_LANGUAGE with the current configuration. Only when
     * they differ does it switch to one of three supported locales and push the change into both
     * the fragment's resources and the application context's resources. Example: a stored "en_US"
     * while the config is zh_CN selects Locale.US. Any other stored value is logged and nothing
     * changes, and a missing preference also leaves the configuration alone. Exceptions, such as a
     * detached fragment with no activity, are caught and logged.
     */
    public void changeLanguage() {
        try{
            Resources resource = getResources();
            Configuration config = resource.getConfiguration(); 
            String curLanguage = PreferenceUtils.getString("KEY_APP_LANGUAGE", null);
            if(null != config && null != config.locale 
                && null != curLanguage 
                        && null != config.locale.toString() && 
                    !config.locale.toString().equals(curLanguage)){
                if(curLanguage.equals(Locale.US.toString())){
                    config.locale = Locale.US;                    
                }else if(curLanguage.equals(Locale.TAIWAN.toString())){
                    config.locale = Locale.TAIWAN;                    
                }else if(curLanguage.equals(Locale.CHINA.toString())){
                    config.locale = Locale.CHINA;   
                }else{
                    CoreLogger.error(TAG, "unknown language");
                    return;
                }
                DisplayMetrics dm = resource.getDisplayMetrics(); 
                resource.updateConfiguration(config, dm); 
                // The application context's resources are updated too, so strings read through
                // that context outside this fragment use the same locale.
                getActivity().getApplicationContext().getResources().updateConfiguration(config, dm); 
            }
        }catch(Exception e){
            CoreLogger.warnThrowable(e);            
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Running it again here re-checks the configuration against the stored language; it does
        // nothing if they already match.
        changeLanguage();
    }

    /**
     * Only valid while the fragment has a view; setters that do not check getView() first depend
     * on this.
     */
    public View findView(int viewId) {
        return getView().findViewById(viewId);
    }

    /**
     * 结束fragment所在的activity
     */
    public void finish() {
        // Guarded because a detached fragment has no activity to close.
        if (null != getActivity()) {
            CoreLogger.debug(TAG,"finish activity in base");
            getActivity().finish();
        }
    }
    
    @Override
    public void onResume() {
        // The flag is raised before the superclass call here and cleared before it in onPause, so
        // isActive() is true only between resume and pause. The language is also re-checked on
        // every resume.
        isActive = true;

        super.onResume();
        changeLanguage();
    }

    @Override
    public void onPause() {
        isActive = false;
        super.onPause();
    }
    
    
    public View getRightButton() {
        return findView(R.id.rightbutton);
    }
    
    public Button getRightNav() {
        return mRightNav;
    }
    
    /**
     * 
     * fragment返回键是否被拦截
     */
    public boolean onBackPressed() {
        return false;
    }

    public void setTitle(int resId) {
        // Uses the activity's string lookup, so the fragment must be attached.
        setTitle(getActivity().getString(resId));
    }
    
    /**
     * Also makes the title layout and text visible, undoing an earlier hiddeTitleTextView.
     */
    public void setTitleTextColor(int color) {
        if (mTitleView == null) {
            View titleView = findView(R.id.titletext);
            if (null == titleView) {
                return;
            }
            mTitleView = (TextView) titleView;
        }
        View titleLL = findView(R.id.titleTextLayout);
        if (null != titleLL) {
            titleLL.setVisibility(View.VISIBLE);
        }
        mTitleView.setTextColor(color);
        mTitleView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Shows the enclosing title layout and the text. Does nothing if the layout has no titletext
     * view.
     */
    public void setTitle(CharSequence title) {
        if (mTitleView == null) {
            View titleView = findView(R.id.titletext);
            if (null == titleView) {
                return;
            }
            mTitleView = (TextView) titleView;
        }
        View titleLL = findView(R.id.titleTextLayout);
        if (null != titleLL) {
            titleLL.setVisibility(View.VISIBLE);
        }
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * The id is used only when no title view is cached yet. After setTitle or another title setter
     * has run, resId is ignored and the cached view is reused. Unlike setTitle, this does not
     * change visibility.
     */
    public void setTitleForPlugin(int resId, CharSequence title) {
        if (mTitleView == null) {
            View titleView = findView(resId);
            if (null == titleView) {
                return;
            }
            mTitleView = (TextView) titleView;
        }
        mTitleView.setText(title);
    }
    
    public void setTitleOnclickListener(View.OnClickListener listener) {
        if (mTitleView == null) {
            View titleView = findView(R.id.titletext);
            if (null == titleView) {
                return;
            }
            mTitleView = (TextView) titleView;
        }
        mTitleView.setOnClickListener(listener);
    }
    
    public void setTitleDrawable(int rightImgRes){
        if (mTitleView == null) {
            View titleView = findView(R.id.titletext);
            if (null == titleView) {
                return;
            }
            mTitleView = (TextView) titleView;
        }
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightImgRes, 0);
        // A 6 dp gap between the text and the icon, converted to pixels for the current screen
        // density.
        mTitleView.setCompoundDrawablePadding(DimenUtils.dip2px(getActivity(), 6.0F));
    }
    
    /**
     * 把左上角的按钮设置成返回
     */
    public void setLeftBack(){
        // The click handler records the page-back event through AppVersionInfo and then closes the
        // host activity, so pressing the button ends the whole activity, not just this fragment.
        setLeftNaviImg(R.drawable.left_back_black);
        setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppVersionInfo.onPageBack(getActivity());
                // 完成子页面的退出按钮
                finish();
            }
        });
    }
    
    
    /**
     * Installs the same image and handler as setLeftBack.
     */
    public void setLeftBack_black(){
        setLeftNaviImg(R.drawable.left_back_black);
        setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppVersionInfo.onPageBack(getActivity());
                // 完成子页面的退出按钮
                finish();
            }
        });
    }
    
    /**
     * 如果插件的标题栏跟主包的不一样,或者布局文件里面的id配置不一样,调用此方法 设置左按钮背景
     * @param leftBtnId 左按钮的id
     * @param bkg 左按钮的背景资源
     */
    public void setLeftBackForPlugin(int leftBtnId,int bkg){
        // Because setLeftNaviImgForPlugin caches the found button, the following setLeftOnClick
        // reuses it instead of searching for the default left button id.
        setLeftNaviImgForPlugin(leftBtnId, bkg);
        setLeftOnClick(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                AppVersionInfo.onPageBack(getActivity());
                // 完成子页面的退出按钮
                finish();
            }
        });
    }
    
    /**
     * Also shows and re-enables the button, undoing an earlier hide.
     */
    public void setLeftNaviImg(int img) {
        if (mLeftNav == null) {
        	View leftBtnView = findView(R.id.leftbutton);
            if (null == leftBtnView) {
                return;
            }
            mLeftNav = (Button) leftBtnView;
        }
        mLeftNav.setBackgroundResource(img);
        mLeftNav.setVisibility(View.VISIBLE);
        mLeftNav.setEnabled(true);
    }
    
    /**
     * leftBtnId matters only on the first lookup; once mLeftNav is cached, the given id is
     * ignored.
     */
    public void setLeftNaviImgForPlugin(int leftBtnId, int bkg) {
        if (mLeftNav == null) {
            View leftBtnView = findView(leftBtnId);
            if (null == leftBtnView) {
                return;
            }
            mLeftNav = (Button) leftBtnView;
        }
        mLeftNav.setBackgroundResource(bkg);
        mLeftNav.setVisibility(Button.VISIBLE);
        mLeftNav.setEnabled(true);
    }

    /**
     * The button's container llt_wmbutton is shown too when present, so the button is not left
     * inside a hidden parent.
     */
    public void setWmbuttonImg(int img) {
        if (wmButton == null) {
        	View rightBtnView = findView(R.id.wmbutton);
            if (null == rightBtnView) {
                return;
            }
            wmButton = (Button) rightBtnView;
        }
        wmButton.setBackgroundResource(img);
        if (null != getView().findViewById(R.id.llt_wmbutton)) {
            getView().findViewById(R.id.llt_wmbutton).setVisibility(View.VISIBLE);
        }
        wmButton.setVisibility(View.VISIBLE);
        wmButton.setEnabled(true);
    }
    
    public void setRightNaviImg(int img) {
        if (mRightNav == null) {
        	View rightBtnView = findView(R.id.rightbutton);
            if (null == rightBtnView) {
                return;
            }
            mRightNav = (Button) rightBtnView;
        }
        mRightNav.setBackgroundResource(img);
        mRightNav.setVisibility(Button.VISIBLE);
        mRightNav.setEnabled(true);
    }
    
    /**
     * mRightNav2 and wmButton are separate caches of the same R.id.wmbutton view, so either set of
     * methods controls that one button. Unlike setWmbuttonImg, this expects llt_wmbutton to exist.
     */
    public void setRight2NaviImg(int img) {
        if (mRightNav2 == null) {
            View rightBtnView = findView(R.id.wmbutton);
            if (null == rightBtnView) {
                return;
            }
            mRightNav2 = (Button) rightBtnView;
        }
        findView(R.id.llt_wmbutton).setVisibility(View.VISIBLE);
        mRightNav2.setBackgroundResource(img);
        mRightNav2.setVisibility(Button.VISIBLE);
        mRightNav2.setEnabled(true);
    }

    /**
     * Returns silently before the view exists, so calls made too early are dropped rather than
     * deferred.
     */
    public void setRightNaviTxt(CharSequence title) {
        if (null == getView()) {
            return;
        }
        if (mRightNav == null) {
            View rightBtnView = findView(R.id.rightbutton);
            if (null == rightBtnView) {
                return;
            }
            mRightNav = (Button) rightBtnView;
        }
        mRightNav.setText(title);
        mRightNav.setVisibility(View.VISIBLE);
        mRightNav.setEnabled(true);
    }

    /**
     * Looks the button up fresh on each call and does not fill mRightNav.
     */
    public void setRightNaviTextColor(int textColor) {
        if (null == getView()) {
            return;
        }
        ((Button) findView(R.id.rightbutton)).setTextColor(textColor);
    }

    /**
     * Relies on mRightNav having been cached by an earlier right-button call; unlike
     * setRightOnClick, it does no lookup.
     */
    public void setRightNavOnClickListener(View.OnClickListener l) {
        mRightNav.setOnClickListener(l);
    }
    
    public void setRightOnClick(View.OnClickListener listener) {
        if (null == getView()) {
            return;
        }
        if (mRightNav == null) {
            View rightBtnView = findView(R.id.rightbutton);
            if (null == rightBtnView) {
                return;
            }
            mRightNav = (Button) rightBtnView;
        }
        mRightNav.setOnClickListener(listener);
    }
    
    public void setRight2OnClick(View.OnClickListener listener) {
        if (mRightNav2 == null) {
            View rightBtnView = findView(R.id.wmbutton);
            if (null == rightBtnView) {
                return;
            }
            mRightNav2 = (Button) rightBtnView;
        }
        mRightNav2.setOnClickListener(listener);
    }
    
    public void setWmbuttonOnClick(View.OnClickListener listener) {
        if (wmButton == null) {
        	View rightBtnView = findView(R.id.wmbutton);
            if (null == rightBtnView) {
                return;
            }
            wmButton = (Button) rightBtnView;
        }
        wmButton.setOnClickListener(listener);
    }
    
    /**
     * Only clickability changes; the button stays visible and enabled.
     */
    public void setRightNaviClickable(boolean flag) {
        if(null != getView()){
            findView(R.id.rightbutton).setClickable(flag);
        }
    }
    
    public void setRightNaviTextColor(ColorStateList color) {
        if (null == getView()) {
            return;
        }
        ((Button) findView(R.id.rightbutton)).setTextColor(color);
    }

    /**
     * A touch listener that returns true consumes events before the button's own click handling
     * sees them.
     */
    public void setRightNaviTouch(View.OnTouchListener listener) {
        if (mRightNav == null) {
            View rightBtnView = findView(R.id.rightbutton);
            if (null == rightBtnView) {
                return;
            }
            mRightNav = (Button) rightBtnView;
        }
        mRightNav.setOnTouchListener(listener);
    }
    
    public void setRightTextColor(int color) {
    	if(null != getView()){
    		if (mRightNav == null) {
	            View rightBtnView = findView(R.id.rightbutton);
	            if (null == rightBtnView) {
	                return;
	            }
	            mRightNav = (Button) rightBtnView;
	        }
	        mRightNav.setTextColor(color);
      }
    }
    
    /**
     * INVISIBLE keeps the button's space in the title bar; setRight2NaviNone below uses GONE,
     * which removes the space.
     */
    public void setRightNaviNone(){
        if(null != getView()){
            if (mRightNav == null) {
                View rightBtnView = findView(R.id.rightbutton);
                if (null == rightBtnView) {
                    return;
                }
                mRightNav = (Button) rightBtnView;
            }
            mRightNav.setVisibility(View.INVISIBLE);
            mRightNav.setEnabled(false);
        }
        
    }
   
    public void setRight2NaviNone(){
        if(null != getView()){
            if (mRightNav2 == null) {
                View rightBtnView = findView(R.id.wmbutton);
                if (null == rightBtnView) {
                    return;
                }
                mRightNav2 = (Button) rightBtnView;
            }
            mRightNav2.setVisibility(View.GONE);
            mRightNav2.setEnabled(false);
        }
        
    }
    
    /**
     * Has the same effect as setRightNaviNone.
     */
    public void hidRightNaviButton() {
        if(null != getView()){
            if (mRightNav == null) {
                View rightBtn = findView(R.id.rightbutton);
                if (null != rightBtn) {
                    mRightNav = (Button) rightBtn;
                } else {
                    return;
                }
            }
            mRightNav.setVisibility(View.INVISIBLE);
            mRightNav.setEnabled(false);
        }
    }

    /**
     * This helper and the visibility helpers after it skip silently when their id is missing from
     * the layout.
     */
    public void hiddeLeftBlankView()
    {
        View blankView = findView(R.id.leftBlankView);
        if (null != blankView) {
            blankView.setVisibility(View.GONE);
        }
    }
    
    public void showTitleTextView()
    {
        View blankView = findView(R.id.titleTextLayout);
        if (null != blankView) {
            blankView.setVisibility(View.VISIBLE);
        }
    }
    
    public void hiddeTitleTextView(){
        View blankView = findView(R.id.titleTextLayout);
        if (null != blankView) {
            blankView.setVisibility(View.GONE);
        }
    }
    
    public void hideTitleBar(){
        View titleBar = findView(R.id.titlebar);
        if (null != titleBar) {
            titleBar.setVisibility(View.GONE);
        }
    }
    
    public void showTitleBar(){
        View titleBar = findView(R.id.titlebar);
        if (null != titleBar) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Both branches set the listener; the only difference is that the first call caches the
     * button.
     */
    public void setLeftOnClick(View.OnClickListener listener) {
        if(mLeftNav == null){
            View leftBtnView = findView(R.id.leftbutton);
            if (null == leftBtnView) {
                return;
            }
            mLeftNav = (Button)leftBtnView;
            mLeftNav.setOnClickListener(listener);
        }else{
            mLeftNav.setOnClickListener(listener);
        }
    }

    /**
     * Expects R.id.wmbutton in the layout, since the found view is cached in wmButton and used
     * without a null check.
     */
    public void hideWmbutton() {
        if(null != getView()){
        	if (wmButton == null) {
        		View find = findView(R.id.wmbutton);
                wmButton = (Button)find;
            }
        	wmButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * 隐藏搜索框
     */
    public void hideSearchEdit() {
        // Unlike showSearchEdit, this does not check getView() or the lookup result, so the layout
        // must contain the search box.
        if(mSearchEdit == null){
            mSearchEdit = (EditText) findView(R.id.searchkeyEditText);
        }
        mSearchEdit.setVisibility(View.GONE);
    }
    
    /**
     * 显示搜索框
     */
    public void showSearchEdit() {
        if(getSearchEdit() != null){
            getSearchEdit().setVisibility(View.VISIBLE);
        }
    }
    
    public EditText getSearchEdit() {
        if (null == getView()) {
            return null;
        }
        if (mSearchEdit == null) {
            mSearchEdit = (EditText) findView(R.id.searchkeyEditText);
        }
        return mSearchEdit;
    }
    /**
     * 设置搜索框提示文本
     */
    public void setSearchHint(int hintResId) {
        // Uses the cached field directly, so getSearchEdit, getSearchKeyWord or another search
        // call must have run first.
        mSearchEdit.setHint(hintResId);
    }

    /**
     * Returns an empty string before the view exists, so callers need no null check.
     */
    public String getSearchKeyWord() {
        if (null == getView()) {
            return "";
        }
        if (mSearchEdit == null) {
            mSearchEdit = (EditText) findView(R.id.searchkeyEditText);
        }
        return mSearchEdit.getText().toString();
    }
    
    /**
     * 是否显示搜索框
     */
    public boolean isShowSearchEdit() {
        // Calls getSearchEdit twice; both calls return the same cached view once it has been
        // found.
        return (getSearchEdit()!= null && getSearchEdit().getVisibility() == View.VISIBLE);
    }
    

    
    /**
     * 给搜索框设置最大长度
     */
    public void setMaxKeyLen(int maxKeyLen) {
        // Replaces any existing input filters with a single length cap. Like setSearchHint, it
        // needs mSearchEdit already cached.
        mSearchEdit.setFilters((new InputFilter[] { new InputFilter.LengthFilter(
                maxKeyLen) }));
    }
    
    public String label;
    public String eventId;
    public String where;
    /**
     * Written only by onResume and onPause.
     */
    private boolean isActive = false;
    
    public void setFrom(String from){
        this.from = from;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getFrom() {
        // Null and empty both come back as "", so callers never receive null.
        return (TextUtils.isEmpty(from)?"":from);
    }
    
    public String getLabel() {
        return label;
    }
    
    public String getEventId() {
        return eventId;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setWhere(String where) {
        this.where = where;
    }
    
    public String getWhere() {
        return where;
    }

    public void showClearBtn(boolean showClear){
        // The drawables are loaded once and given bounds at their minimum size.
        // setCompoundDrawables needs this because it uses the bounds exactly as set.
        if (null == search) {
            search = getActivity().getResources().getDrawable(R.drawable.ic_search);
            search.setBounds(0,0,search.getMinimumWidth(),search.getMinimumHeight());
        }
        if (null == clear) {
            clear = getActivity().getResources().getDrawable(R.drawable.search_clear);
            CoreLogger.error(TAG,"jdoe width "+clear.getMinimumWidth());
            clear.setBounds(0,0,clear.getMinimumWidth(),clear.getMinimumHeight());
        }
        final int clearWidth = clear.getMinimumWidth();
        // On finger release, a tap to the right of width minus 20 minus twice clearWidth, with
        // text present, empties the box and consumes the event. Anything else returns false, so
        // the EditText still handles the touch. Example: a width of 600 and a clearWidth of 40 put
        // the threshold at 500, so x = 520 clears the text and x = 300 falls through to normal
        // handling.
        final View.OnTouchListener lis = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    // 防止用户点击空白部分,只在靠近右侧清除图标的区域响应
                    if (x > (v.getWidth() - 20 - clearWidth*2) && !TextUtils.isEmpty(getSearchEdit().getText())) {
                        getSearchEdit().setText("");
                        return true;
                    }
                }
                return false;
            }
        };
        EditText editText = getSearchEdit();
        if (null != editText) {
            if (showClear) {
                editText.setCompoundDrawables(search, null, clear, null);
            } else {
                editText.setCompoundDrawables(search, null, null, null);
            }
            // The listener is attached in both cases, so with showClear false a tap in the
            // right-hand area still clears text even though no clear icon is drawn.
            editText.setOnTouchListener(lis);
        }
    }

    /**
     * Loads a fresh search icon on each focus change. The icon sits on the left while the box has
     * focus or holds non-blank text, and moves to the right when focus leaves an empty box. Both
     * branches replace the drawables set by showClearBtn, so the clear icon is removed on the
     * first focus change.
     */
    public void setSearchEditFoucusListener(){
        if(null != getSearchEdit()){
            getSearchEdit().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Resources res =getActivity().getResources();
                    Drawable drawable = res.getDrawable(R.drawable.ic_search);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    if (hasFocus || !StringUtils.isEmpty(getSearchKeyWord().toString().trim())) {
                        getSearchEdit().setCompoundDrawables(drawable, null, null, null);
                    } else {
                        getSearchEdit().setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });
        }
    }
}
