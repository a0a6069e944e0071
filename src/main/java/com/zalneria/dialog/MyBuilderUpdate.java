/*
 * Shows an app-update dialog for a Umeng update response, filling in the version, download size
 * and change log. The user can download or install the update, or decline it. The static
 * MyUmengUpdate.mIntUpdateType decides whether declining is offered: 0 shows the cancel button and
 * the ignore checkbox, and any other value hides them. Confirming installs an already downloaded
 * file if there is one and otherwise starts a download. Declining clears
 * MyUmengUpdate.mBoolIsUpdateing and can record the version as ignored.
 */
package com.zalneria.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytador.nbpa.R;
import com.umeng.MyUmengUpdate;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.zalneria.Preference.MyPreference;
import com.zalneria.log.MyLog;

import java.io.File;

/**
 * 更新弹窗
 */
public class MyBuilderUpdate extends MyBaseBuilder {

    private TextView mTvUpdateContent = null;
    private Button mBtnSure = null;
    private Button mBtnCancel = null;
    private CheckBox mCheckBox = null;

    private UpdateResponse response;

    public int setResource() {
        return R.layout.umeng_update_dialog;
    }

    public MyBuilderUpdate(Context context, UpdateResponse response) {
        super(context);
        this.response = response;
        // Set before create reads the flag, so neither the back key nor an outside touch dismisses
        // the dialog.
        setCancelable(false);
    }

    public MyBaseDialog initView(final MyBaseDialog dialog,View layoutView) {
        layoutView.findViewById(R.id.umeng_update_wifi_indicator).setVisibility(View.INVISIBLE);
        
        mBtnSure = (Button) layoutView.findViewById(R.id.umeng_update_id_ok);
        mCheckBox = (CheckBox) layoutView.findViewById(R.id.umeng_update_id_check);
        mBtnCancel = (Button) layoutView.findViewById(R.id.umeng_update_id_cancel);
        mTvUpdateContent = (TextView) layoutView.findViewById(R.id.umeng_update_content);
        MyLog.d("UmengUpdate", "UmengUpdate.mIntUpdateType = "+MyUmengUpdate.mIntUpdateType);
        if (MyUmengUpdate.mIntUpdateType == 0) {
            mCheckBox.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.VISIBLE);
        }else{
            mCheckBox.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
        }
        // A null response cancels the dialog at once, before any text or listener is set.
        if (response == null) {
            dialog.cancel();
            return dialog;
        }
        // target_size is parsed as a byte count and shown in megabytes to two decimals, so 5767168
        // gives 5.50M. A size that is not numeric throws NumberFormatException.
        mTvUpdateContent.setText(
                "最新版本："+response.version+
                "\n新版本大小："+String.format("%.2f", Double.parseDouble(response.target_size)/(1024*1024))+"M"+
                "\n\n更新内容：\n"+response.updateLog);
        
        DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // A null file or an empty path means nothing has been downloaded yet, so a
                // download starts instead of an install.
                File file = UmengUpdateAgent.downloadedFile(mContext, response);
                if (file == null || TextUtils.isEmpty(file.toString())) {
                    MyLog.d("UmengUpdate", "开始下载");
                    UmengUpdateAgent.startDownload(mContext, response);
                    // mBtnSure's click handler cancels the dialog again after this listener
                    // returns, whatever this check decides.
                    if(MyUmengUpdate.mIntUpdateType == 0 && mBtnCancel.isShown()){//在判断是否被隐藏
                        dialog.cancel();
                    }
                }else {
                    MyLog.d("UmengUpdate", "APK已下载至本地，file = " + file.toString());
                    UmengUpdateAgent.startInstall(mContext, file);
                    // Marks the update flow as finished once installation has started.
                    MyUmengUpdate.mBoolIsUpdateing = false;
                    if(MyUmengUpdate.mIntUpdateType == 0  && mBtnCancel.isShown()){//在判断是否被隐藏
                        dialog.cancel();
                    }
                }

            }
        };
        DialogInterface.OnClickListener negativeClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                MyUmengUpdate.mBoolIsUpdateing = false;
                // A ticked checkbox saves this response's version as ignored in MyPreference.
                if (mCheckBox.isChecked()) {
                    MyPreference.getInstance(mContext).setVersionIgnore(response.version);
                }
                dialog.cancel();
            }
        };
        // Stored in the inherited fields, which replaces any listeners set on the builder before
        // create.
        positiveButtonClickListener = positiveClickListener;
        negativeButtonClickListener = negativeClickListener;
        
        mBtnSure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener with the dialog and the standard button constant, then
                // cancels the dialog.
                positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                dialog.cancel();
            }
        });
        
        mBtnCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                dialog.cancel();
            }
        });
        
        dialog.setContentView(layoutView);
        return dialog;
    }
}
