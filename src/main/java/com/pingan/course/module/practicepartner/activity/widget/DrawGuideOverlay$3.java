package com.pingan.course.module.practicepartner.activity.widget;

import io.reactivex.Observer;

/**
 * Timer callback: moves to the start-speak guide only if still at step 5, so a late tick after the
 * user moved on does nothing.
 */
public final class DrawGuideOverlay$3 implements Observer {
	
	public final DrawGuideOverlay overlay;
	
	public DrawGuideOverlay$3(DrawGuideOverlay overlay) {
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
		if (overlay.step != 5) return;

		overlay.hideGuides();
		DrawGuideOverlay.displayStartSpeakGuide(overlay);
	}
}
