/*
 * Presents a popup with three controls, close, start and skip, each forwarding to a listener
 * supplied at construction. The popup takes the size the parent view has at that moment, so the
 * parent should already be laid out, or both sizes come out as zero. Nothing happens on dismissal,
 * and the popup does not dismiss itself when a button is pressed; the listener decides what
 * follows.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.pingan.course.module.practicepartner.R;

public final class DrawGuideEntryPopup extends PopupWindow implements
        PopupWindow.OnDismissListener {

    private DrawGuideEntryListener listener;
    private View popupView;

    public DrawGuideEntryPopup(Context context, View parentView, DrawGuideEntryListener listener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        popupView = inflater.inflate(R.layout.zn_popup_practice_draw_guide_entry, null);
        setContentView(popupView);

        setOutsideTouchable(true);
        setTouchable(true);
        // A background drawable is set so that, together with outside-touchable, a touch outside
        // the popup dismisses it on platform versions that need a background for this.
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(parentView.getWidth());
        setHeight(parentView.getHeight());
        setOnDismissListener(this);

        popupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; each click then does nothing.
                if (DrawGuideEntryPopup.this.listener != null) {
                    DrawGuideEntryPopup.this.listener.onGuideClose();
                }
            }
        });

        popupView.findViewById(R.id.to_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DrawGuideEntryPopup.this.listener != null) {
                    DrawGuideEntryPopup.this.listener.onGuideStart();
                }
            }
        });

        popupView.findViewById(R.id.to_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DrawGuideEntryPopup.this.listener != null) {
                    DrawGuideEntryPopup.this.listener.onGuideSkip();
                }
            }
        });

        getContentView().setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
    }

    /**
     * Static accessor for the listener held by a given popup.
     */
    public static DrawGuideEntryListener getListener(DrawGuideEntryPopup popup) {
        return popup.listener;
    }

    @Override
    public void onDismiss() {

    }

    public interface DrawGuideEntryListener {
        void onGuideStart();

        void onGuideClose();

        void onGuideSkip();
    }
}
