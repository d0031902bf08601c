/*
 * Shows one task's multi-field form, lets the user fill it in and uploads the edited form
 * definition. initData reads the task ids, expiry time and permission flag from the launching
 * intent and computes canSubmit, then calls loadFormDefinition, whose response is parsed into
 * formDefinition and rendered by renderFormViews. Each supported element becomes a field view,
 * added to formContainer and stored in fieldViews under the element id. On submit, onClick
 * validates every view and submits each one, counting completions in pendingCount. When the count
 * reaches zero, the views' fields are copied back into formDefinition and the whole bean is
 * uploaded. The activity registers on EventBus in initData and unregisters in onDestroy.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.FormElementsBean;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskFormDefinitionBean.ContainerBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.common.core.module.form.field.AttachFieldView;
import app.common.core.module.form.field.DateFieldView;
import app.common.core.module.form.field.FieldSubmitListener;
import app.common.core.module.form.field.FormFieldView;
import app.common.core.module.form.field.SelectFieldView;
import app.common.core.module.form.field.TextAreaFieldView;
import app.common.core.module.form.field.TextFieldView;
import app.event.UploadEventMessage;
import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import app.util.EventPoster;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.ResponseHandler;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * 任务多表单详情界面
 */
public class TaskMultipleFormDetailActivity extends BaseActivity2 {

	/**
	 * The views are bound by id from the layout set in initLayout. Only the submit button is
	 * declared with click = true, and onClick handles only that id.
	 */
	@BindView(id = R.id.normal_head)
	public V4_HeaderViewDark		headerView;
	/*表单标题*/
	@BindView(id = R.id.tv_multiple_form_title)
	public TextView				titleText;
	/*表单描述*/
	@BindView(id = R.id.tv_task_description_content)
	public TextView				descriptionText;
	/*动态渲染表单*/
	@BindView(id = R.id.task_form_content)
	public LinearLayout			formContainer;
	/*提交*/
	@BindView(id = R.id.btn_submit, click = true)
	public ColorTextView			submitButton;

	/**
	 * These ids come from intent extras and are -1 when an extra is missing. loadFormDefinition
	 * rejects any negative value, but 0 passes the check.
	 */
	public long					objId;
	public long					taskId;
	public long					taskItemId;
	/**
	 * Filled from the request response. onClick later replaces fields inside its containers and
	 * uploads this same object.
	 */
	public TaskFormDefinitionBean	formDefinition;
	/*动态渲染数据*/
	public List<TaskFormDefinitionBean.ContainerBean> containers;

	/**
	 * Maps each element id to its view. Only elements of types "1", "2", "3", "4" and "8" get an
	 * entry, and an element with a repeated id replaces the earlier entry. ArrayMap iterates in
	 * key-hash order, not in layout order, so validation and submission follow that order.
	 */
	public ArrayMap<String, FormFieldView> fieldViews	= new ArrayMap<String, FormFieldView>();

	/**
	 * Milliseconds compared with System.currentTimeMillis. The default of 0 makes canSubmit false.
	 */
	public long							expiredTime;
	public boolean							canSubmit;
	/**
	 * Defaults to true when the intent has no "canFinishTaskItem" extra.
	 */
	public boolean							canFinishTaskItemExtra	= true;

	@Override
	public void initView() {
		headerView.setHeader(getString(R.string.task_multiple_form_detail_activity_001), new TitleBar2.HeaderListener() {

			@Override
			public void onBackClick() {
				finish();
			}
		});

		ColorThemeHelper.applyThemeColor(submitButton, ThemeUtils.getThemeColor(), false);
	}

	@Override
	public void initLayout() {
		setContentLayout(R.layout.act_task_multiple_form_detail);
	}

	/**
	 * stopped is set by StopEvent and checked before each field submit. pendingCount holds the
	 * number of field submissions still outstanding.
	 */
	public boolean	stopped		= false;
	public int		pendingCount	= 0;

	public synchronized void decrementPendingCount() {
		pendingCount = pendingCount - 1;
	}

	/**
	 * Non-static inner event class, posted through EventBus. onEventMainThread(StopEvent) copies
	 * its flag into stopped.
	 */
	public class StopEvent {

