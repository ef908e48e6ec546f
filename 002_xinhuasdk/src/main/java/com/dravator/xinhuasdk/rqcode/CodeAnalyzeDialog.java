/*
 * Bottom-sheet dialog offering share, save and QR-code analysis for one web image, shown only
 * through checkShow. checkShow hides the three rows and then reveals those whose flags are set.
 * When analysis is wanted, it waits for CodeUtils to decode webImagePath and shows the dialog from
 * that callback; otherwise it shows at once. onClick runs the share handler or the decode callback
 * where relevant, then reports a fixed position to the DialogItemClickListener. The dialog is not
 * cancelable and onClick never dismisses it, so the listener must call dismiss.
 */
package com.dravator.xinhuasdk.rqcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.xinhuasdk.R;

public class CodeAnalyzeDialog extends Dialog implements View.OnClickListener {
    /**
     * Positions passed as the second argument of DialogItemClickListener.onItemClick, one per
     * button: share 0, save 1, analyze 2, cancel 3.
     */
    public static final int WEB_IMAGE_SHARE_POSITION=0;
    public static final int WEB_IMAGE_SAVE_POSITION=1;
    public static final int WEB_IMAGE_CODE_ANALYZE_POSITION=2;
    public static final int WEB_IMAGE_CANCEL_POSITION=3;
    private Activity activity;
    private LinearLayout llWebImageShare;
    private LinearLayout llWebImageSave;
    private LinearLayout llWebImageCodeAnalyze;
    private TextView tvWebImageShare;
    private TextView tvWebImageSave;
    private TextView tvAnalyzeCode;
    private TextView tvAnalyzeCancel;
    private String webImagePath;
    private boolean isNeedImageSave;
    /**
     * Decoded QR text, set on the main thread by the analyze success callback; it stays null until
     * then, so an analyze tap before a successful decode forwards nothing.
     */
    private String mCodeAnalyzeResult;
    /**
     * 二维码解析回调
     */
    private WebLongPressAction.CodeAnalyzeResult codeAnalyzeResultCall;
    /**
     * 是否需要分享
     */
    private boolean isNeedImageShare;
    //自定义的分享事件
    private WebLongPressAction.CustomHandleShareEvent customHandleShareEvent;
    public CodeAnalyzeDialog(@NonNull Context context) {
        this(context, R.style.user_default_dialog);
    }

