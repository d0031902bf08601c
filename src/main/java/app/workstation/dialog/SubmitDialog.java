/*
 * Runs a staged form submission in a progress dialog: local photos are compressed, each local
 * video gets a cover and is re-encoded when its shorter side is over 540 or its bitrate is over
 * the cap, then photos, videos and files are uploaded in turn and the form is posted. Each stage
 * is a chain of callbacks, each calling the next method, driven by per-list index fields that
 * count finished items, so a retry resumes at the failed item rather than the start. The objects
 * in photoFields, videoFields and fileFields come from the value lists of the built submit fields,
 * and each success replaces their URL with the result. Every stage method returns early once
 * cancelled is set, and stage failures set hasFailed and show that stage's retry control. On a
 * positive submit id the dialog deletes its temporary files, posts events, closes and reports the
 * id to the callback.
 */
package app.workstation.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.sys.AlivcSdkCore;
import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoVo2;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.util.AppUtils;
import app.util.EventPoster;
import app.util.FileUtil;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.upload.ImageUploader;
import app.upload.UploadListener;
import app.course.util.VideoWatchUtils;
import app.workstation.editor.EditorHistoryDao;
import app.workstation.element.FileElementHolder;
import app.workstation.element.FormField;
import app.workstation.element.PhotoElementViewHolder;
import app.workstation.element.RecordElementViewHolder;
import app.workstation.element.VideoField;
import download.image.ImageDownloader;

import app.ui.dialog.BaseDialog;
import app.ui.dialog.ConfirmDialog;
import app.net.http.RequestTask;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import static app.workstation.editor.WorkstationSubmitHelper.logSubmit;

/**
 * 提交对话框
 */
public class SubmitDialog extends BaseDialog<SubmitDialog> implements View.OnClickListener {

    /**
     * The bound views are grouped by stage: compress, upload and submit each have an icon, failure
     * text and retry control, and the first two also have a progress bar and percent text; the
     * show methods below switch them.
     */
    @BindView(id = R.id.mLayoutCompress)
    public View                      compressLayout;
    @BindView(id = R.id.mIvCompress)
    public ImageView                 compressIcon;
    @BindView(id = R.id.mPbCompress)
    public V4_LineProgressView       compressProgressBar;
    @BindView(id = R.id.mTvCompressProgress)
    public TextView                  compressProgressText;
    @BindView(id = R.id.mTvCompressFailed)
    public TextView                  compressFailedText;
    @BindView(id = R.id.mTvCompressRetry)
    public TextView                  compressRetryText;//压缩重试按钮
    @BindView(id = R.id.mLayoutUpload)
    public View                      uploadLayout;
    @BindView(id = R.id.mIvUpload)
    public ImageView                 uploadIcon;
    @BindView(id = R.id.mPbUpload)
    public V4_LineProgressView       uploadProgressBar;
    @BindView(id = R.id.mTvUploadProgress)
    public TextView                  uploadProgressText;
    @BindView(id = R.id.mTvUploadFailed)
    public TextView                  uploadFailedText;
    @BindView(id = R.id.mTvUploadRetry)
    public TextView                  uploadRetryText;//上传重试按钮
    @BindView(id = R.id.mIvSubmit)
    public ImageView                 submitIcon;
    @BindView(id = R.id.mTvSubmitFailed)
    public TextView                  submitFailedText;
    @BindView(id = R.id.mTvSubmitRetry)
    public TextView                  submitRetryText;//提交重试按钮
    /**
     * Cancel control: it closes at once after a failure and otherwise asks for confirmation first,
     * as handled in onClick.
     */
    @BindView(id = R.id.mTvCancel)
    public TextView                  cancelText;

    /**
     * Source of the ids, submit id and version used to build and log the request, and of the key
     * used to delete editor history after success.
     */
    public AppsInfoVo        appInfo;
    /**
     * Must be set through setFields or setFieldList before the dialog is shown; onCreate iterates
     * it without a null check.
     */
    public List<FormField>   fields;
    /**
     * Both recipient lists must be set before show, since onCreate reads their ids without null
     * checks.
     */
    public List<UserInfoVo>  toUsers;
    public List<UserInfoVo>  ccUsers;
    /**
     * Called only after a successful submission with a positive id, once this dialog has been
     * cancelled.
     */
    public SubmitCallback    callback;
    /**
     * When positive, it is posted through EventPoster.postFeedId after success; setSessionId and
     * setTaskItemId both write it.
     */
    public long              sessionId;

