/*
 * A Dialog whose body depends on an integer type. The Builder collects texts and listeners, and
 * the constructor copies them into public fields. It then picks a DialogContent subclass, which
 * inflates its layout, fills the views from those fields and wires the buttons, in that order.
 * newBuilder presets the orange standard type, while a plain Builder defaults to the loading type;
 * an unknown type falls back to the standard content.
 */
package com.pingan.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pingan.common.ui.dialog.content.DialogContent;
import com.pingan.common.ui.dialog.content.LoadingContent;
import com.pingan.common.ui.dialog.content.OrangeStandardContent;
import com.pingan.common.ui.dialog.content.ShortVideoLoadingContent;
import com.pingan.common.ui.dialog.content.StandardContent;
import com.pingan.course.module.practicepartner.R;

/**
 * 通用对话框
 *
 */
public final class CommonDialog extends Dialog  {

    /**
     * Integer type constants for the switch in the constructor; values() returns a clone so
     * callers cannot change VALUES.
     */
    public static final class DialogType {
        /**
         * 加载中对话框
         */
        public static final int LOADING = 1;
        public static final int LOADING_SHORT_VIDEO = 2;
        public static final int STANDARD = 3;
        public static final int ORANGE_STANDARD = 4;

        private static final int[] VALUES = new int[]{
                LOADING,
                LOADING_SHORT_VIDEO,
                STANDARD,
                ORANGE_STANDARD,
        };

        public static int[] values() {
            return VALUES.clone();
        }

        protected DialogType() {
        }
    }

    public static Builder newBuilder(Context context) {
        Builder builder = new Builder(context);
        // Overrides the Builder's default of LOADING.
        builder.type = DialogType.ORANGE_STANDARD;
        return builder;
    }

    /**
     * The content classes read these fields. Texts are applied to the views in the constructor.
     * Button click handlers read the listener fields only when clicked, so a listener assigned
     * after construction still takes effect.
     */
    public int type;
    public String title;
    public CharSequence message;
    public String subtitle;
    public String positiveText;
    public String negativeText;
    public String loadingText;
    public ButtonClickListener positiveListener;
    public ButtonClickListener negativeListener;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void dismiss() {
        super.dismiss();
    }

    /**
     * Applies the DialogCommonStyle theme to every dialog made through this constructor.
     */
    public CommonDialog(Context context, Builder builder) {
        this(context, R.style.DialogCommonStyle, builder);
    }

    private CommonDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        this.type = builder.type;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.positiveListener = builder.positiveListener;
        this.negativeListener = builder.negativeListener;
        this.loadingText = builder.loadingText;
        // Drops the builder's Context after copying. A Builder therefore serves one build, since
        // its setters and build dereference context.
        builder.context = null;

        DialogContent content;
        // The type only selects which content layout and behaviour is used; the copied fields are
        // the same for every type.
        switch (this.type) {
            case DialogType.LOADING:
                content = new LoadingContent(this);
                break;
            case DialogType.LOADING_SHORT_VIDEO:
                content = new ShortVideoLoadingContent(this);
                break;
            case DialogType.STANDARD:
                content = new StandardContent(this);
                break;
            case DialogType.ORANGE_STANDARD:
                content = new OrangeStandardContent(this);
                break;
            default:
                content = new StandardContent(this);
        }
        // Order matters: inflateContent finds the views that fillData and bindListeners then use.
        content.inflateContent();
        content.fillData();
        content.bindListeners();
    }

    public interface ButtonClickListener {
        void onClick();
    }

    public static final class Builder {
        public Context context;
        /**
         * Empty-string defaults make the content classes hide the matching views; a null message
         * counts as empty to TextUtils.isEmpty.
         */
        public int type = DialogType.LOADING;
        public String title = "";
        public String subtitle = "";
        public CharSequence message;
        public String positiveText = "";
        public String negativeText = "";
        public ButtonClickListener positiveListener;
        public ButtonClickListener negativeListener;
        public String loadingText = "";

        public Builder(Context context) {
            this.context = context;
            // Preset from a resource, so a loading dialog shows text unless the caller sets
            // loadingText to an empty string.
            this.loadingText = context.getString(R.string.loading);
        }

        /**
         * Resolves the resource id at once through context, so these setters must come before
         * build.
         */
        public final Builder setTitle(int titleId) {
            this.title = context.getString(titleId);
            return this;
        }

        public final Builder setMessage(int messageId) {
            this.message = context.getString(messageId);
            return this;
        }

        public final Builder setPositiveText(int positiveTextId) {
            this.positiveText = context.getString(positiveTextId);
            return this;
        }

        public final Builder setNegativeText(int negativeTextId) {
            this.negativeText = context.getString(negativeTextId);
            return this;
        }

        public final CommonDialog build() {
            return new CommonDialog(context, this);
        }
    }
}
