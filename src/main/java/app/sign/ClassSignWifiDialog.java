/*
 * At onCreate, adds one padded TextView per ClassSignWifiVo to mLayoutSignList, labelled with the
 * class and sign names through a format string. A tap calls signIn, which sends the class id, the
 * sign id and the BSSID read at that moment. Success shows a toast and closes the dialog. Failure
 * shows the server message and leaves the dialog open for another tap.
 */
package app.sign;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignWifiVo;

import app.net.api.ApiRequests;
import app.net.api.JsonResponseCallback;
import app.ui.dialog.BaseDialog;
import app.util.AppUtils;

import java.util.List;

/**
 * 班级 WiFi 签到弹窗：列出当前可签到的项目，点击一项时以所连 WiFi 的 BSSID 提交签到。
 */
public class ClassSignWifiDialog extends BaseDialog<ClassSignWifiDialog> {

    public List<ClassSignWifiVo> signs;
    public LinearLayout listLayout;

    public ClassSignWifiDialog(Context context, List<ClassSignWifiVo> signs) {
        super(context);
        this.signs = signs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.class_sign_wifi_dialog);
        listLayout = findView(R.id.mLayoutSignList);
        // signs must not be null. An empty list leaves the layout blank, with only the close
        // button to act on.
        for (final ClassSignWifiVo sign : signs) {
            TextView item = new TextView(getContext());
            item.setPadding(24, 24, 24, 24);
            item.setText(getContext().getString(R.string.class_sign_wifi_dialog_002, sign.getClassName(), sign.getSignName()));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signIn(sign);
                }
            });
            listLayout.addView(item);
        }
        findView(R.id.mTvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void signIn(ClassSignWifiVo sign) {
        // The BSSID is read again on every tap, so joining another network while the dialog is
        // open changes what is sent.
        ApiRequests.checkSignWithMac(sign.getClassId(), sign.getSignId(), AppUtils.getWifiBssid(getContext()), new JsonResponseCallback() {
            @Override
            public void onSuccess(String data, int code, String message) {
                showToast(getContext().getString(R.string.class_sign_wifi_dialog_003));
                dismiss();
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });
    }
}
