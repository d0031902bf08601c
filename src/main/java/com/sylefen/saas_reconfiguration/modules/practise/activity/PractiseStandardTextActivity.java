/*
 * Shows the model answer essay of a question with its keywords highlighted. The question arrives
 * as a serializable AiQuestionVo extra put in by launch and is read in initView.
 */
package com.sylefen.saas_reconfiguration.modules.practise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiQuestionVo;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.anim.ResultViewHelper;
import app.util.AppUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

public class PractiseStandardTextActivity extends BaseActivity2 {
	
	@BindView(id = R.id.mHeader)
	public TitleBar2 header;
	@BindView(id = R.id.mTvText)
	public TextView tvText;

	public static void launch(Context context, AiQuestionVo aiQuestionVo) {
		Intent intent = new Intent(context, PractiseStandardTextActivity.class);
		// AiQuestionVo must be Serializable to travel as an extra, and it is read back with
		// getSerializableExtra under the same key.
		intent.putExtra("aiQuestionVo", aiQuestionVo);
		context.startActivity(intent);
	}

	@Override
	public void onSetContentView() {
		setContentLayout(R.layout.practise_standard_text_activity);
	}

	@Override
	public void initView() {
		super.initView();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppUtils.setActivityLightStatusBar(PractiseStandardTextActivity.this,true);
		}
		header.setHeader(getString(R.string.practise_standard_text_activity_002), new TitleBar2.HeaderListener() {
			@Override
			public void onBack() {
				finish();
			}
		});
		AiQuestionVo questionVo=(AiQuestionVo) getIntent().getSerializableExtra("aiQuestionVo");
		// If the extra is missing, the header is still set up, but the text view keeps whatever
		// its layout gives it.
		if(questionVo==null){
			return;
		}
		ResultViewHelper.highlightKeywords(tvText,questionVo.getAnswerEssay(),questionVo.getKeywords());
	}

}