		public boolean	stopRequested;

		public StopEvent(boolean stopRequested){
			this.stopRequested = stopRequested;
		}
	}

	/**业务表单配置信息$表单列表接口*/
	public final void loadFormDefinition() {
		// Rejects launches whose extras were missing, since missing extras default to -1, then
		// shows a toast and closes before any request is made.
		if (taskId < 0 || taskItemId < 0 || objId < 0) {
			showToast(getString(R.string.task_multiple_form_detail_activity_003));
			finish();
			return;
		}
		showLoading();
		ApiRequests.postTaskObject(Long.toString(taskItemId), Long.toString(taskId), Long.toString(objId),
				new ResponseHandler() {

					@Override
					public void onFinish() {
						// Hides the loading indicator in every outcome, error or success, and not
						// only on success.
						super.onFinish();
						dismissLoading();
					}

					@Override
					public void onBusinessError(int rc, String rm) {
						super.onBusinessError(rc, rm);
						showToast(rm);
					}

					@Override
					public void onObjectResultWithMessage(JSONObject o, String m) {
						// An object with no keys counts as "no form": the activity shows a toast
						// and closes. Otherwise the JSON text is parsed into
						// TaskFormDefinitionBean before rendering.
						if (o.length() > 0) {
							formDefinition = JsonUtils.parseJson(o.toString(), TaskFormDefinitionBean.class);
							renderFormViews();
						} else {
							showToast(getString(R.string.task_multiple_form_detail_activity_004));
							finish();
						}
					}

				});
	}

	/**初始化表单*/
	public final void renderFormViews() {
		titleText.setText(formDefinition.getName());
		descriptionText.setText(formDefinition.getRemarks());

		// canSubmit must already be set here. initData computes it before calling
		// loadFormDefinition, so the rendered button and field editability reflect it.
		submitButton.setVisibility(canSubmit ? View.VISIBLE : View.GONE);
		submitButton.setEnabled(canSubmit);

		containers = formDefinition.getContainers();
		// With a null or empty container list, only the title and description are shown.
		if (null != containers && containers.size() != 0) {
			for (ContainerBean containerBean : containers) {
				// 获取到每一个表单元素的封装对象
				FormElementsBean field = containerBean.getField();
				if (null == field) {
					continue;
				}
				// 按表单元素类型创建对应的控件，其他类型不显示
				switch (field.getType()) {
					case "1":
						TextFieldView textFieldView = new TextFieldView(context, formContainer, field.getId(), field);
						// A field is editable only when submitting is allowed and readonly is
						// exactly "0". A null or any other readonly value gives a read-only view.
						textFieldView.setEditable(canSubmit && "0".equals(field.getReadonly()));
						formContainer.addView(textFieldView.getView());
						fieldViews.put(field.getId(), textFieldView);
						break;
					case "2":
						TextAreaFieldView textAreaFieldView = new TextAreaFieldView(context, formContainer, field.getId(), field);
						textAreaFieldView.setEditable(canSubmit && "0".equals(field.getReadonly()));
						formContainer.addView(textAreaFieldView.getView());
						fieldViews.put(field.getId(), textAreaFieldView);
						break;
					case "3":
						// DateFieldView, SelectFieldView and AttachFieldView take the id before
						// the container, the reverse of the text views' constructor order.
						DateFieldView dateFieldView = new DateFieldView(context, field.getId(), formContainer, field);
						dateFieldView.setEditable(canSubmit && "0".equals(field.getReadonly()));
						formContainer.addView(dateFieldView.getView());
						fieldViews.put(field.getId(), dateFieldView);
						break;
					case "4":
						SelectFieldView selectFieldView = new SelectFieldView(context, field.getId(), formContainer, field);
						selectFieldView.setEditable(canSubmit && "0".equals(field.getReadonly()));
						formContainer.addView(selectFieldView.getView());
						fieldViews.put(field.getId(), selectFieldView);
						break;
					case "8":
						AttachFieldView attachFieldView = new AttachFieldView(context, field.getId(), formContainer, field);
						attachFieldView.setEditable(canSubmit && "0".equals(field.getReadonly()));
						// Attachment fields add getAttachView() to the layout, not getView().
						formContainer.addView(attachFieldView.getAttachView());
						fieldViews.put(field.getId(), attachFieldView);
						break;
				}
			}
		}
	}

