/*
 * Lets the user pick gallery images, take a photo or crop an image, and hands the resulting paths
 * back by posting an ImageUrls event tagged with the caller's fromTag, not through an activity
 * result. The static starters put the mode and limits into the intent. initData reads the mode and
 * asks for storage permission, plus camera permission in the capture modes, and only a grant runs
 * setupPicker. Gallery modes scan MediaStore into folders shown in a side list and a grid, and
 * checkedList is shared by the grid, the count label and the confirm button. Camera and crop steps
 * come back through onActivityResult, where request code 100 means the camera and
 * UCrop.REQUEST_CROP means the cropper.
 */
package com.sylefen.saas_reconfiguration.function.picture.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.holder.ViewHolder;
import app.ui.dialog.ConfirmDialog;
import model.image.ImageUrls;
import app.util.PermissionHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import com.sylefen.saas_reconfiguration.modules.base.BaseListAdapter2;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.FileUtil;
import app.util.ImageLoadUtils;
import app.util.ThemeUtils;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.bean.PictureFolder;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectActivity extends BaseActivity2 {
    /**
     * Opens mode 1. checkedList must be an ArrayList or null because it is cast before going into
     * the intent; setupPicker reads it back as the initial selection, so those paths count toward
     * maxNumber.
     */
    public static void startMultiSelect(Context context, int maxNumber, List<String> checkedList, String fromTag) {
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("MODE", 1);
        intent.putExtra("FROM_TAG", fromTag);
        intent.putExtra("MAX_NUMBER", maxNumber);
        intent.putStringArrayListExtra("CHECKED_LIST", (ArrayList) checkedList);
        context.startActivity(intent);
    }

    /**
     * Mode 2 shows no check boxes: tapping a picture goes straight to a square crop, and the
     * cropped file is what gets returned.
     */
    public static void startSingleSelect(Context context, String fromTag) {
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("MODE", 2);
        intent.putExtra("FROM_TAG", fromTag);
        intent.putExtra("MAX_NUMBER", 1);
        context.startActivity(intent);
    }

    /**
     * Mode 3 opens the camera as soon as permission is granted and returns the captured file path
     * without cropping.
     */
    public static void startCapture(Context context, String fromTag) {
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("MODE", 3);
        intent.putExtra("FROM_TAG", fromTag);
        intent.putExtra("MAX_NUMBER", 1);
        context.startActivity(intent);
    }

    /**
     * Mode 4 works like mode 3 but passes the photo through the square cropper before returning
     * it.
     */
    public static void startCaptureAndCrop(Context context, String fromTag) {
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("MODE", 4);
        intent.putExtra("FROM_TAG", fromTag);
        intent.putExtra("MAX_NUMBER", 1);
        context.startActivity(intent);
    }

    /**
     * Mode 5 skips the grid; setupPicker reads PIC_PATH and starts cropping it at once, so
     * MAX_NUMBER is not needed.
     */
    public static void startCropExisting(Context context, String picPath, String fromTag) {
        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("MODE", 5);
        intent.putExtra("PIC_PATH", picPath);
        intent.putExtra("FROM_TAG", fromTag);
        context.startActivity(intent);
    }

    // mode 1:多图选择  2:单图选择  3:拍照  4:拍照剪裁  5:已有图片剪裁
    public int mode = 1;
    /**
     * Copied into every ImageUrls result so receivers can tell which caller the paths belong to.
     */
    public String fromTag;

    public int maxNumber;
    /**
     * Selected paths; the grid adapter reads it to mark items, and the right title button posts it
     * as it stands.
     */
    public List<String> checkedList;

    @BindView(id = R.id.mHeader)
    public TitleBar2 headerView;
    @BindView(id = R.id.mTvPicCount)
    public TextView picCountView;
    @BindView(id = R.id.mGridView)
    public GridView gridView;

    public PictureGridAdapter pictureAdapter;
    /**
     * Pictures of the current folder only, backing the grid; refilled by refreshFolderPictures.
     */
    public List<String> pictures = new ArrayList<>();

    @BindView(id = R.id.mTvFolderName)
    public TextView folderNameView;
    /**
     * Dim area shown together with the folder list; its visibility is the open-panel flag read by
     * onBackPressed and toggleFolderPanel.
     */
    @BindView(id = R.id.mSpace)
    public View spaceView;
    @BindView(id = R.id.mLayoutPicker)
    public View pickerLayout;
    @BindView(id = R.id.mLvFolder)
    public ListView folderListView;

    public PictureFolderAdapter folderAdapter;
    /**
     * loadImages puts the aggregate of every accepted image at index 0, followed by one entry per
     * parent directory.
     */
    public List<PictureFolder> folders = new ArrayList<>();
    /**
     * Position in folders whose pictures fill the grid and whose row is marked in the folder list.
     */
    public int folderIndex;

    /**
     * Destination of the camera shot, kept in a field because the camera result intent is not used
     * to locate the photo.
     */
    public String cameraPath;

    /**
     * Held so onRequestPermissionsResult can forward the system callback to it.
     */
    public PermissionHelper permissionHelper;

    @Override
    public void initContentView() {
        setContentLayout(R.layout.picture_select_activity);
    }

    @Override
    public void initData() {
        super.initData();

        // Mode values outside 1 to 5 reach the final else and close the screen.
        mode = getIntent().getIntExtra("MODE", 1);
        fromTag = getIntent().getStringExtra("FROM_TAG");

        if (mode == 1 || mode == 2 || mode == 5) {
            permissionHelper = new PermissionHelper(activity);
            permissionHelper.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    setupPicker();
                }

                @Override
                public void onDenied() {
                    // Denial shows a dialog that either opens the app settings or closes the
                    // picker; both choices finish this screen.
                    showPermissionDialog(R.string.scho_permission_002);
                }

                // Cancelling keeps the screen open, but setupPicker never runs.
                @Override
                public void onCancel() {
                    // do nothing
                }
            });
        } else if (mode == 3 || mode == 4) {
            permissionHelper = new PermissionHelper(activity);
            permissionHelper.requestPermissions(new String[]{
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"},
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            setupPicker();
                        }

                        @Override
                        public void onDenied() {
                            showPermissionDialog(R.string.scho_permission_003);
                        }

                        @Override
                        public void onCancel() {
                            // do nothing
                        }
                    });
        } else {
            finish();
        }
    }

    public final void setupPicker() {
        // Crop-existing mode needs none of the grid setup, so it returns right after starting
        // UCrop.
        if (mode == 5) {
            String path = getIntent().getStringExtra("PIC_PATH");
            cropPicture(path);
            return;
        }

        maxNumber = getIntent().getIntExtra("MAX_NUMBER", 1);
        checkedList = getIntent().getStringArrayListExtra("CHECKED_LIST");
        // A missing list becomes empty, so contains and size calls on checkedList never see null.
        if (checkedList == null) {
            checkedList = new ArrayList<>();
        }

        headerView.initHeader(getString(R.string.picture_select_activity_001), new TitleBar2.HeaderListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            // Posts the whole selection at once, including paths preselected by the caller, even
            // if that list is empty.
            @Override
            public void onRightClick() {
                super.onRightClick();

                ImageUrls imageUrls = new ImageUrls(fromTag, checkedList);
                EventPoster.postPayload(imageUrls);

                finish();
            }
        });
        // Only multi-select shows confirm text; the other modes send their result through cropping
        // or capture.
        if (mode == 1) {
            headerView.setRightText(getString(R.string.picture_select_activity_002));
        }
        updateCountText();

        spaceView.setOnClickListener(this);
        pickerLayout.setOnClickListener(this);

        pictureAdapter = new PictureGridAdapter(context, pictures);
        gridView.setAdapter(pictureAdapter);

        folderAdapter = new PictureFolderAdapter(context, folders);
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectFolder(position);
            }
        });

        // Capture modes leave folders empty, so the grid stays blank behind the camera.
        if (mode == 1 || mode == 2) {
            loadImages();
        }

        // Each setup starts on the aggregate folder.
        if (!folders.isEmpty()) {
            folderIndex = 0;
            refreshFolderPictures();
        }

        if (mode == 3 || mode == 4) {
            try {
                File capturePath = new File(FileUtil.getTempPath(), System.currentTimeMillis() + ".jpg");
                cameraPath = capturePath.getPath();

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri outputUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputUri = FileProvider.getUriForFile(context, "com.sylefen.manager_puyi.fileProvider", capturePath);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    outputUri = Uri.fromFile(capturePath);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                startActivityForResult(intent, 100);
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.picture_select_activity_003));
                finish();
            }
        }
    }

    /**
     * Builds folders from one MediaStore query sorted newest first, so the aggregate list and each
     * folder list keep that order.
     */
    public final void loadImages() {
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                null,
                null,
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");

        folders.clear();

        String appRootPath = FileUtil.getAppRootPath();

        PictureFolder firstFolder = new PictureFolder();
        firstFolder.setPath("");
        firstFolder.setName(getString(R.string.picture_select_activity_006));
        firstFolder.setPictureList(new ArrayList<String>());
        folders.add(firstFolder);

        if (cursor != null) {
            PictureFolder lastFolder = null;
            while (cursor.moveToNext()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = cursor.getString(dataIndex);

                File file = new File(path);
                // Images inside the app's own root directory are left out.
                if (AppUtils.containsText(file.getPath(), appRootPath)) {
                    continue;
                }
                if (!file.exists()) {
                    continue;
                }
                // Files of 5 KB or less are dropped: 5 * 1024 = 5120, so a 5120-byte file is
                // skipped and a 5121-byte one is kept.
                if (file.length() <= 5 * 1024) {
                    continue;
                }

                String picPath = file.getPath();
                if (TextUtils.isEmpty(picPath)) {
                    continue;
                }
                // GIFs are excluded whatever the case of the extension, because the path is
                // upper-cased first.
                if (picPath.toUpperCase().endsWith(".GIF")) {
                    continue;
                }
                // Every accepted image also goes into the aggregate folder at index 0.
                folders.get(0).getPictureList().add(picPath);

                // Fast path: when consecutive rows share a directory, the last matched folder
                // takes the image without scanning the whole list.
                if (lastFolder != null
                        && AppUtils.equalsSafe(lastFolder.getPath(), file.getParent())) {
                    lastFolder.getPictureList().add(picPath);
                    continue;
                }

                // Linear search by parent path; a folder is created only for a directory not seen
                // before, so each directory appears once.
                boolean needCreate = true;
                for (PictureFolder folder : folders) {
                    if (AppUtils.equalsSafe(folder.getPath(), file.getParent())) {
                        lastFolder = folder;
                        needCreate = false;
                        break;
                    }
                }
                if (needCreate) {
                    lastFolder = new PictureFolder();
                    lastFolder.setName(file.getParentFile().getName());
                    lastFolder.setPath(file.getParent());
                    lastFolder.setPictureList(new ArrayList<String>());
                    folders.add(lastFolder);
                }
                lastFolder.getPictureList().add(picPath);
            }
            cursor.close();
        }
        // Refreshes only the folder list; the grid is refreshed by refreshFolderPictures.
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Check-box handler. Unchecking always works, but checking is refused with a toast at the
     * limit: with maxNumber 3 and three paths checked, a fourth tap shows the message formatted
     * with 3 and leaves the list unchanged.
     */
    public final void toggleChecked(int position) {
        String path = pictures.get(position);

        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Paths compare as strings, so a path preselected by the caller is recognised here.
        if (checkedList.contains(path)) {
            checkedList.remove(path);
            pictureAdapter.notifyDataSetChanged();
            updateCountText();
        } else {
            if (checkedList.size() >= maxNumber) {
                showToast(getString(R.string.picture_select_activity_008, maxNumber));
            } else {
                checkedList.add(path);
                pictureAdapter.notifyDataSetChanged();
                updateCountText();
            }
        }
    }

    /**
     * In single mode a tap crops and then returns the picture; in the other gallery mode it opens
     * a full-screen preview with downloading turned off.
     */
    public final void previewOrCropPicture(int position) {
        if (mode == 2) {
            String picPath = pictures.get(position);
            cropPicture(picPath);
        } else {
            PictureViewerActivity.startSinglePictureWithDownload(this, pictures.get(position), false);
        }
    }

    public final void updateCountText() {
        // Formatted with the checked count and the limit, for example 2 and 9.
        String content = getString(R.string.picture_select_activity_007, checkedList.size(), maxNumber);
        picCountView.setText(content);
    }

    /**
     * Wraps one path in a list so single results use the same ImageUrls event as multi-select,
     * then closes.
     */
    public final void returnSinglePath(String path) {
        List<String> resultList = new ArrayList<>();
        resultList.add(path);
        ImageUrls imageUrls = new ImageUrls(fromTag, resultList);
        EventPoster.postPayload(imageUrls);
        finish();
    }

    /**
     * Crops into a new timestamped file in the temp directory at a fixed 1:1 ratio with the bottom
     * controls hidden; the outcome arrives in onActivityResult under UCrop.REQUEST_CROP.
     */
    public final void cropPicture(String path) {
        File destCropFile = new File(FileUtil.getTempPath(), System.currentTimeMillis() + ".jpg");

        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor(ThemeUtils.getDefaultColor());
        options.setToolbarWidgetColor(Color.WHITE);

        UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(destCropFile))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }

    public final void showPermissionDialog(int messageId) {
        String title = getString(R.string.scho_permission_001);
        // messageId is a format string that takes the app name as its argument.
        String message = getString(messageId, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog confirmDialog = new ConfirmDialog(this, title, message,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        AppUtils.openAppSettings(activity);
                        finish();
                    }
                });
        confirmDialog.setUncancelable(true);
        confirmDialog.setConfirmText(getString(R.string.scho_permission_004));
        confirmDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open folder panel and leaves the screen only when the panel is
        // already closed.
        if (spaceView.getVisibility() == View.VISIBLE) {
            toggleFolderPanel(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == spaceView) {
            toggleFolderPanel(true);
        } else if (v == pickerLayout) {
            toggleFolderPanel(false);
        }
    }

    /**
     * hide true always closes the panel; hide false toggles it, closing an open panel and opening
     * a closed one.
     */
    public final void toggleFolderPanel(boolean hide) {
        if (hide || spaceView.getVisibility() == View.VISIBLE) {
            spaceView.setVisibility(View.INVISIBLE);
            folderListView.setVisibility(View.INVISIBLE);
        } else {
            spaceView.setVisibility(View.VISIBLE);
            folderListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes both adapters: the grid for the new pictures and the folder list to move the check
     * mark to folderIndex.
     */
    public final void refreshFolderPictures() {
        pictures.clear();
        pictures.addAll(folders.get(folderIndex).getPictureList());
        pictureAdapter.notifyDataSetChanged();
        folderAdapter.notifyDataSetChanged();
        folderNameView.setText(folders.get(folderIndex).getName());
    }

    public final void selectFolder(int position) {
        // Choosing the folder already shown just closes the panel without reloading.
        if (folderIndex == position) {
            toggleFolderPanel(true);
            return;
        }

        folderIndex = position;

        refreshFolderPictures();

        toggleFolderPanel(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera result: success returns the photo in mode 3 or crops it in mode 4; cancel or
        // failure closes the picker.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (mode == 3) {
                    returnSinglePath(cameraPath);
                } else if (mode == 4) {
                    cropPicture(cameraPath);
                }
            } else {
                finish();
            }
            return;
        }

        // Crop result. A missing output or UCrop.RESULT_ERROR shows a toast, and a plain cancel
        // shows none. In modes 4 and 5 the picker then closes; in mode 2 it stays open so another
        // picture can be chosen.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri == null) {
                    showToast(getString(R.string.picture_select_activity_004));
                    if (mode == 4 || mode == 5) {
                        finish();
                    }
                } else {
                    returnSinglePath(resultUri.getPath());
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                showToast(getString(R.string.picture_select_activity_004));
                if (mode == 4 || mode == 5) {
                    finish();
                }
            } else {
                if (mode == 4 || mode == 5) {
                    finish();
                }
            }
            return;
        }

        // Any other request code only shows a toast.
        showToast(getString(R.string.picture_select_activity_005));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Grid cells for the current folder, reading checkedList and mode from the activity.
     */
    public class PictureGridAdapter extends BaseListAdapter2<String> {

        public PictureGridAdapter(Context context, List<String> dataList) {
            super(context, dataList, R.layout.picture_select_activity_item_picture);
        }

        @Override
        public void bindView(ViewHolder holder, final String path, final int position) {
            ImageView picView = (ImageView) holder.getView(R.id.mIvItem);
            View checkedView = holder.getView(R.id.mIvChecked);

            ImageLoadUtils.loadImageDefault(picView, path);

            // The check icon's selected state mirrors membership in checkedList, so
            // notifyDataSetChanged redraws the marks after each toggle.
            boolean checked = checkedList.contains(path);
            checkedView.setSelected(checked);

            picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewOrCropPicture(position);
                }
            });

            checkedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleChecked(position);
                }
            });
            // Single-select hides the check icon, which leaves tapping the picture as the only
            // action.
            checkedView.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * One row per folder with its name, its picture count and its first picture, the newest, as
     * the cover.
     */
    public class PictureFolderAdapter extends BaseListAdapter2<PictureFolder> {

        public PictureFolderAdapter(Context context, List<PictureFolder> dataList) {
            super(context, dataList, R.layout.picture_select_activity_item);
        }

        @Override
        public void bindView(ViewHolder holder, PictureFolder pictureFolder, int position) {
            List<String> pictureList = pictureFolder.getPictureList();
            holder.setText(R.id.mTvFolderName, pictureFolder.getName());
            holder.setText(R.id.mTvPictureCount, "" + pictureList.size());

            String cover = "";
            if (!pictureList.isEmpty()) {
                cover = pictureList.get(0);
            }
            ImageLoadUtils.loadImageDefault((ImageView) holder.getView(R.id.mIvCover), cover);
            // Marks only the row at folderIndex.
            holder.setSelected(R.id.mIvChecked, position == folderIndex);
        }
    }
}