    /**
     * Paths created during this run (compressed photos, cropped videos, extracted and compressed
     * covers) plus every recording URL; they are deleted only after a successful submission.
     */
    public List<String>      tempFiles;
    /**
     * Per-stage cursors: each counts the items of its list already finished and names the next one
     * to work on. They are never reset, so a retry resumes at the failed item, and the progress
     * methods use them for the finished share.
     */
    public int               photoCompressIndex = 0;
    public int               photoUploadIndex   = 0;
    /**
     * videoIndex is shared by the cover steps and the crop step for the same video, and it
     * advances only when that video's crop finishes or is skipped.
     */
    public int               videoIndex         = 0;
    public int               videoUploadIndex   = 0;
    public int               fileUploadIndex    = 0;
    /**
     * Each holds the field values for its kind whose URL is a local path, meaning non-empty and
     * not starting with http; recordings join fileFields with the plain files.
     */
    public List<ComplexFieldVo>        photoFields;
    public List<ComplexFieldVo>        videoFields;
    public List<ComplexFieldVo>        fileFields;
    /**
     * Read once in onCreate, so it has to be set before the dialog is shown.
     */
    public String            moduleInstId       = "";
    /**
     * Set by any stage failure and cleared by a retry; while it is true, the cancel control closes
     * without asking.
     */
    public boolean           hasFailed;
    /**
     * Set when the user confirms cancel; every stage method checks it first, so late callbacks
     * stop the chain.
     */
    public boolean           cancelled;
    /**
     * Built once in onCreate and sent as is by submitForm, including on every retry.
     */
    public AppsSubmitInfoVo2 submitInfo;

    /**
     * Kept so a successful submit can close the confirmation if it is still open.
     */
    public ConfirmDialog     confirmDialog;

    /**
     * Handles to the work in flight, kept so a confirmed cancel can stop it; uploader and cropper
     * are replaced for each new item.
     */
    public RequestTask       submitRequest;
    public Disposable        compressTask;
    public ImageUploader     uploader;
    public AliyunICrop cropper;

    /**
     * Only stores the app info and callback; the field and user lists and the ids come from
     * setters and are used when onCreate runs.
     */
    public SubmitDialog(Activity context, AppsInfoVo appInfo, SubmitCallback callback) {
        super(context);
        this.appInfo = appInfo;
        this.callback = callback;
        setCloseable(false);
    }

