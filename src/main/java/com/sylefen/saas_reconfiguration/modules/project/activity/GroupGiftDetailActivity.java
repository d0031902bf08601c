/*
 * Shows one gift from a class group shop and lets the group's headman exchange a chosen quantity
 * of it for coins. Loading runs as a chain: onInitView shows the loading indicator, loadRole
 * fetches the class detail to set isHeadman, and then loadGiftDetail fetches the gift.
 * bindMaterial fills the page, after which the indicator is hidden. The quantity buttons adjust
 * convertNum within the gift's limits. The exchange button goes through confirmExchange, a
 * confirmation dialog and exchangeGift. After a successful exchange the group info is reloaded and
 * posted through EventPoster before the activity closes.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassConvertMaterialVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupInfoVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassMaterialVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassRoleVo;

import com.sylefen.saas_reconfiguration.lib.color.ColorThemeHelper;
import com.sylefen.saas_reconfiguration.modules.base.BaseActivity2;
import app.ui.dialog.ConfirmDialog;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.ThemeUtils;
import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import com.sylefen.saas_reconfiguration.view.TitleBar2;

public class GroupGiftDetailActivity extends BaseActivity2 {
    /**
     * Set from the class detail's headman flag in loadRole; only a headman gets past
     * confirmExchange to the dialog.
     */
    public boolean isHeadman = false;

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    @BindView(id = R.id.mLayoutContent)
    public View layoutContent;
    @BindView(id = R.id.mIvPicture)
    public ImageView ivPicture;
    @BindView(id = R.id.mTvName)
    public TextView tvName;
    @BindView(id = R.id.mTvMoney)
    public TextView tvMoney;
    @BindView(id = R.id.mTvRemain)
    public TextView tvRemain;
    @BindView(id = R.id.mTvLimit)
    public TextView tvLimit;
    @BindView(id = R.id.mTvNumberDecline)
    public TextView tvNumberDecline;
    @BindView(id = R.id.mTvNumber)
    public TextView tvNumber;
    @BindView(id = R.id.mTvNumberIncrease)
    public TextView tvNumberIncrease;
    @BindView(id = R.id.mTvDesc)
    public TextView tvDesc;
    @BindView(id = R.id.mTvDoExchange)
    public ColorTextView tvDoExchange;

    public long classId;
    public long groupId;
    public long giftId;
    /**
     * Null until bindMaterial parses the gift. exchangeGift and confirmExchange return early while
     * it is null.
     */
    public ClassMaterialVo material;
    /**
     * The quantity to exchange, starting at 1. updateNumberText clamps it after every button
     * press.
     */
    public int convertNum = 1;

    public static void start(Context c, long classId, long groupId, long giftId) {
        Intent i = new Intent(c, GroupGiftDetailActivity.class);
        i.putExtra("classId", classId);
        i.putExtra("groupId", groupId);
        i.putExtra("giftId", giftId);
        c.startActivity(i);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setActivityLightStatusBar(this, true);
        }

        classId = getIntent().getLongExtra("classId", 0);
        groupId = getIntent().getLongExtra("groupId", 0);
        giftId = getIntent().getLongExtra("giftId", 0);

        String title = getString(R.string.group_gift_activity_011);
        header.setTitle(title, new TitleBar2.HeaderListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        tvNumberDecline.setOnClickListener(this);
        tvNumberIncrease.setOnClickListener(this);
        tvDoExchange.setOnClickListener(this);

        showLoading();
        // Starts the load chain. The loading indicator stays up until the gift callback or an
        // error hides it.
        loadRole();
    }

    @Override
    public void onSetLayout() {
        setLayoutRes(R.layout.group_gift_detail_activity);
    }

    /**
     * Posts the selected quantity and material id for this class and group. On success a toast
     * appears and loadGroupInfoAndFinish keeps loading shown while it refreshes the group. On
     * error the page stays open with loading hidden.
     */
    public final void exchangeGift() {
        if (material == null) {
            return;
        }

        ClassConvertMaterialVo vo = new ClassConvertMaterialVo();
        vo.setConvertNum(convertNum);
        vo.setMaterialId(material.getMaterialId());

        showLoading();
        ApiRequests.postClassConvertMaterial(classId, groupId, vo, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                showToast(msg);
                hideLoading();
            }

            @Override
            public void onSuccess(String result, int groupId, String msg) {
                showToast(getString(R.string.group_gift_activity_013));
                loadGroupInfoAndFinish();
            }
        });
    }

    /**
     * A user who is not headman gets a toast instead of the dialog. The cost shown divides coins
     * by 100 and keeps one decimal: a coin number of 250 with convertNum 3 gives 750 / 100 = 7.5,
     * shown as "7.5".
     */
    public final void confirmExchange() {
        if (material == null) {
            return;
        }

        if (!isHeadman) {
            showToast(getString(R.string.group_gift_activity_014));
            return;
        }

        String point = String.format("%.1f", material.getCoinNum() * convertNum / 100f);
        String title = getString(R.string.scho_tips);
        String content = getString(R.string.group_gift_activity_012, point);
        new ConfirmDialog(activity, title, content, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                exchangeGift();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    public final void loadGiftDetail() {
        ApiRequests.getMaterialById(giftId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                showToast(msg);
                hideLoading();
            }

            @Override
            public void onSuccess(String result, int groupId, String msg) {
                bindMaterial(result);
                hideLoading();
            }
        });
    }

    public final void loadRole() {
        ApiRequests.getClassDetail(classId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String result, int groupId, String msg) {
                ClassRoleVo vo = JsonUtils.parseJsonOrDefault(result, ClassRoleVo.class);
                // Any headman flag other than 1 leaves the user unable to exchange.
                isHeadman = vo.getHeadmanFlag() == 1;
                // The gift is requested only after the role is known. The exchange path needs
                // material, so isHeadman is already set whenever an exchange can proceed.
                loadGiftDetail();
            }
        });
    }

    /**
     * Closes the activity whether the refresh succeeds or fails. On success, a non-null parsed
     * group info is posted through EventPoster before the activity finishes.
     */
    public final void loadGroupInfoAndFinish() {
        ApiRequests.getMyGroupInfo(classId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String msg) {
                hideLoading();
                showToast(msg);
                finish();
            }

            @Override
            public void onSuccess(String result, int groupId, String msg) {
                ClassGroupInfoVo vo = JsonUtils.parseJson(result, ClassGroupInfoVo.class);
                if (vo != null) {
                    EventPoster.postClassGroup(vo);
                }
                hideLoading();
                finish();
            }
        });
    }

    /**
     * Applies the per-exchange limit first, then the stock, then a floor of 1; a limit or stock of
     * 0 or below is skipped. For example, exchangeNum 5, totalNum 3 and convertNum 6 become 5 and
     * then 3. Pressing decline at 1 gives 0, which is raised back to 1.
     */
    public final void updateNumberText() {
        int exchangeNum = material.getExchangeNum();
        if (exchangeNum > 0 && convertNum > exchangeNum) {
            convertNum = exchangeNum;
        }
        int totalNum = material.getTotalNum();
        if (totalNum > 0 && convertNum > totalNum) {
            convertNum = material.getTotalNum();
        }
        if (convertNum < 1) {
            convertNum = 1;
        }
        tvNumber.setText(String.valueOf(convertNum));
    }

    public final void bindMaterial(String result) {
        material = JsonUtils.parseJson(result, ClassMaterialVo.class);
        if (material == null) {
            return;
        }

        ImageLoadUtils.loadImageCached(ivPicture, material.getImgURL(), R.drawable.pic_load_ing, R.drawable.class_group_shop_default_pic);
        tvName.setText(material.getName());
        tvMoney.setText(material.getCoinNumStr());
        int totalNum = material.getTotalNum();
        // A total below 0 hides the remaining-stock line, while a total of 0 still shows it.
        if (totalNum > -1) {
            tvRemain.setText(getString(R.string.group_gift_activity_007, String.valueOf(totalNum)));
            tvRemain.setVisibility(View.VISIBLE);
        } else {
            tvRemain.setVisibility(View.GONE);
        }
        int exchangeNum = material.getExchangeNum();
        if (exchangeNum > 0) {
            tvLimit.setText(getString(R.string.group_gift_activity_009, exchangeNum));
            tvLimit.setVisibility(View.VISIBLE);
        } else {
            tvLimit.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(material.getDescription())) {
            tvDesc.setText(getString(R.string.group_gift_activity_016));
        } else {
            tvDesc.setText(material.getDescription());
        }

        ColorThemeHelper.applyThemeColor(tvDoExchange, ThemeUtils.getThemeColor(), false);
        // A total of 0 disables exchanging and switches the button text; a negative total leaves
        // the button enabled.
        tvDoExchange.setEnabled(totalNum != 0);
        tvDoExchange.setText(getString(totalNum != 0 ? R.string.group_gift_activity_010 : R.string.group_gift_activity_015));

        layoutContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each press changes convertNum by one before updateNumberText clamps it to the allowed
        // range.
        if (v == tvNumberDecline) {
            convertNum--;
            updateNumberText();

        } else if (v == tvNumberIncrease) {
            convertNum++;
            updateNumberText();

        } else if (v == tvDoExchange) {
            confirmExchange();
        }
    }
}
