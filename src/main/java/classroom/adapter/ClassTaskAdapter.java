/*
 * Binds each class task item into a list row showing its title, a compulsory tag and a type label,
 * and routes row taps by resource type to course, course package, resource, exam, homework, web,
 * workstation or AI practice screens. The class id, the enabled switch and the canFinishItem flag
 * are fixed at construction and are handed to every launched screen or progress report. The tap
 * handler is rebuilt on each bind so that it acts on that row's item. Web and AI practice items
 * also report progress through ResourceLoader when the user may finish items and the finish state
 * is not 2.
 */
package classroom.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.ScanQRCodeActivity;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.BriveVioVo;

import app.config.ShortcutHelper;
import app.prefs.UserPrefs;
import app.brivevio.ClassResourceLauncher;
import app.brivevio.ResourceLoader;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.ui.toast.ToastUtils;
import app.media.PracticeLauncher;
import app.workstation.editor.WorkstationSubmitHelper;
import app.ui.dialog.ConfirmDialog;
import app.holder.ViewHolder;
import app.web.WebConfig;

import java.util.List;

public class ClassTaskAdapter extends BaseListAdapter2<BriveVioVo> {
	
	/**
	 * Passed to the course, resource, exam and progress calls so that they act within this class.
	 */
	public long classId;
	/**
	 * When false, every row tap shows a toast and opens nothing, whatever the resource type.
	 */
	public boolean enabled;
	public Activity activity;
	/** 是否可以完成任务项 */
	public boolean canFinishItem;
	/**
	 * All rows inflate lv_class_task_item, and the constructor arguments become the shared state
	 * for every row.
	 */
	public ClassTaskAdapter(Activity activity, long classId, List<BriveVioVo> list, boolean canFinishItem, boolean enabled) {
		super(activity, list, R.layout.lv_class_task_item);
		this.activity = activity;
		this.classId = classId;
		this.canFinishItem = canFinishItem;
		this.enabled = enabled;
	}
	
