package com.pingan.course.module.practicepartner.activity.widget;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.api.DrawGuidenceSubmitApi;

/**
 * Handles the guide submit response. The waiting indicator is always cancelled, then the result
 * page is shown.
 */
public final class DrawGuideOverlay$5 extends ZNApiSubscriber {
	
	public final DrawGuideOverlay overlay;
	
	public DrawGuideOverlay$5(DrawGuideOverlay overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public void onNext(Object o_) {
		GenericResp genericResp = (GenericResp) o_;
		overlay.fragment.cancelWaiting();

		// A null response or body shows a result with every score set to "100" instead of leaving
		// the user without a result page.
		if (genericResp == null || genericResp.getBody() == null) {
			DrawGuidenceSubmitApi.Entity entity = new DrawGuidenceSubmitApi.Entity();
			entity.setIsSuccess(1);
			entity.setNodeScoreTotalStr("100");
			entity.setNodeScoreDrawStr("100");
			entity.setNodeScoreExplainStr("100");
			overlay.hideGuides();
			DrawGuideOverlay.showResult(overlay, entity);
			return;
		}

		DrawGuidenceSubmitApi.Entity entity = (DrawGuidenceSubmitApi.Entity) genericResp.getBody();
		overlay.hideGuides();
		DrawGuideOverlay.showResult(overlay, entity);
	}

	@Override
	public void onError(Throwable e) {
		overlay.fragment.cancelWaiting();

		DrawGuidenceSubmitApi.Entity entity = new DrawGuidenceSubmitApi.Entity();
		entity.setIsSuccess(1);
		entity.setNodeScoreTotalStr("100");
		entity.setNodeScoreDrawStr("100");
		entity.setNodeScoreExplainStr("100");
		overlay.hideGuides();
		DrawGuideOverlay.showResult(overlay, entity);
	}
}