    /**
     * Builds the submit request from the form fields, collects the local media that need work,
     * shows only the stages that apply and starts the pipeline.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workstation_submit_dialog);

        // Has to run before the listener setup below, which uses the annotated view fields.
        AppUtils.injectViewsFromWindow(this, getWindow());
        // Keeps the display on while this window shows, across the whole compress, upload and
        // submit run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        compressRetryText.setOnClickListener(this);
        uploadRetryText.setOnClickListener(this);
        submitRetryText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // The work lists are created here; every stage method assumes they are non-null.
        tempFiles = new ArrayList<>();
        photoFields = new ArrayList<>();
        videoFields = new ArrayList<>();
        fileFields = new ArrayList<>();

        submitInfo = new AppsSubmitInfoVo2();
        submitInfo.setId(appInfo.getId());
        submitInfo.setMainId(appInfo.getMainId());
        // moduleInstId is copied now, so a later setModuleInstId does not reach this request.
        submitInfo.setModuleInstId(moduleInstId);

        List<Long> toIds = new ArrayList<>();
        for (UserInfoVo user : toUsers) {
            toIds.add(user.getId());
        }
        submitInfo.setToList(toIds);
        List<Long> ccIds = new ArrayList<>();
        for (UserInfoVo user : ccUsers) {
            ccIds.add(user.getId());
        }
        submitInfo.setCcList(ccIds);
        // An app with a positive submit id is sent as type 2 carrying that id; any other value,
        // zero included, sends type 1 with no submit id.
        if (appInfo.getSubmitId() > 0L) {
            submitInfo.setSubmitType(2);
            submitInfo.setSubmitId(appInfo.getSubmitId());
        } else {
            submitInfo.setSubmitType(1);
        }
        List<AppsSubmitFieldVo> fieldList = new ArrayList<>();
        for (FormField field : fields) {
            // Each field builds its own submit entry; only the media kinds below also feed a work
            // list, and the order of the instanceof checks decides which list a field joins.
            AppsSubmitFieldVo info = field.buildSubmitField();
            if (field instanceof PhotoElementViewHolder) {
                collectLocalFiles(info.getValueList(), photoFields);
            } else if (field instanceof VideoField) {
                collectLocalFiles(info.getValueList(), videoFields);
            } else if (field instanceof FileElementHolder) {
                collectLocalFiles(info.getValueList(), fileFields);
            } else if (field instanceof RecordElementViewHolder) {
                collectLocalFiles(info.getValueList(), fileFields);
                // All recording URLs, read before any upload changes them, are listed for deletion
                // after success, whether local or not.
                if (!AppUtils.isEmptyCollection(info.getValueList())) {
                    for (ComplexFieldVo field1 : info.getValueList()) {
                        tempFiles.add(field1.getUrl());
                    }
                }
            }
            // Every field goes into the list, media or not; media entries still hold local paths
            // here and get their uploaded URLs through the work lists.
            fieldList.add(info);
        }
        submitInfo.setFieldList(fieldList);

        // Only photos and videos have a compress stage to show; the upload section is shown when
        // any of the three lists has work.
        if (!photoFields.isEmpty() || !videoFields.isEmpty()) {
            compressLayout.setVisibility(View.VISIBLE);
        }
        if (!photoFields.isEmpty() || !videoFields.isEmpty() || !fileFields.isEmpty()) {
            uploadLayout.setVisibility(View.VISIBLE);
        }
        logSubmit("提交表单", String.format("准备提交 mainId:%d,version:%d", appInfo.getMainId(), appInfo.getVer()));
        // Starts the chain: photo compress, then cover and crop for each video, then photo, video
        // and file uploads, then the form post; each step calls the next from its completion
        // callback.
        compressPhotos();
    }

    /**
     * Adds to destList the same objects from list whose URL is non-empty and not starting with
     * http, for example a device path; remote entries and a null list are skipped. Because the
     * objects are shared, later setUrl calls through destList change them in place.
     */
    public final void collectLocalFiles(List<ComplexFieldVo> list, List<ComplexFieldVo> destList) {
        if (list != null) {
            for (ComplexFieldVo field : list) {
                String url = field.getUrl();
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    destList.add(field);
                }
            }
        }
    }

    /**
     * Compresses photoFields one at a time from photoCompressIndex, each success recursing for the
     * next; past the last photo it moves to the video covers. A failure stops the chain with the
     * index unchanged, so the compress retry redoes that photo.
     */
    public final void compressPhotos() {
        if (cancelled) {
            return;
        }
        // Also reached at once when there are no photos, and on a compress retry after all photos
        // are done, which then resumes the video stage.
        if (photoCompressIndex >= photoFields.size()) {
            showCompressProgress(0);
            prepareVideoCovers();
            return;
        }
        logSubmit("压缩图片", String.format("开始压缩 index:%d", photoCompressIndex));
        showCompressProgress(0);
        ImageDownloader imageCompressor = new ImageDownloader(context,
                photoFields.get(photoCompressIndex).getUrl(), new ImageDownloader.Callback() {

            @Override
            public void onComplete(List<String> resultList, int error) {
                // A positive error code, a null list or an empty list all count as failure.
                if (error > 0 || resultList == null || resultList.isEmpty()) {
                    showCompressFailure(context.getString(R.string.workstation_submit_dialog_002));
                    logSubmit("压缩图片", String.format("压缩失败 index:%d", photoCompressIndex));
                    return;
                }
                logSubmit("压缩图片", String.format("压缩成功 index:%d", photoCompressIndex));
                // A new path from the compressor is a file created here and is listed for
                // deletion; an unchanged path is the user's own file and is not.
                if (!AppUtils.equalsSafe(photoFields.get(photoCompressIndex).getUrl(), resultList.get(0))) {
                    tempFiles.add(resultList.get(0));
                }
                // Replacing the URL in place is what makes the upload stage send the compressed
                // copy.
                photoFields.get(photoCompressIndex).setUrl(resultList.get(0));
                photoCompressIndex++;
                compressPhotos();
            }
        });
        imageCompressor.download();
    }

    /**
     * Re-encodes the video at videoIndex on an io thread when it is too large, with progress,
     * error and completion delivered on the main thread; completion goes back to
     * prepareVideoCovers for the next video. Past the last video it marks compression complete and
     * starts the photo uploads.
     */
    public final void compressVideos() {
        if (cancelled) {
            return;
        }
        if (videoIndex >= videoFields.size()) {
            showCompressProgress(0);
            compressIcon.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            uploadPhotos();
            return;
        }
        // The first 10 of this video's 100 points show as done; crop progress is then mapped onto
        // 10 to 100 by the first consumer below.
        showCompressProgress(10);

        compressTask = Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                try {
                    final String videoType = videoFields.get(videoIndex).getFileType();
                    // Output goes to a fresh temp file with the input's file type as its
                    // extension, so a retry never overwrites an earlier output.
                    final String outputPath = FileUtil.getTempPath() + File.separator + UUID.randomUUID().toString() + "." + videoType;
                    CropParam params = new CropParam();
                    params.setInputPath(videoFields.get(videoIndex).getUrl());
                    params.setOutputPath(outputPath);
                    params.setGop(5);
                    params.setUseGPU(false);
                    params.setFrameRate(25);
                    params.setFillColor(Color.BLACK);
                    params.setQuality(com.aliyun.svideo.sdk.external.struct.common.VideoQuality.HD);
                    params.setScaleMode(com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode.FILL);
                    params.setStartTime(0L);
                    // The crop covers from 0 to the field's time times 1000.
                    params.setEndTime(videoFields.get(videoIndex).getTime() * 1000L);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoFields.get(videoIndex).getUrl());
                    // Only the size of this frame at 1 microsecond is used; if no frame is
                    // returned, getWidth throws and the catch reports the error.
                    Bitmap bitmap = retriever.getFrameAtTime(1L);
                    params.setOutputWidth(bitmap.getWidth());
                    params.setOutputHeight(bitmap.getHeight());
                    boolean needCompress = false;
                    // Scales so the shorter side is at most 540 and keeps the aspect ratio:
                    // 1920x1080 becomes 960x540, since 1920 / (1080 / 540) = 960, 1080x1920
                    // becomes 540x960, and 1280x720 becomes 960x540. Video already at or under 540
                    // on that side keeps its size.
                    if (params.getOutputWidth() >= params.getOutputHeight()) {
                        if (params.getOutputHeight() > 540) {
                            needCompress = true;
                            params.setOutputWidth((int) (params.getOutputWidth() * 1.0f
                                    / (params.getOutputHeight() * 1.0f / 540f)));
                            params.setOutputHeight(540);
                        }
                    } else {
                        if (params.getOutputWidth() > 540) {
                            needCompress = true;
                            params.setOutputHeight((int) (params.getOutputHeight() * 1.0f
                                    / (params.getOutputWidth() * 1.0f / 540f)));
                            params.setOutputWidth(540);
                        }
                    }
                    // The metadata bitrate is in bits per second, and the crop takes kilobits. For
                    // example, 8,000,000 is capped at 3500, while 2,000,000 becomes 2000.
                    // A missing bitrate entry is treated as over the cap.
                    String bitrateValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                    // A bitrate entry that is not a number makes parseInt throw, which the catch
                    // turns into an error.
                    int bitrate = bitrateValue == null ? Integer.MAX_VALUE : Integer.parseInt(bitrateValue);
                    if (bitrate > 3500000) {
                        needCompress = true;
                        params.setVideoBitrate(3500);
                    } else {
                        params.setVideoBitrate((int) (bitrate / 1000f));
                    }
                    bitmap.recycle();
                    retriever.release();
                    // With neither size nor bitrate over the limits, the original file is kept, no
                    // crop runs, and completion moves on to the next video's cover.
                    if (!needCompress) {
                        videoIndex++;
                        emitter.onComplete();
                        return;
                    }

                    // Stored in the field so a confirmed cancel can stop this crop.
                    cropper = AliyunCropCreator.createCropInstance(context);
                    cropper.setUseHW(true);
                    cropper.setCropParam(params);
                    cropper.setCropCallback(new CropCallback() {

                        @Override
                        public void onProgress(int percent) {
                            // Progress travels as a string and is parsed back on the main thread
                            // by the first consumer.
                            emitter.onNext(percent + "");
                        }

                        @Override
                        public void onError(int errorCode) {
                            // The isDisposed check skips emitting after a cancel has disposed the
                            // subscription.
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, errorCode)));
                                ComplexFieldVo field = videoFields.get(videoIndex);
                                logSubmit("压缩视频", String.format("压缩失败 index:%d,duration:%d,length:%d,md5:%s", videoIndex,
                                        field.getTime(), field.getLength(), AppUtils.getBase64Md5(field.getUrl())));
                            }
                        }

                        @Override
                        public void onComplete(long arg0) {
                            if (!emitter.isDisposed()) {
                                // A result is accepted only when its duration reads above zero;
                                // otherwise the output counts as failed.
                                long duration = VideoWatchUtils.durationOf(outputPath);
                                if (duration > 0L) {
                                    logSubmit("压缩视频", String.format("压缩成功 index:%d,duration:%d,length:%d,md5:%s", videoIndex,
                                            VideoWatchUtils.durationOf(outputPath), new File(outputPath).length(),
                                            AppUtils.getBase64Md5(outputPath)));
                                    // The cropped output is listed for deletion and replaces the
                                    // URL so the video upload sends it; videoIndex advances only
                                    // here or in the skip branch.
                                    tempFiles.add(outputPath);
                                    videoFields.get(videoIndex).setUrl(outputPath);
                                    videoIndex++;
                                    emitter.onComplete();
                                } else {
                                    ComplexFieldVo field = videoFields.get(videoIndex);
                                    logSubmit("压缩视频", String.format("压缩失败 index:%d,duration:%d,length:%d,md5:%s,msg:%s",
                                            videoIndex, field.getTime(), field.getLength(), AppUtils.getBase64Md5(field.getUrl()), "视频时长为0"));
                                    emitter.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, 0)));
                                }
                            }
                        }

                        @Override
                        public void onCancelComplete() {
                        }
                    });
                    ComplexFieldVo field = videoFields.get(videoIndex);
                    logSubmit("压缩视频", String.format("开始压缩 index:%d,duration:%d,length:%d,md5:%s", videoIndex,
                            field.getTime(), field.getLength(), AppUtils.getBase64Md5(field.getUrl())));
                    // A negative code means the crop did not start; otherwise the callbacks above
                    // report the result.
                    int errorCode = cropper.startCrop();
                    AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogDebug);
                    if (errorCode < 0) {
                        if (!emitter.isDisposed()) {
                            logSubmit("压缩视频", String.format("压缩失败 index:%d,duration:%d,length:%d,md5:%s,ret:%d", videoIndex,
                                    field.getTime(), field.getLength(), AppUtils.getBase64Md5(field.getUrl()), errorCode));
                            emitter.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, errorCode)));
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the setup above ends the Observable with that error, unless
                    // it was already disposed.
                    e.printStackTrace();
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String percent) throws Exception {
                        // Maps crop percent onto 10 to 100 of this video's share, e.g. 40 becomes
                        // 40 / 100 * 90 + 10 = 46.
                        showCompressProgress((int) (Integer.parseInt(percent) / 100f * 90f + 10f));
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Shows the failure with videoIndex unchanged, so a compress retry starts
                        // again at this video's cover step.
                        showCompressFailure(error.getMessage());
                    }
                }, new Action() {

                    @Override
                    public void run() throws Exception {
                        // Returns to the cover step, which handles the next index or leaves the
                        // stage.
                        prepareVideoCovers();
                    }
                });
    }

    /**
     * Makes sure the video at videoIndex has a cover, then goes straight to the crop step when the
     * cover is remote, or compresses and uploads a local cover first. A local cover whose file is
     * gone is cleared, an empty cover is made from a video frame, and the fixed remote default
     * cover is used when that fails.
     */
    public final void prepareVideoCovers() {
        if (cancelled) {
            return;
        }
        // Same exit as in compressVideos, reached here when there are no videos or after the last
        // video's crop finished.
        if (videoIndex >= videoFields.size()) {
            showCompressProgress(0);
            compressIcon.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            uploadPhotos();
            return;
        }

        logSubmit("获取视频封面", String.format("index:%d", videoIndex));
        String coverImg = videoFields.get(videoIndex).getCoverImg();
        // Only a non-empty local path is checked on disk; remote covers are kept as they are.
        if (!(TextUtils.isEmpty(coverImg) || coverImg.startsWith("http"))) {
            File file = new File(coverImg);
            if (!file.exists()) {
                videoFields.get(videoIndex).setCoverImg("");
                coverImg = "";
            }
        }

        if (TextUtils.isEmpty(coverImg)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoFields.get(videoIndex).getUrl());
            } catch (Exception e) {
                // An unreadable video fails the compress stage here, before any cover or crop
                // work.
                e.printStackTrace();
                showCompressFailure(context.getString(R.string.workstation_submit_dialog_003, 0));
                return;
            }
            // Without a time argument the retriever picks the frame; a null frame leaves the cover
            // empty, and the default is used below.
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap != null) {
                coverImg = FileUtil.getTempPath() + File.separator + UUID.randomUUID().toString() + ".jpg";

                FileOutputStream out = null;
                try {
                    File file = new File(coverImg);
                    out = new FileOutputStream(file);
                    // Written as JPEG at quality 100; the cover compress step then reduces it
                    // before upload.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    tempFiles.add(coverImg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write clears the path, so the default remote cover is used instead.
                    coverImg = "";
                } finally {
                    bitmap.recycle();
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // the frame has already been read
                    }
                }
            }
            if (TextUtils.isEmpty(coverImg)) {
                // The fallback cover starts with http, so it skips the cover compress and upload
                // steps.
                coverImg = "http://assets.example/front/videocover.jpg";
            }
        }
        videoFields.get(videoIndex).setCoverImg(coverImg);
        // The http prefix is the test for remote throughout: remote covers go straight to the
        // crop, and local ones are compressed and uploaded first.
        if (coverImg.startsWith("http")) {
            compressVideos();
        } else {
            compressVideoCover();
        }
    }

    /**
     * Compresses the local cover of the current video, lists a newly created copy for deletion and
     * hands on to the cover upload; the progress sits at 3 of this video's 100 points.
     */
    public final void compressVideoCover() {
        if (cancelled) {
            return;
        }
        logSubmit("压缩视频封面", String.format("开始压缩 index:%d", videoIndex));
        showCompressProgress(3);
        ImageDownloader imageCompressor = new ImageDownloader(context,
                videoFields.get(videoIndex).getCoverImg(), new ImageDownloader.Callback() {

            @Override
            public void onComplete(List<String> resultList, int error) {
                // A cover failure never stops submission: the default remote cover is set and the
                // video crop goes ahead.
                if (error > 0 || resultList == null || resultList.isEmpty()) {
                    logSubmit("压缩视频封面", String.format("压缩失败 index:%d", videoIndex));
                    videoFields.get(videoIndex).setCoverImg("http://assets.example/front/videocover.jpg");
                    compressVideos();
                    return;
                }
                logSubmit("压缩视频封面", String.format("压缩成功 index:%d", videoIndex));
                if (!AppUtils.equalsSafe(videoFields.get(videoIndex).getCoverImg(), resultList.get(0))) {
                    tempFiles.add(resultList.get(0));
                }
                videoFields.get(videoIndex).setCoverImg(resultList.get(0));
                uploadVideoCover();
            }
        });
        imageCompressor.download();
    }

    /**
     * Uploads the compressed cover and stores the returned URL as the cover; on failure the
     * default remote cover is set and the crop continues, so this step never fails the stage.
     */
    public final void uploadVideoCover() {
        if (cancelled) {
            return;
        }
        showCompressProgress(6);
        File file = new File(videoFields.get(videoIndex).getCoverImg());
        logSubmit("上传视频封面", String.format("开始上传 index:%d,md5:%s", videoIndex, AppUtils.getBase64Md5(file.getPath())));
        uploader = new ImageUploader(context, file, "9");
        uploader.start(new UploadListener() {

            @Override
            public void onSuccess(String url) {
                logSubmit("上传视频封面", String.format("上传成功 index:%d,url:%s", videoIndex, url));
                videoFields.get(videoIndex).setCoverImg(url);
                compressVideos();
            }

            @Override
            public void onProgress(long uploaded, long total) {
                // Maps the upload fraction onto 6 to 10 of this video's share, e.g. half uploaded
                // shows 0.5 * 4 + 6 = 8.
                float percent = uploaded * 1.0f / total;
                showCompressProgress((int) (percent * 4) + 6);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                logSubmit("上传视频封面", String.format("上传失败 index:%d,msg:%s", videoIndex, errorMsg));
                videoFields.get(videoIndex).setCoverImg("http://assets.example/front/videocover.jpg");
                compressVideos();
            }
        });
    }

    /**
     * Uploads photoFields one by one from photoUploadIndex, replacing each local path with the
     * returned URL, then moves on to videos. A failure shows the upload retry with the index
     * unchanged, so photos already sent are not sent again.
     */
    public final void uploadPhotos() {
        if (cancelled) {
            return;
        }
        if (photoUploadIndex >= photoFields.size()) {
            uploadVideos();
            return;
        }
        showUploadProgress(0);
        File file = new File(photoFields.get(photoUploadIndex).getUrl());
        logSubmit("上传图片", String.format("开始上传 index:%d,md5:%s", photoUploadIndex, AppUtils.getBase64Md5(file.getPath())));
        // Each media kind passes its own fixed string as the third argument: "9" here and for
        // covers, "99" for videos and "98" for files.
        uploader = new ImageUploader(context, file, "9");
        uploader.start(new UploadListener() {

            @Override
            public void onSuccess(String url) {
                logSubmit("上传图片", String.format("上传成功 index:%d,url:%s", photoUploadIndex, url));
                photoFields.get(photoUploadIndex).setUrl(url);
                photoUploadIndex++;
                uploadPhotos();
            }

            @Override
            public void onProgress(long uploaded, long total) {
                // Per-item percent, e.g. 300 of 1200 bytes gives 25; showUploadProgress spreads it
                // over the total item count.
                float percent = uploaded * 100f / total;
                showUploadProgress((int) percent);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                logSubmit("上传图片", String.format("上传失败 index:%d,msg:%s", photoUploadIndex, errorMsg));
                showUploadFailure(errorMsg);
            }
        });
    }

    /**
     * Same pattern as the photo uploads, for videoFields, sending the cropped output where one was
     * made, then hands on to the file uploads.
     */
    public final void uploadVideos() {
        if (cancelled) {
            return;
        }
        if (videoUploadIndex >= videoFields.size()) {
            uploadFiles();
            return;
        }
        showUploadProgress(0);
        File file = new File(videoFields.get(videoUploadIndex).getUrl());
        logSubmit("上传视频", String.format("开始上传 index:%d,duration:%d,length:%d,md5:%s",
                videoUploadIndex, VideoWatchUtils.durationOf(file.getPath()), file.length(), AppUtils.getBase64Md5(file.getPath())));
        // A retry after a failed video upload restarts at uploadPhotos, which passes straight
        // through when every photo is already uploaded.
        uploader = new ImageUploader(context, file, "99");
        uploader.start(new UploadListener() {

            @Override
            public void onSuccess(String url) {
                logSubmit("上传视频", String.format("上传成功 index:%d,url:%s", videoUploadIndex, url));
                videoFields.get(videoUploadIndex).setUrl(url);
                videoUploadIndex++;
                uploadVideos();
            }

            @Override
            public void onProgress(long uploaded, long total) {
                float percent = uploaded * 100f / total;
                showUploadProgress((int) percent);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                logSubmit("上传视频", String.format("上传失败 index:%d,duration:%d,length:%d,md5:%s,msg:%s",
                        videoUploadIndex, VideoWatchUtils.durationOf(file.getPath()), file.length(),
                        AppUtils.getBase64Md5(file.getPath()), errorMsg));
                showUploadFailure(errorMsg);
            }
        });
    }

    /**
     * Uploads files and recordings from fileUploadIndex; once none remain it marks the upload
     * stage complete and posts the form. With no media at all the chain reaches this point at once
     * and submits without any upload.
     */
    public final void uploadFiles() {
        if (cancelled) {
            return;
        }
        if (fileUploadIndex >= fileFields.size()) {
            showUploadProgress(0);
            uploadIcon.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            submitForm();
            return;
        }
        showUploadProgress(0);

        File file = new File(fileFields.get(fileUploadIndex).getUrl());
        logSubmit("上传文件", String.format("开始上传 index:%d,md5:%s", fileUploadIndex, AppUtils.getBase64Md5(file.getPath())));
        uploader = new ImageUploader(context, file, "98");
        uploader.start(new UploadListener() {

            @Override
            public void onSuccess(String url) {
                logSubmit("上传文件", String.format("上传成功 index:%d,url:%s", fileUploadIndex, url));
                // Replacing the URL in place is how the uploaded address reaches the submit
                // entries.
                fileFields.get(fileUploadIndex).setUrl(url);
                fileUploadIndex++;
                uploadFiles();
            }

            @Override
            public void onProgress(long uploaded, long total) {
                float percent = uploaded * 100f / total;
                showUploadProgress((int) percent);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                logSubmit("上传文件", String.format("上传失败 index:%d,msg:%s", fileUploadIndex, errorMsg));
                showUploadFailure(errorMsg);
            }
        });
    }

    /**
     * Posts submitInfo and reads a submitId from the JSON reply; only a positive id counts as
     * success. An empty reply, a zero or missing id, or unparseable JSON each go to onError with a
     * message, which shows the submit retry.
     */
    public final void submitForm() {
        if (cancelled) {
            return;
        }
        logSubmit("提交表单", String.format("开始提交 mainId:%d,version:%d", appInfo.getMainId(), appInfo.getVer()));
        submitIcon.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);
        // Kept so a confirmed cancel can cancel the pending request.
        submitRequest = ApiRequests.postAppsSubmit(submitInfo, new JsonResponseCallback() {

            @Override
            public void onSuccess(String response, int statusCode, String errorMsg) {
                try {
                    if (TextUtils.isEmpty(response)) {
                        onError(0, context.getString(R.string.workstation_submit_dialog_011));
                        return;
                    }
                    JSONObject json = new JSONObject(response);
                    // optLong gives 0 when the key is missing or not a number, so such replies
                    // take the failure branch.
                    long submitId = json.optLong("submitId");
                    logSubmit("提交表单", String.format("提交成功 mainId:%d,version:%d,submitId:%d",
                            appInfo.getMainId(), appInfo.getVer(), submitId));
                    if (submitId > 0L) {
                        // The saved editor history for this app id, main id and version is deleted
                        // only after a confirmed submission.
                        EditorHistoryDao.deleteByVersion(appInfo.getId(), appInfo.getMainId(), appInfo.getVer());
                        submitIcon.setImageResource(R.drawable.v4_pic_submit_icon_complete);
                        showToast(context.getString(R.string.workstation_submit_dialog_012));
                        // Temporary files are deleted only here; after a failure they remain, so
                        // an upload retry still finds the compressed and cropped copies its URLs
                        // point to.
                        for (String f : tempFiles) {
                            FileUtil.deleteFileQuietly(new File(f));
                        }
                        if (sessionId > 0L) {
                            EventPoster.postFeedId(sessionId);
                        }
                        EventPoster.postReset();

                        // A confirmation left open from the cancel control is closed along with
                        // this dialog.
                        if (confirmDialog != null) {
                            confirmDialog.cancel();
                        }
                        // This dialog is cancelled before the callback runs.
                        SubmitDialog.this.cancel();
                        if (callback != null) {
                            callback.onSuccess(submitId);
                        }
                    } else {
                        onError(0, context.getString(R.string.workstation_submit_dialog_011));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(0, context.getString(R.string.workstation_submit_dialog_013));
                }
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                logSubmit("提交表单", String.format("提交失败 mainId:%d,version:%d,msg:%s",
                        appInfo.getMainId(), appInfo.getVer(), errorMsg));
                // Marks the failure so the cancel control closes without asking, and shows the
                // submit retry, which sends the same submitInfo again.
                hasFailed = true;
                submitIcon.setImageResource(R.drawable.v4_pic_submit_icon_failure);
                submitFailedText.setVisibility(View.VISIBLE);
                submitRetryText.setVisibility(View.VISIBLE);
                showToast(errorMsg);
            }
        });
    }

    /**
     * Shows overall compress progress: each finished photo or video counts 100 points of the
     * total, plus the current item's percent spread over the item count. For 2 photos and 1 video
     * with both photos done and the video at 55, that gives 2 * 100 / 3 + 55 / 3 = 85. It also
     * marks the stage as running and hides the failure controls.
     */
    public final void showCompressProgress(int percent) {
        compressIcon.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);
        // With no photos or videos count is 0, the float division gives NaN and the int cast shows
        // 0; onCreate makes the section visible only when count is positive.
        int count = photoFields.size() + videoFields.size();
        float totalPercent = (photoCompressIndex + videoIndex)
                * 100f / count + 1f / count * percent;
        compressProgressBar.setLineProgress((int) totalPercent);
        compressProgressText.setText((int) totalPercent + "%");
        compressFailedText.setVisibility(View.GONE);
        compressRetryText.setVisibility(View.GONE);
    }

    /**
     * Hides the percent text; the compress retry in onClick shows it again, since
     * showCompressProgress does not.
     */
    public final void showCompressFailure(String msg) {
        hasFailed = true;
        showToast(msg);
        compressIcon.setImageResource(R.drawable.v4_pic_submit_icon_failure);
        compressFailedText.setVisibility(View.VISIBLE);
        compressRetryText.setVisibility(View.VISIBLE);
        compressProgressText.setVisibility(View.GONE);

    }

    /**
     * Same arithmetic over all three lists: with 1 photo, 1 video and 2 files, the photo and video
     * done and the first file at 50, it shows 2 * 100 / 4 + 50 / 4 = 62.
     */
    public final void showUploadProgress(int percent) {
        uploadIcon.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);
        int count = photoFields.size() + videoFields.size() + fileFields.size();
        float totalPercent = (photoUploadIndex + videoUploadIndex + fileUploadIndex)
                * 100f / count + 1f / count * percent;
        uploadProgressBar.setLineProgress((int) totalPercent);
        uploadProgressText.setText((int) totalPercent + "%");
        uploadFailedText.setVisibility(View.GONE);
        uploadRetryText.setVisibility(View.GONE);
    }

    /**
     * Leaves the upload cursors as they are, so the upload retry resumes at the failed item.
     */
    public final void showUploadFailure(String msg) {
        hasFailed = true;
        showToast(msg);
        uploadIcon.setImageResource(R.drawable.v4_pic_submit_icon_failure);
        uploadFailedText.setVisibility(View.VISIBLE);
        uploadRetryText.setVisibility(View.VISIBLE);
        uploadProgressText.setVisibility(View.GONE);
    }

    /**
     * Each retry clears both flags, restores its stage's controls and reruns that stage from its
     * first method, with the cursors skipping finished items; both the compress and upload retries
     * restart at photos, which pass straight through when done.
     */
    @Override
    public void onClick(View v) {
        if (v == compressRetryText) {
            hasFailed = false;
            cancelled = false;
            compressProgressText.setVisibility(View.VISIBLE);
            compressFailedText.setVisibility(View.GONE);
            compressRetryText.setVisibility(View.GONE);
            compressPhotos();
        } else if (v == uploadRetryText) {
            hasFailed = false;
            cancelled = false;
            uploadProgressText.setVisibility(View.VISIBLE);
            uploadFailedText.setVisibility(View.GONE);
            uploadRetryText.setVisibility(View.GONE);
            uploadPhotos();
        } else if (v == submitRetryText) {
            hasFailed = false;
            cancelled = false;
            submitFailedText.setVisibility(View.GONE);
            submitRetryText.setVisibility(View.GONE);
            submitForm();
        } else if (v == cancelText) {
            // After a failure the chain has stopped, so the dialog closes without confirmation.
            if (hasFailed) {
                cancel();
            } else {
                confirmDialog = new ConfirmDialog(context, context.getString(R.string.workstation_submit_dialog_001), new ConfirmDialog.ConfirmDialogListener() {

                    @Override
                    public void onConfirm() {
                        // Set first so any callback that still arrives stops at its stage's
                        // cancelled check; then each held handle is cancelled.
                        cancelled = true;
                        if (submitRequest != null) {
                            submitRequest.cancel();
                        }
                        if (compressTask != null) {
                            compressTask.dispose();
                        }
                        if (cropper != null) {
                            cropper.cancel();
                        }
                        if (uploader != null) {
                            uploader.cancel();
                        }
                        // A cancel neither runs the callback nor deletes the temporary files.
                        SubmitDialog.this.cancel();
                    }

                    @Override
                    public void onCancel() {
                    }

                });
                confirmDialog.show();
            }
        }
    }

    /**
     * setFields and setFieldList store the same list; either must be called before the dialog is
     * shown.
     */
    public void setFields(List<FormField> fields) {
        this.fields = fields;
    }

    /**
     * setToUsers and setToList, like setCcUsers and setCcList, set the same field; both lists must
     * be non-null by the time onCreate runs.
     */
    public void setToUsers(List<UserInfoVo> toUsers) {
        this.toUsers = toUsers;
    }

    public void setCcUsers(List<UserInfoVo> ccUsers) {
        this.ccUsers = ccUsers;
    }

    /**
     * Takes effect only when called before onCreate copies the value into submitInfo.
     */
    public void setModuleInstId(String moduleInstId) {
        this.moduleInstId = moduleInstId;
    }

    /**
     * Shares sessionId with setTaskItemId, so the later call wins.
     */
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setFieldList(List<FormField> fields) {
        this.fields = fields;
    }

    public void setToList(List<UserInfoVo> toUsers) {
        this.toUsers = toUsers;
    }

    public void setCcList(List<UserInfoVo> ccUsers) {
        this.ccUsers = ccUsers;
    }

    /** The task item the form is filled for; a finished task is reported once the form is sent. */
    public void setTaskItemId(long taskItemId) {
        // Writes sessionId, the same field setSessionId sets; only a positive value is posted
        // after success.
        this.sessionId = taskItemId;
    }

    /** The quest instance the form belongs to, sent with the form. */
    public void setQuestContentInstId(String questContentInstId) {
        // Writes moduleInstId, so like setModuleInstId it must come before the dialog is shown.
        this.moduleInstId = questContentInstId;
    }

    /**
     * Receives the positive submit id once the submission succeeds and this dialog has been
     * closed.
     */
    public interface SubmitCallback {
        void onSuccess(long submitId);
    }
}
