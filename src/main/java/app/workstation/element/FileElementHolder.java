/*
 * Builds and drives a form field for file attachments: the user adds files through the system
 * document picker or a separate upload screen, and WorkstationFileAdapter lists them. Three lists
 * share the state: oldFiles holds attachments stored for the record, newFiles holds locally picked
 * ones, and displayList is rebuilt as newFiles followed by oldFiles whenever either changes. The
 * upload screen reports back with an EventBus ElementEvent carrying this instance's tag, which
 * triggers a refetch from the server. Validation is asynchronous: validate stores a callback, then
 * fetchFiles(true) checks the server list and the count rules and reports through ResultCallback.
 */
package app.workstation.element;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.UploadFileActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentFileVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import app.ui.toast.ToastUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.util.AppUtils;
import app.util.FileUtil;
import app.util.JsonUtils;
import app.workstation.adapter.WorkstationFileAdapter;
import app.workstation.event.ElementEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 文件元素视图操作类
 *
 */
public class FileElementHolder extends FormField {
    /**
     * Per-instance key of the form "FileElementViewHolder(<millis>)"; it is handed to the upload
     * screen, and only an ElementEvent carrying the same string triggers a refetch here.
     */
    public String tag = "";
    public ImageView requiredMark;
    public TextView titleView, tipsView, fileNumView, emptyView;
    public ListView listView;
    /**
     * 文件最大限制个数
     */
    public int limitNum = 9;
    /**
     * 文件大小最大限制（M）
     */
    public long limitLength = 30;
    public LinearLayout addLayout;
    public View rootView;
    public WorkstationFileAdapter adapter;
    /**
     * 显示的附件列表
     */
    public List<AppsAttachmentFileVo> displayList = new ArrayList<AppsAttachmentFileVo>();
    /**
     * 用户本地选择的文件列表
     */
    public List<AppsAttachmentFileVo> newFiles = new ArrayList<AppsAttachmentFileVo>();
    /**
     * 服务器获取的记录文件列表
     */
    public List<AppsAttachmentFileVo> oldFiles = new ArrayList<AppsAttachmentFileVo>();
    /**
     * 记录ID
     */
    public long recordId;
    /**
     * Set by validate and read when fetchFiles(true) finishes; a later validate call replaces it,
     * so only the latest caller receives the result.
     */
    public ResultCallback resultListener;
    /**
     * 文件允许的格式
     */
    public String[] allowedExtensions = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "jpg", "jpeg", "png"};

    public FileElementHolder(Context context, long workId, long recordId, AppsFieldVo fieldVo) {
        super(context, workId, fieldVo);
        tag = "FileElementViewHolder(" + new DateTime().getMillis() + ")";
        this.recordId = recordId;
        // Registration lets onEventMainThread receive the ElementEvent posted after an upload;
        // filtering by tag happens there.
        EventBus.getDefault().register(this);
        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_file_element, null);
        requiredMark = (ImageView) rootView.findViewById(R.id.mTvRequired);
        titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
        fileNumView = (TextView) rootView.findViewById(R.id.mTvFileNum);
        tipsView = (TextView) rootView.findViewById(R.id.mTvTips);
        listView = (ListView) rootView.findViewById(R.id.mListView);
        addLayout = (LinearLayout) rootView.findViewById(R.id.mAddLayout);
        emptyView = (TextView) rootView.findViewById(R.id.mTvNotData);
        // A zero or negative limit from the field keeps the defaults of 9 files and 30 MB.
        if (fieldVo.getLimitNum() > 0) {
            limitNum = fieldVo.getLimitNum();
        }
        if (fieldVo.getLimitLength() > 0) {
            limitLength = fieldVo.getLimitLength();
        }
        if (fieldVo.getIsRequired() == 1) {
            requiredMark.setVisibility(View.VISIBLE);
        }
        titleView.setText(fieldVo.getTitle());
        // The tip shows the size limit in megabytes after any override from the field.
        tipsView.setText(context.getString(R.string.file_element_view_holder_001, limitLength));
        if (!TextUtils.isEmpty(this.fieldVo.getTips())) {
            appendTip(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the field is read-only; editable is updated by
                // setEditable.
                if (editable) {
                    showAddMenu();
                }
            }
        });
        // Stored values seed both oldFiles and displayList, so at start displayList equals
        // oldFiles and newFiles is empty, which keeps the newFiles-then-oldFiles order that
        // onDelete relies on.
        if (!AppUtils.isEmptyCollection(fieldVo.getValueList())) {
            List<AppsAttachmentFileVo> list = toAttachments(fieldVo.getValueList());
            displayList.addAll(list);
            oldFiles.addAll(list);
        }
        adapter = new WorkstationFileAdapter(this.context, displayList, this.recordId);
        adapter.setDeletable(editable);
        adapter.setDeleteListener(new WorkstationFileAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                // The position indexes displayList, laid out as newFiles then oldFiles, so
                // positions past the new files map into oldFiles. With 2 new and 3 old files,
                // position 3 removes oldFiles index 1.
                if (position < newFiles.size()) {
                    newFiles.remove(position);
                } else {
                    oldFiles.remove(position - newFiles.size());
                }
                notifyValueChanged();
                updateCountView();
            }
        });
        listView.setAdapter(adapter);
        // Sets the counter and the add entry for the initial list before any user action.
        updateCountView();
    }

    /**
     * 判断是不是允许文件类型
     *
     * @param path 文件路径
     * @return 是否允许
     */
    public final boolean isAllowedType(String path) {
        // The comparison ignores case, so an extension of "PDF" matches "pdf"; anything not in
        // allowedExtensions is rejected.
        String extension = AppUtils.getFileExtension(path);
        for (String value : allowedExtensions) {
            if (extension.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 复杂数据类型转附件
     *
     * @param list 复杂数据
     * @return 附件数据
     */
    public final List<AppsAttachmentFileVo> toAttachments(List<ComplexFieldVo> list) {
        // A null or empty input yields a new empty list rather than null; otherwise the seven
        // fields of each entry are copied into a fresh AppsAttachmentFileVo, keeping the input
        // order.
        List<AppsAttachmentFileVo> temp = new ArrayList<AppsAttachmentFileVo>();
        if (AppUtils.isEmptyCollection(list)) {
            return temp;
        }
        for (ComplexFieldVo vo : list) {
            AppsAttachmentFileVo value = new AppsAttachmentFileVo();
            value.setId(vo.getId());
            value.setName(vo.getName());
            value.setLength(vo.getLength());
            value.setCoverImg(vo.getCoverImg());
            value.setFileType(vo.getFileType());
            value.setTime(vo.getTime());
            value.setUrl(vo.getUrl());
            temp.add(value);
        }
        return temp;
    }

    /**
     * 附件类型转复杂数据
     *
     * @param list 附件数据
     * @return 复杂数据
     */
    public final List<ComplexFieldVo> toComplexFields(List<AppsAttachmentFileVo> list) {
        // Mirror of toAttachments: copies the same seven fields in the other direction and returns
        // an empty list for null or empty input.
        List<ComplexFieldVo> temp = new ArrayList<ComplexFieldVo>();
        if (AppUtils.isEmptyCollection(list)) {
            return temp;
        }
        for (AppsAttachmentFileVo vo : list) {
            ComplexFieldVo value = new ComplexFieldVo();
            value.setId(vo.getId());
            value.setName(vo.getName());
            value.setLength(vo.getLength());
            value.setCoverImg(vo.getCoverImg());
            value.setFileType(vo.getFileType());
            value.setTime(vo.getTime());
            value.setUrl(vo.getUrl());
            temp.add(value);
        }
        return temp;
    }

    /**
     * 新建上传界面
     */
    public final void openUploadPage() {
        notifyBeforeEdit();
        // The tag lets the upload screen address its completion event back to this holder, which
        // then calls fetchFiles(false) to pick up the uploaded file from the server.
        UploadFileActivity.start(context, recordId, tag);
    }

    /**
     * 新建文件挑选
     */
    public final void openFilePickerIntent() {
        notifyBeforeEdit();
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for documents that can be opened as
        // streams; EXTRA_MIME_TYPES narrows the choice to the listed document and image types.
        Intent filePicker = new Intent(Intent.ACTION_GET_CONTENT);
        String filters = "application/msword|" +
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document|" +
                "application/pdf|" +
                "application/vnd.ms-powerpoint|" +
                "application/vnd.openxmlformats-officedocument.presentationml.presentation|" +
                "application/vnd.ms-excel application/x-excel|" +
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet|" +
                "image/jpeg|" +
                "image/png";
        filePicker.setType(filters);
        String[] mimetypes = {"application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/pdf",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-excel", "application/x-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "image/jpeg", "image/png"};
        filePicker.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        // 设置可以同时选择多个文件
        filePicker.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // The context must be an Activity for the cast below; the picked files come back under
        // request code 1010 and are handled in onActivityResult.
        filePicker.addCategory(Intent.CATEGORY_OPENABLE);
        ((Activity) context).startActivityForResult(filePicker, 1010);
    }


    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A single pick arrives in getData and a multi-selection in getClipData. In the single
        // branch a bad file aborts with a specific message; in the multi branch bad files are
        // skipped and one shared message is shown.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            Uri filePath = data.getData();
            if (filePath != null) {
                Uri uri = data.getData();
                // The content URI is resolved to a file path so size and extension can be read
                // from the file system; the path is also stored as the attachment URL.
                String path = FileUtil.getPathCompat(context, uri);
                File inputFile = new File(path);
                if (inputFile.exists()) {
                    // 判断格式是否合法
                    if (!isAllowedType(path)) {
                        ToastUtils.showToast(context.getString(R.string.file_element_view_holder_011));
                        return;
                    }
                    // Integer division truncates to whole megabytes, so with a 30 MB limit a 30.9
                    // MB file gives 30 and passes, while a 31.2 MB file gives 31 and is rejected.
                    long length = inputFile.length() / 1024 / 1024;
                    if (length > limitLength) {
                        ToastUtils.showToast(context.getString(R.string.file_element_view_holder_002, limitLength));
                        return;
                    }
                    AppsAttachmentFileVo vo = new AppsAttachmentFileVo();
                    vo.setFileType(AppUtils.getFileExtension(path));
                    vo.setUrl(path);
                    vo.setName(inputFile.getName());
                    vo.setLength(inputFile.length());
                    // Only newFiles is appended, and displayList is rebuilt next so new files stay
                    // ahead of oldFiles. The file count limit is kept elsewhere: updateCountView
                    // hides the add entry at the limit and validation rejects more than limitNum.
                    newFiles.add(vo);
                    // 刷新数据源
                    displayList.clear();
                    displayList.addAll(newFiles);
                    displayList.addAll(oldFiles);
                    adapter.notifyDataSetChanged();
                    notifyValueChanged();
                    updateCountView();
                } else {
                    ToastUtils.showToast(context.getString(R.string.file_element_view_holder_003));
                }
            } else {
                if (data.getClipData() != null) {
                    boolean isChecked = false;
                    ClipData clipData = data.getClipData();
                    // Each item is checked on its own for existence, allowed type and size;
                    // passing ones go to newFiles, and any failure only sets the flag for one
                    // toast afterwards. A multi-selection can push the count above limitNum, which
                    // updateCountView shows in the warning colour and validation rejects with code
                    // 2.
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        String path = FileUtil.getPathCompat(context, uri);
                        File file = new File(path);
                        if (file.exists() && isAllowedType(path) && file.length() / 1024 / 1024 <= limitLength) {
                            AppsAttachmentFileVo vo = new AppsAttachmentFileVo();
                            vo.setFileType(AppUtils.getFileExtension(path));
                            vo.setUrl(path);
                            vo.setName(file.getName());
                            vo.setLength(file.length());
                            newFiles.add(vo);
                        } else {
                            isChecked = true;
                        }
                    }
                    if (isChecked) {
                        ToastUtils.showToast(context.getString(R.string.file_element_view_holder_012));
                    }
                    // 刷新数据源
                    displayList.clear();
                    displayList.addAll(newFiles);
                    displayList.addAll(oldFiles);
                    adapter.notifyDataSetChanged();
                    notifyValueChanged();
                    updateCountView();
                }
            }
        }
    }

    @Override
    public void setEditable(boolean editable) {
        // When editable but optional, the required mark is INVISIBLE rather than GONE and keeps
        // its space in the layout; in read-only mode both the mark and the size tip are removed.
        super.setEditable(editable);
        if (editable) {
            if (fieldVo.getIsRequired() == 1) {
                requiredMark.setVisibility(View.VISIBLE);
            } else {
                requiredMark.setVisibility(View.INVISIBLE);
            }
            tipsView.setVisibility(View.VISIBLE);
        } else {
            requiredMark.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        }
        // The adapter's delete controls follow the editable value stored by super.setEditable.
        adapter.setDeletable(this.editable);
        adapter.notifyDataSetChanged();
        updateCountView();
    }

    @Override
    public boolean isFilled() {
        // Always returns false; the required and count checks for this field are made in
        // fetchFiles(true), reached through validate.
        return false;
    }

    /**
     * 显示更新确认对话框
     */
    public void showRefreshConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.file_element_view_holder_008), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Confirming reloads oldFiles from the server while keeping the locally picked
                // newFiles.
                fetchFiles(false);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.init();
        dialog.setContent(context.getString(R.string.file_element_view_holder_009));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 显示提示内容
     */
    public void showTips() {
        ConfirmDialog dialog = new ConfirmDialog(context, fieldVo.getTips(), null);
        dialog.init();
        dialog.show();
    }

    /**
     * 更新计数显示
     */
    public final void updateCountView() {
        // Editable mode shows "count/limit", switching to the warning colour only above the limit,
        // and hides the add entry once the count reaches the limit. With limitNum 9: 8 files show
        // "8/9" with the add entry, 9 files show "9/9" in the normal colour without it, and 10
        // files show "10/9" in the warning colour.
        if (editable) {
            emptyView.setVisibility(View.GONE);
            fileNumView.setText(displayList.size() + "/" + limitNum);
            fileNumView.setTextColor(ContextCompat.getColor(context, displayList.size() > limitNum ? R.color.v4_sup_fb4e4e : R.color.v4_text_aaaaaa));
            fileNumView.setVisibility(View.VISIBLE);
            addLayout.setVisibility(displayList.size() >= limitNum ? View.GONE : View.VISIBLE);
        } else {
            fileNumView.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
            // Read-only mode shows the empty placeholder instead of the counter when there are no
            // files.
            if (AppUtils.isEmptyCollection(displayList)) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only bound values with remote URLs starting with "http" or local paths that still exist go
     * into newFiles and displayList; oldFiles is left empty.
     */
    public void bindValue(AppsSubmitFieldVo value) {
        // All three lists are reset first, so a bound value fully replaces the current content.
        // Every URL must be non-null because startsWith is called on it. Since kept entries go to
        // newFiles, later deletions index into newFiles, and hasSameIds will compare the server
        // list with an empty oldFiles.
        displayList.clear();
        oldFiles.clear();
        newFiles.clear();
        if (value != null && !AppUtils.isEmptyCollection(value.getValueList())) {
            List<AppsAttachmentFileVo> list = toAttachments(value.getValueList());
            for (AppsAttachmentFileVo vo : list) {
                if (vo.getUrl().startsWith("http")) {
                    newFiles.add(vo);
                } else {
                    File file = new File(vo.getUrl());
                    if (file.exists()) {
                        newFiles.add(vo);
                    }
                }
            }
            displayList.addAll(newFiles);
        }
        adapter.notifyDataSetChanged();
        updateCountView();
    }

    /**
     * 获取记录文件列表
     */
    public void fetchFiles(final boolean onlyValidate) {
        // The loading indicator is dismissed on both outcomes; the error path only shows the
        // message as a toast and does not call resultListener.
        ToastUtils.showLoading(context);
        ApiRequests.listWorkbenchAttachments(recordId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onSuccess(String response, int apiCode, String responseMsg) {
                ToastUtils.dismissLoading();
                // The response body is parsed as a JSON array of attachments.
                List<AppsAttachmentFileVo> fileList = JsonUtils.parseJsonArray(response, AppsAttachmentFileVo[].class);
                if (onlyValidate) {
                    boolean isPass = false;
                    int errorCode = 0;
                    // The server list must first match oldFiles by id; if it doesn't, code 3 is
                    // reported and the count rules are skipped. Otherwise an empty required field
                    // sets code 1 and more than limitNum files sets code 2, and the later check
                    // wins if both apply.
                    if (hasSameIds(fileList)) {
                        isPass = true;
                        // 判断是不是必填非空的文件
                        if (fieldVo.getIsRequired() == 1 && displayList.size() == 0) {
                            isPass = false;
                            errorCode = 1;
                        }
                        // 超过限制个数不允许通过
                        if (displayList.size() > limitNum) {
                            isPass = false;
                            errorCode = 2;
                        }
                    } else {
                        errorCode = 3;
                    }
                    if (resultListener != null) {
                        resultListener.onResult(isPass, errorCode);
                    }
                } else {
                    // 刷新数据源
                    oldFiles.clear();
                    oldFiles.addAll(fileList);
                    displayList.clear();
                    displayList.addAll(newFiles);
                    displayList.addAll(oldFiles);
                    adapter.notifyDataSetChanged();
                }
                // Runs after both modes, so validation also raises a value change and refreshes
                // the counter.
                notifyValueChanged();
                updateCountView();
            }
        });
    }

    /**
     * 初始进入界面的值列表是否和后台返回列表一致
     *
     * @param remoteFiles 后台文件列表
     * @return 一致返回true，否则false
     */
    public final boolean hasSameIds(List<AppsAttachmentFileVo> remoteFiles) {
        // The check is positional: sizes must match, and ids must match at each index, so oldFiles
        // ids [5, 7] against server ids [7, 5] gives false.
        if (remoteFiles.size() != oldFiles.size()) {
            return false;
        }
        for (int i = 0; i < oldFiles.size(); i++) {
            AppsAttachmentFileVo fileVo = oldFiles.get(i);
            AppsAttachmentFileVo remoteVo = remoteFiles.get(i);
            if (fileVo.getId() != remoteVo.getId()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 增加新建文件事件监听
     *
     * @param event 事件内容
     */
    public void onEventMainThread(ElementEvent event) {
        // Events carrying another holder's tag are ignored, so only uploads started from this
        // holder trigger its refetch.
        if (event != null && event.getTag().equals(tag)) {
            fetchFiles(false);
        }
    }

    /**
     * 元素必做判断
     *
     * @param listener 异步返回回调
     */
    public void validate(ResultCallback listener) {
        // The result arrives later through the listener, after the server round trip.
        resultListener = listener;
        fetchFiles(true);
    }

    /**
     * 获取新增的文件
     *
     * @return 新增的附件
     */
    public AppsSubmitFieldVo buildNewFilesValue() {
        // Holds only newFiles and leaves out files already stored for the record, whereas
        // buildSubmitField sends every displayed file.
        AppsSubmitFieldVo vo = new AppsSubmitFieldVo();
        vo.setId(fieldVo.getId());
        vo.setValueList(toComplexFields(newFiles));
        return vo;
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField() {
        AppsSubmitFieldVo vo = new AppsSubmitFieldVo();
        vo.setId(fieldVo.getId());
        vo.setValueList(toComplexFields(displayList));
        return vo;
    }

    /**
     * 添加文件操作菜单
     */
    public final void showAddMenu() {
        ListDialog choiceDialog = new ListDialog(context, new String[]{
                context.getString(R.string.file_element_view_holder_005),
                context.getString(R.string.file_element_view_holder_006)
        }, new ListDialog.ActionSheetItemListener() {
            @Override
            public void onItemClick(int itemId) {
                // Item 0 opens the system document picker; any other item opens the upload screen.
                if (itemId == 0) {
                    openFilePickerIntent();
                } else {
                    openUploadPage();
                }
            }
        });
        choiceDialog.show();
    }

    /**
     * 元素判断回调接口
     */
    public static interface ResultCallback {
        /**
         * 元素值回调
         *
         * @param isPass    是否通过
         * @param errorCode 错误码，1：必填；2：超过限制个数；3：原始数据值判断失败
         */
        public void onResult(boolean isPass, int errorCode);
    }
}
