package com.pingan.course.module.practicepartner.activity.widget;

import io.reactivex.Observer;

/**
 * Timer callback: auto-advances from the draw-line guide to the add-text guide, but only if the
 * user is still at step 1.
 */
public final class DrawGuideOverlay$2 implements Observer {
	
	public final DrawGuideOverlay overlay;
	
	public DrawGuideOverlay$2(DrawGuideOverlay overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public void onSubscribe (io.reactivex.disposables.Disposable d){}

	@Override
	public void onNext(Object t) {}

	@Override
	public void onError(Throwable e) {}

	@Override
	public void onComplete() {
		if (overlay.step != 1) return;

		overlay.hideGuides();
		overlay.showAddTextGuide();
	}
}