	@Override
	public void initData() {
		// Every id falls back to -1 so that loadFormDefinition can detect a missing extra.
		objId = getIntent().getLongExtra("objId", -1);
		taskId = getIntent().getLongExtra("taskId", -1);
		taskItemId = getIntent().getLongExtra("taskItemId", -1);
		expiredTime = getIntent().getLongExtra("expiredTime", 0);
		canFinishTaskItemExtra = getIntent().getBooleanExtra("canFinishTaskItem", true);

		// Example: with expiredTime = now + 60000, canSubmit is true. With expiredTime = 0 or any
		// past time, it is false. If the permission extra is false, it is false whatever the time.
		if (canFinishTaskItemExtra) {
			canSubmit = System.currentTimeMillis() < expiredTime;
		} else {
			canSubmit = false;
		}

		loadFormDefinition();

		// The activity registers after starting the request, so the StopEvent handler is active
		// before any submit can run.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {
			for (FormFieldView formFieldView : fieldViews.values()) {
				// A field counts as required only when its required value is "1". The first
				// failing view, in map order, shows the toast and stops the submit before anything
				// is sent.
				if (formFieldView.validate("1".equals(formFieldView.getField().getRequired())) == false) {
					showToast(getString(R.string.task_multiple_form_detail_activity_002));
					return;
				}
			}
			showLoading();
			// The counter starts at one per field view and is decremented in the onFailure
			// callback. The upload runs only when it reaches 0. Example: with 3 views, the third
			// such callback triggers the upload.
			pendingCount = fieldViews.size();
			for (FormFieldView formFieldView : fieldViews.values()) {
				// Once a StopEvent has set stopped, the remaining views are not submitted and the
				// loading indicator is hidden.
				if (stopped) {
					dismissLoading();
					return;
				}
				formFieldView.submit(new FieldSubmitListener() {

					@Override
					public void onSuccess() {
						// Posts StopEvent(true) so that the loop and later clicks see stopped set.
						EventBus.getDefault().post(new StopEvent(true));
						dismissLoading();
					}

					@Override
					public void onFailure() {
						decrementPendingCount();
						if (pendingCount == 0) {
							// Copies each view's current field back into its container. Containers
							// with no field, or with an unsupported type that has no view, are
							// uploaded unchanged.
							for (ContainerBean containerBean : formDefinition.getContainers()) {
								FormElementsBean field = containerBean.getField();
								if (null == field || null == fieldViews.get(field.getId())) {
									continue;
								}
								containerBean.setField(fieldViews.get(field.getId()).getField());
							}

							showLoading();
							ApiRequests.uploadTaskForm(formDefinition, new ResponseHandler() {

								@Override
								public void onBusinessError(int rc, String rm) {
									super.onBusinessError(rc, rm);
									dismissLoading();
									showToast(rm);
								}

								@Override
								public void onStringResultWithMessage(String o, String m) {
									super.onStringResultWithMessage(o, m);
									dismissLoading();
									showToast(m);
									// Posts taskItemId through EventPoster after a successful
									// upload, then closes the screen.
									EventPoster.postFeedId(taskItemId);
									finish();
								}

							});
						}
					}

				});
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the register call in initData, so the destroyed activity receives no further
		// events.
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(StopEvent stopEvent) {
		this.stopped = stopEvent.stopRequested;
	}

	public void onEventMainThread(UploadEventMessage uploadEventMessage) {
		String content = uploadEventMessage.content;
	}

	/**
	 * Appends a comma after every value, then drops the last character. Example: ["a","b"] gives
	 * "a,b", an empty list gives "", and a null element appears as "null".
	 */
	public static String joinWithComma(List<String> values) {
		StringBuilder result = new StringBuilder();
		for (String string : values) {
			result.append(string);
			result.append(",");
		}
		if (result.length() > 0) {
			return result.toString().substring(0, result.length() - 1);
		}
		return "";
	}

}
