/*
 * Builds the form row for an image field that keeps an ordered list of image paths, capped at a
 * limit and drawn as a horizontal strip of thumbnails plus an add cell. Picking goes through a
 * camera-or-album dialog. The picture screens it launches get this instance's tag plus a suffix,
 * and their results come back through onEventMainThread, where the title decides whether they
 * replace or extend the list. Each change to the list is followed by refreshImages, which rebuilds
 * all cells. Changes from user actions and picture results also call notifyValueChanged.
 */
package app.workstation.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImageActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ListDialog;
import app.ui.toast.ToastUtils;
import app.util.AppUtils;
import app.util.ImageLoadUtils;
import model.image.ImageUrls;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class PhotoElementViewHolder extends FormField {

    /**
     * Made distinct per instance in the constructor from the current time in milliseconds;
     * onEventMainThread ignores any ImageUrls whose title is not this tag or the tag plus ".PHOTO"
     * or ".CAMERA".
     */
    public String                        tag                    = "";

    public List<String>                  imagePaths             = new ArrayList<>();
    /**
     * Default cap of 9 images; the constructor replaces it only with a positive getLimitNum, so a
     * field limit of 0 or less keeps 9.
     */
    public int                           limit                  = 9;

    public View                          rootView;
    public TextView                      titleView;
    public RelativeLayout                tipsLayout;
    public TextView                      countText;
    public TextView                      emptyText;
    public ImageView                     requiredIcon;
    public HorizontalScrollView          scrollView;
    public LinearLayout                  imageContainer;

    public PhotoElementViewHolder(Context context, long id, AppsFieldVo fieldVo) {
        super(context, id, fieldVo);

        this.tag = "PhotoElementViewHolder(" + new DateTime().getMillis() + ")";

        this.rootView = LayoutInflater.from(context).inflate(R.layout.workstation_photo_element, null);
        this.requiredIcon = (ImageView) rootView.findViewById(R.id.mTvRequired);
        this.titleView = (TextView) rootView.findViewById(R.id.mTvTitle);
        this.tipsLayout = (RelativeLayout) rootView.findViewById(R.id.mLayoutTips);
        this.countText = (TextView) rootView.findViewById(R.id.mTvImageNum);
        this.scrollView = (HorizontalScrollView) rootView.findViewById(R.id.mImageScrollView);
        this.imageContainer = (LinearLayout) rootView.findViewById(R.id.mImageContent);
        this.emptyText = (TextView) rootView.findViewById(R.id.mTvNotData);

        if (fieldVo.getLimitNum() > 0) {
            this.limit = fieldVo.getLimitNum();
        }

        if (fieldVo.getIsRequired() == 1) {
            this.requiredIcon.setVisibility(View.VISIBLE);
        }

        this.titleView.setText(fieldVo.getTitle());

        // 提示
        if (!TextUtils.isEmpty(fieldVo.getTips())) {
            this.appendTip(titleView, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }

        // Only the URL of each stored item is kept; incoming file types are dropped and rebuilt
        // from the path in buildSubmitField.
        if (!AppUtils.isEmptyCollection(fieldVo.getValueList())) {
            for (ComplexFieldVo complexFieldVo : fieldVo.getValueList()) {
                imagePaths.add(complexFieldVo.getUrl());
            }
        }

        // Draws the initial list; setEditable calls refreshImages again, so the strip is redrawn
        // once the edit mode is set.
        refreshImages();
    }

    @Override
    public boolean isFilled() {
        if (fieldVo.getIsRequired() != 1) {
            return true;
        }
        // A required field needs at least one image path; a non-required field passes with none.
        return !AppUtils.isEmptyCollection(imagePaths);
    }

    @Override
    public AppsSubmitFieldVo buildSubmitField() {
        AppsSubmitFieldVo submitFieldVo = new AppsSubmitFieldVo();
        submitFieldVo.setId(fieldVo.getId());

        // With no images, valueList is left unset rather than set to an empty list.
        if (!AppUtils.isEmptyCollection(imagePaths)) {
            List<ComplexFieldVo> images = new ArrayList<>();
            for (String path : imagePaths) {
                ComplexFieldVo complexFieldVo = new ComplexFieldVo();
                // The file type is whatever AppUtils.getFileExtension derives from each path
                // string, not from the file content.
                complexFieldVo.setFileType(AppUtils.getFileExtension(path));
                complexFieldVo.setUrl(path);
                images.add(complexFieldVo);
            }
            submitFieldVo.setValueList(images);
        }

        return submitFieldVo;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);

        if (editable) {

            if (fieldVo.getIsRequired() == 1) {
                requiredIcon.setVisibility(View.VISIBLE);
            } else {
                requiredIcon.setVisibility(View.INVISIBLE);
            }

            tipsLayout.setVisibility(View.VISIBLE);

        } else {

            tipsLayout.setVisibility(View.GONE);
            requiredIcon.setVisibility(View.GONE);
        }

        // Redraws because the delete buttons, the add cell, the count and the empty text all
        // depend on editable.
        refreshImages();
    }

    /**
     * 事件处理
     */
    public void onEventMainThread(ImageUrls imageUrls) {
        if (imageUrls == null) {
            return;
        }

        // Three result kinds are told apart by title. ".PHOTO" from the album replaces the list;
        // startMultiSelect was given the current paths. ".CAMERA" appends the new shots. The bare
        // tag, used by the viewer launched in previewImage, also replaces. Any other title is
        // ignored.
        if (AppUtils.equalsSafe(imageUrls.getTitle(), tag + ".PHOTO")) {

            imagePaths.clear();
            imagePaths.addAll(imageUrls.getUrls());

            notifyValueChanged();
            refreshImages();

        } else if (AppUtils.equalsSafe(imageUrls.getTitle(), tag + ".CAMERA")) {

            imagePaths.addAll(imageUrls.getUrls());

            notifyValueChanged();
            refreshImages();

        } else if (AppUtils.equalsSafe(imageUrls.getTitle(), tag)) {

            imagePaths.clear();
            imagePaths.addAll(imageUrls.getUrls());

            notifyValueChanged();
            refreshImages();

        }
    }

    /**
     * 点击"+"按钮，上传照片
     */
    public final void pickImage() {
        // Checks the cap before offering a source: with limit 3 and three images, a toast naming
        // the limit shows and no dialog opens.
        if (imagePaths.size() >= limit) {
            ToastUtils.showToast(context.getString(R.string.photo_element_view_holder_001, limit));
            return;
        }

        String[] itemNames = new String[] { context.getString(R.string.take_picture_camara),
                context.getString(R.string.take_picture_album) };

        ListDialog listDialog = new ListDialog(context, itemNames, new ListDialog.ActionSheetItemListener() {

            @Override
            public void onItemClick(int index) {
                // Runs only when an item is clicked, before the picture screen is started.
                notifyBeforeEdit();

                // 拍照
                if (index == 0) {
                    // Indexes 0 and 1 follow the order of itemNames: camera first, album second.
                    // The suffix then tells onEventMainThread whether to append or replace.
                    PictureSelectActivity.startCapture(context, tag + ".CAMERA");
                }

                // 相册
                else if (index == 1) {
                    PictureSelectActivity.startMultiSelect(context, limit, imagePaths, tag + ".PHOTO");
                }
            }
        });
        listDialog.show();
    }

    /**
     * 点击删除按钮
     */
    public final void removeImage(int index) {
        // Out-of-range indexes, such as -1 or one equal to the size, are ignored without
        // notifying.
        if (index <= -1 || index >= imagePaths.size()) {
            return;
        }

        // Indexes captured by the cells go stale after a removal, so refreshImages rebuilds every
        // cell right after. Removing index 1 from [a, b, c] leaves [a, c], and c's cell is redrawn
        // with index 1.
        imagePaths.remove(index);

        notifyValueChanged();
        refreshImages();
    }

    public void fillValue(AppsSubmitFieldVo submitFieldVo) {
        // Clears first, so a null or empty value empties the list; unlike the user actions, this
        // path does not call notifyValueChanged.
        imagePaths.clear();

        if (submitFieldVo != null && !AppUtils.isEmptyCollection(submitFieldVo.getValueList())) {
            for (ComplexFieldVo complexFieldVo : submitFieldVo.getValueList()) {
                imagePaths.add(complexFieldVo.getUrl());
            }
        }

        refreshImages();
    }

    /**
     * 点击图片预览
     */
    public final void previewImage(int index) {
        // When editable, the viewer is sent the tag so its result comes back through
        // onEventMainThread, which the form hands to the field that last began an edit: this one.
        // When read-only, it opens a plain viewer flagged false.
        if (editable) {
            notifyBeforeEdit();
            ShowImageActivity.launch(context, index, imagePaths, tag);
        } else {
            PictureViewerActivity.startPictureViewer(context, imagePaths, index, false);
        }
    }

    public void showTips() {
        ConfirmDialog dialog = new ConfirmDialog(context, fieldVo.getTips(), null);
        dialog.init();
        dialog.show();
    }

    public final void refreshImages() {
        // Every cell is rebuilt on each call, so each cell's captured index always matches its
        // current list position.
        this.imageContainer.removeAllViews();
        for (int i = 0; i < imagePaths.size(); i++) {
            final String imagePath = imagePaths.get(i);
            final int index = i;
            View itemView = LayoutInflater.from(context).inflate(R.layout.ll_select_image_item, null);
            ImageView itemImage = (ImageView) itemView.findViewById(R.id.mIvItem);
            ImageView deleteButton = (ImageView) itemView.findViewById(R.id.mIvDelete);
            LinearLayout addLayout = (LinearLayout) itemView.findViewById(R.id.mAddLayout);
            // Image cells and the add cell share one layout: image cells hide its add area, and
            // the add cell below hides the image and delete button instead.
            addLayout.setVisibility(View.GONE);

            ImageLoadUtils.loadImageDefault(itemImage, imagePath);

            itemImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    previewImage(index);
                }
            });

            if (editable) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        removeImage(index);
                    }
                });
            } else {
                deleteButton.setVisibility(View.GONE);
            }

            imageContainer.addView(itemView);
        }

        if (editable) {
            // The add cell appears only below the cap; with limit 9 and nine paths, only the nine
            // thumbnails are shown.
            if (imagePaths.size() < limit) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.ll_select_image_item, null);
                ImageView itemImage = (ImageView) itemView.findViewById(R.id.mIvItem);
                ImageView deleteButton = (ImageView) itemView.findViewById(R.id.mIvDelete);
                LinearLayout addLayout = (LinearLayout) itemView.findViewById(R.id.mAddLayout);

                deleteButton.setVisibility(View.GONE);
                itemImage.setVisibility(View.GONE);

                addLayout.setVisibility(View.VISIBLE);
                addLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pickImage();
                    }
                });

                imageContainer.addView(itemView);
            }

            scrollView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            // Shows progress toward the cap, for example "2/9" for two images under the default
            // limit.
            countText.setText(imagePaths.size() + "/" + limit);
            countText.setVisibility(View.VISIBLE);
        } else {
            countText.setVisibility(View.GONE);

            // A read-only field with no images swaps the strip for the empty-data text. Editable
            // mode always keeps the strip, since it may hold only the add cell.
            if (AppUtils.isEmptyCollection(imagePaths)) {
                scrollView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            }
        }
    }

}