    public CodeAnalyzeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity or this cast throws; the activity backs the default
        // share handler and the isFinishing checks after decoding.
        this.activity =(Activity) context;
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); //dialog显示在底部
        window.setWindowAnimations(R.style.dialog_anim); //添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        window.setAttributes(lp);
        // The content is set on the window before the lookups below, which all search it; each id
        // must exist in this layout or the setOnClickListener calls fail.
        window.setContentView(R.layout.dialog_qrcode_analyz);
        // With cancel disabled, neither back nor an outside tap closes the dialog; only a call to
        // dismiss does.
        setCancelable(false);
        llWebImageShare = window.findViewById(R.id.ll_web_image_share);
        llWebImageSave = window.findViewById(R.id.ll_web_image_save);
        llWebImageCodeAnalyze = window.findViewById(R.id.ll_web_code_analyze);
        tvWebImageShare = window.findViewById(R.id.tv_webImageShare);
        tvWebImageSave = window.findViewById(R.id.tv_webImageSave);
        tvAnalyzeCode = window.findViewById(R.id.tv_analyzeQrCode);
        tvAnalyzeCancel = window.findViewById(R.id.tv_analyzCancel);

        tvAnalyzeCode.setOnClickListener(this);
        tvAnalyzeCancel.setOnClickListener(this);
        tvWebImageSave.setOnClickListener(this);
        tvWebImageShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // On share with a path set and no handler given, a DefaultWebImageShareEvent is built for
        // the activity and stored in customHandleShareEvent, so later taps reuse it. The listener
        // is told even when the path is empty.
        if (v.getId() == R.id.tv_webImageShare) {
            if (!TextUtils.isEmpty(webImagePath)){
                if (customHandleShareEvent == null) {
                    if (activity != null) {
                        customHandleShareEvent = new DefaultWebImageShareEvent(
                                activity);
                    }
                }
                if (customHandleShareEvent != null) {
                    customHandleShareEvent.onPerformWebImageShare(webImagePath);
                }
            }
            if (dialogItemClickListener != null) {
                dialogItemClickListener.onItemClick(this ,WEB_IMAGE_SHARE_POSITION);
            }

        } else if (v.getId() == R.id.tv_webImageSave) {
            // Save does no work here; it only reports position 1, leaving the saving to the
            // listener.
            if (dialogItemClickListener != null) {
                dialogItemClickListener.onItemClick(this ,WEB_IMAGE_SAVE_POSITION);
            }
        } else if (v.getId() == R.id.tv_analyzeQrCode) {
            // The decoded text is forwarded only when a callback is set and a decode has produced
            // non-empty text.
            if (codeAnalyzeResultCall != null && !TextUtils.isEmpty(mCodeAnalyzeResult)){
                codeAnalyzeResultCall.onRqCodeAnalyzeResult(mCodeAnalyzeResult);
            }

            if (dialogItemClickListener != null) {
                dialogItemClickListener.onItemClick(this ,WEB_IMAGE_CODE_ANALYZE_POSITION);
            }

        } else if (v.getId() == R.id.tv_analyzCancel) {
            // Cancel only reports position 3; closing is up to the listener.
            if (dialogItemClickListener != null) {
                dialogItemClickListener.onItemClick(this ,WEB_IMAGE_CANCEL_POSITION);
            }
        }
    }


    public boolean isNeedImageSave() {
        return isNeedImageSave;
    }

    public void setNeedImageSave(boolean needImageSave) {
        isNeedImageSave = needImageSave;
    }

    /**
     * When set, checkShow decodes the image before showing and reveals the analyze row only on
     * success.
     */
    private boolean isNeedImageCodeAnalyze;

    public boolean isNeedImageCodeAnalyze() {
        return isNeedImageCodeAnalyze;
    }

    public void setNeedImageCodeAnalyze(boolean needImageCodeAnalyze) {
        isNeedImageCodeAnalyze = needImageCodeAnalyze;
    }

    public String getWebImagePath() {
        return webImagePath;
    }

    public void setWebImagePath(String webImagePath) {
        this.webImagePath = webImagePath;
    }

    public WebLongPressAction.CodeAnalyzeResult getCodeAnalyzeResultCall() {
        return codeAnalyzeResultCall;
    }

    public void setCodeAnalyzeResultCall(WebLongPressAction.CodeAnalyzeResult codeAnalyzeResultCall) {
        this.codeAnalyzeResultCall = codeAnalyzeResultCall;
    }

    public boolean isNeedImageShare() {
        return isNeedImageShare;
    }

    public void setNeedImageShare(boolean needImageShare) {
        isNeedImageShare = needImageShare;
    }

    public WebLongPressAction.CustomHandleShareEvent getCustomHandleShareEvent() {
        return customHandleShareEvent;
    }

    public void setCustomHandleShareEvent(WebLongPressAction.CustomHandleShareEvent customHandleShareEvent) {
        this.customHandleShareEvent = customHandleShareEvent;
    }

    /**
     * Call after the path and flags are set, instead of show(). With an empty path, or all three
     * flags false, it returns without showing. Example: only isNeedImageCodeAnalyze is true and
     * the decode fails, so the analyze row stays hidden and the dialog never appears.
     */
    public void checkShow(){
        llWebImageShare.setVisibility(View.GONE);
        llWebImageSave.setVisibility(View.GONE);
        llWebImageCodeAnalyze.setVisibility(View.GONE);
        if (TextUtils.isEmpty(webImagePath)){
            return;
        }
        if (isNeedImageShare || isNeedImageSave || isNeedImageCodeAnalyze){
            if (isNeedImageShare){
                llWebImageShare.setVisibility(View.VISIBLE);
            }else {
                llWebImageShare.setVisibility(View.GONE);
            }
            if (isNeedImageSave){
                llWebImageSave.setVisibility(View.VISIBLE);
            }else {
                llWebImageSave.setVisibility(View.GONE);
            }
            if (isNeedImageCodeAnalyze){
                // Decoding runs off the main thread and reports back on it, so show() is called
                // later, from one of these callbacks.
                CodeUtils.analyzeRqCodeNetUrl(webImagePath, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(String result) {
                        // The answer arrives later. If the activity is finishing by then,
                        // nothing is shown.
                        if (activity.isFinishing()) {
                            return;
                        }
                        mCodeAnalyzeResult = result;
                        llWebImageCodeAnalyze.setVisibility(View.VISIBLE);
                        show();
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        llWebImageCodeAnalyze.setVisibility(View.GONE);
                        // With neither share nor save to offer, a failed decode leaves the dialog
                        // unshown.
                        if (isNeedImageShare || isNeedImageSave) show();
                    }
                });
            }else {
                llWebImageCodeAnalyze.setVisibility(View.GONE);
                // No decode is needed, so the dialog shows at once with the share and save rows as
                // set above.
                show();
            }
        }
    }
    public interface DialogItemClickListener {
        void onItemClick(Dialog dialog, int position);
    }
    private DialogItemClickListener dialogItemClickListener;

    public DialogItemClickListener getDialogItemClickListener() {
        return dialogItemClickListener;
    }

    public void setDialogItemClickListener(DialogItemClickListener dialogItemClickListener) {
        this.dialogItemClickListener = dialogItemClickListener;
    }
}