	@Override
	public void bindItem(ViewHolder holder, final BriveVioVo vo, int position) {
		final TextView mTvTitle = holder.getView(R.id.mTvTitle);
		final ColorTextView mTvTag = holder.getView(R.id.mTvTag);
		final ColorTextView mTvTypeTag = holder.getView(R.id.mTvType);
		mTvTitle.setText(vo.getResName());
		// The colour is set on every bind because rows may be recycled from other positions.
		mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.txt_grey_1));
		// 必修任务显示标签
		mTvTag.setVisibility(vo.getIsCompulsory() == 1 ? View.VISIBLE : View.GONE);
		setTypeLabel(mTvTypeTag, vo);

		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This check comes before the type switch, so a disabled list never checks finish
				// state or opens screens.
				if (!enabled) {
					ToastUtils.showToast(context.getString(R.string.class_matter_activity_022));
					return;
				}
				switch (vo.getResType()) {
				case 1: { // 进入课程详情页
					Intent intent = new Intent(context, CourseInfoActivity.class);
					intent.putExtra("courseId", vo.getResId());
					intent.putExtra("flag", "smartClass");
					intent.putExtra("classId", classId);
					intent.putExtra("eventResId", vo.getEventResId());
					intent.putExtra("canFinishItem", canFinishItem);
					context.startActivity(intent);
					break;
				}
				case 3://进入课程包详情页
				{
					// Only the course id is sent here, with no class id or finish permission,
					// unlike type 1.
					Intent intent = new Intent(context, CoursePackageInfoActivity.class);
					intent.putExtra("courseId", vo.getResId());
					context.startActivity(intent);
					break;
				}
				case 2:
					// ClassResourceLauncher receives the same class, event and permission values
					// that type 1 puts in its intent extras.
					ClassResourceLauncher.open(context, vo.getResId(), classId, vo.getEventResId(), canFinishItem);
					break;
				case 4: { // 进入考试详情页
					// Without canFinishItem, only items whose finish state is 2 can be opened. The
					// same rule guards types 5 to 7 and 10.
					if (!canFinishItem && vo.getFinishState() != 2) {
						ToastUtils.showToast(context.getString(R.string.class_task_list_adapter_001));
						break;
					}
					// 扫码参加的考试：首次先弹出提示，之后直接打开扫码
					if (vo.getFinishState() != 2 && vo.getJoinWay() == 2) {
						// The per-user flag starts true, and it is cleared before the dialog
						// opens. The tips therefore appear once, and later taps go straight to the
						// scanner.
						if (UserPrefs.getUserBoolean("V4U060", true)) {
							UserPrefs.putUserBoolean("V4U060", false);
							showScanTips();
						} else {
							ScanQRCodeActivity.launch(context, 0);
						}
						return;
					}
				}
				// A type 4 exam that was not scan-joined, or whose finish state is 2, falls
				// through from the block above into this shared detail launch.
				case 5:
				case 6:
				case 7: { // 进入考试或作业详情页
					if (!canFinishItem && vo.getFinishState() != 2) {
						ToastUtils.showToast(context.getString(R.string.class_task_list_adapter_001));
						break;
					}
					Intent intent = new Intent(context, TaskAndClassDetailActivity.class);
					intent.putExtra("classId", classId);
					intent.putExtra("eventResId", vo.getEventResId());
					intent.putExtra("classTaskState", vo.getFinishState());

					intent.putExtra("objId", vo.getResId());
					intent.putExtra("fromWhere", 6);

					// The exam type is the resource type minus two. For example, resource type 6
					// sends examType 4.
					if (vo.getResType() == 4) {
						intent.putExtra("examType", 2);
					} else if (vo.getResType() == 5) {
						intent.putExtra("examType", 3);
					} else if (vo.getResType() == 6) {
						intent.putExtra("examType", 4);
					} else if (vo.getResType() == 7) {
						intent.putExtra("examType", 5);
					}

					intent.putExtra("canFinishItem", canFinishItem);
					// 获取抽奖id、type
					if (4 == vo.getResType()) {
						intent.putExtra("raffleEnterObjectType", "KS");
						intent.putExtra("raffleEnterObjectId", vo.getResId() + "");
					} else if (5 == vo.getResType()) {
						intent.putExtra("raffleEnterObjectType", "LX");
						intent.putExtra("raffleEnterObjectId", vo.getResId() + "");
					} else if (6 == vo.getResType()) {
						intent.putExtra("raffleEnterObjectType", "DY");
						intent.putExtra("raffleEnterObjectId", vo.getResId() + "");
					}
					context.startActivity(intent);

					break;
				}
				case 11: {
					// The break sits outside this block, so the web call cannot fall through into
					// type 10.
					openWebResource(vo);
				}
					break;
				case 10: {
					if (!canFinishItem && vo.getFinishState() != 2) {
						ToastUtils.showToast(context.getString(R.string.class_task_list_adapter_001));
						break;
					}
					WorkstationSubmitHelper.openAppDetail(context, vo.getResId());
					break;
				}
				case 12: { // 打开智鸟AI
					String itemName = ShortcutHelper.getItemNameByCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_ZHINIAO_AI");
					// A progress report is sent only on success, and only when finishing is
					// allowed and the finish state is not 2. A failure is ignored.
					PracticeLauncher.openPractice(activity, itemName, new PracticeLauncher.PracticeCallback() {
						@Override public void onSuccess() {
							if (canFinishItem && vo.getFinishState() != 2) {
								// A null listener means the outcome of this report is not handled.
								ResourceLoader.load(classId, vo.getEventResId(), 0L, null);
							}
						}
						@Override public void onFailed(int code) {}
					});
					break;
				}
				default:
					// Any resource type missing from the cases above only shows a toast.
					ToastUtils.showToast(context.getString(R.string.class_task_list_adapter_002));
					break;
				}
			}
		});
	}
	
	public void setTypeLabel(TextView tag, BriveVioVo vo) {
		// The selected state is cleared first so that a recycled row keeps no highlight. Only a
		// type 4 exam that allows a resit sets it back to true.
		tag.setSelected(false);
		switch (vo.getResType()) {
		case 1: {
			String col = vo.getColumnName();
			// A course with no column name gets the same plain label as a course package.
			if (TextUtils.isEmpty(col)) {
				tag.setText(context.getString(R.string.class_task_list_adapter_003));
			} else {
				tag.setText(context.getString(R.string.class_task_list_adapter_004, col));
			}
			break;
		}
		case 3:
		{
			tag.setText(context.getString(R.string.class_task_list_adapter_003));
			break;
		}
		case 2: {
			tag.setText(context.getString(R.string.class_task_list_adapter_005));
			break;
		}
		case 4: {
			if (vo.getIsAllowResit() == 1) {
				tag.setText(context.getString(R.string.class_task_list_adapter_015));
				tag.setSelected(true);
			} else {
				// Scan-joined exams get their own label, matching the scan path in the click
				// handler.
				if (vo.getJoinWay() == 2) {
					tag.setText(context.getString(R.string.class_task_list_adapter_013));
				} else {
					tag.setText(context.getString(R.string.class_task_list_adapter_006));
				}
			}
			break;
		}
		case 5: {
			tag.setText(context.getString(R.string.class_task_list_adapter_007));
			break;
		}
		case 6: {
			tag.setText(context.getString(R.string.class_task_list_adapter_008));
			break;
		}
		case 7:
			tag.setText(context.getString(R.string.class_task_list_adapter_009));
			break;
		case 11:
			tag.setText(context.getString(R.string.class_task_list_adapter_012));
			break;
		case 10:
			tag.setText(context.getString(R.string.class_task_list_adapter_010));
			break;
		case 12:
			tag.setText(context.getString(R.string.class_task_list_adapter_017));
			break;
		default:
			// Unknown types hide the label.
			tag.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * The dialog has no cancel button, but an outside tap closes it. Only confirming opens the
	 * scanner.
	 */
	public final void showScanTips() {
		String msg = context.getString(R.string.class_task_list_adapter_014);
		ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.scho_tips), msg, new ConfirmDialog.ConfirmDialogListener() {

			@Override
			public void onConfirm() {
				ScanQRCodeActivity.launch(context, 0);
			}

			@Override
			public void onCancel() {
			}
		});
		dialog.setConfirmText(context.getString(R.string.class_task_list_adapter_016));
		dialog.hideCancelButton();
		dialog.setOutsideCancelable(true);
		dialog.show();
	}

	public final void openWebResource(final BriveVioVo vo) {
		// The refreshable page opens before the progress report is sent, so the page shows whether
		// or not the report succeeds.
		WebConfig config = new WebConfig(vo.getResUrl(), vo.getResName());
		config.setRefreshable(true);
		WebActivity.start(context, config);
		if (canFinishItem && vo.getFinishState() != 2) {
			ResourceLoader.load(classId, vo.getEventResId(), 0L, new ResourceLoader.LoadListener() {
				@Override public void onSuccess() {}
				// A failed report shows its message as a toast, and a success does nothing.
				@Override public void onError(String msg) { ToastUtils.showToast(msg); }
			});
		}
	}
}
