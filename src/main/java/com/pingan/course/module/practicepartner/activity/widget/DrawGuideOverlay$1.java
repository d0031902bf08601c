package com.pingan.course.module.practicepartner.activity.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Starts the looping drag-pointer hint. It posts to the container so the draw area has been laid
 * out and getWidth() is non-zero.
 */
public final class DrawGuideOverlay$1 implements Runnable{
	
	public final DrawGuideOverlay overlay;
	
	public DrawGuideOverlay$1(DrawGuideOverlay overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public void run (){
		overlay.container.post (new Runnable (){
			@Override
			public void run (){
				// Created once: it slides the pointer across the draw area width minus 4,
				// restarting every 1.5 s forever. The width is read only at creation.
				if(DrawGuideOverlay.getAnimator (overlay) == null){
						DrawGuideOverlay.setAnimator (overlay, ObjectAnimator
								.ofFloat (overlay.dragPointerView, "translationX",
										0,  overlay.drawAreaView.getWidth ()- com.pingan.smartrefresh.layout.util.DensityUtil.dp2px(4.0F))
								.setDuration (1500));
						
					DrawGuideOverlay.getAnimator (overlay).setRepeatCount (ValueAnimator.INFINITE);
					DrawGuideOverlay.getAnimator (overlay).setRepeatMode (ValueAnimator.RESTART);
				}
				// Cancelling before start makes a second run restart from the beginning.
				if(DrawGuideOverlay.getAnimator (overlay).isStarted ()){
					DrawGuideOverlay.getAnimator (overlay).cancel ();
				}
				DrawGuideOverlay.getAnimator (overlay).start();
			}
		});
	}
}
