/*
 * Shows a bottom sheet of share, save, QR-analyze and cancel items for a long-pressed web image.
 * Callers set the image path, the three isNeed flags, optional callbacks, the display view and the
 * press position, then call checkShow. checkShow hides every row, reveals only the enabled ones
 * and decodes the QR code through CodeUtils, either before showing or after. Clicks run the share
 * handler or the analyze-result callback and then report a position constant to the
 * DialogItemClickListener. mCodeAnalyzeResult links the asynchronous decode to a later analyze
 * click.
 */
package com.dravator.xinhuasdk.rqcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.xinhuasdk.R;

public class CodeAnalyzeDialog extends Dialog implements View.OnClickListener {

    private Activity activity;

    /**
     * These four values (0 to 3) are the only ones passed as `which` to
     * DialogItemClickListener.onItemClick, one per clickable item.
     */
    public static final int WEB_IMAGE_SHARE_POSITION = 0;
    public static final int WEB_IMAGE_SAVE_POSITION = 1;
    public static final int WEB_IMAGE_CODE_ANALYZE_POSITION = 2;
    public static final int WEB_IMAGE_CANCEL_POSITION = 3;
    private LinearLayout llWebImageShare;
    private LinearLayout llWebImageSave;
    private LinearLayout llWebImageCodeAnalyze;
    private TextView tvWebImageShare;
    private TextView tvWebImageSave;
    private TextView tvAnalyzeCode;
    private TextView tvAnalyzeCancel;
    /**
     * The three isNeed flags are read only inside checkShow, so changing them after it runs has no
     * effect until checkShow is called again.
     */
    private boolean isNeedImageShare;
    private boolean isNeedImageSave;
    private boolean isNeedImageCodeAnalyze;

    /**
     * A null or empty path makes checkShow return without showing anything, and makes a share
     * click skip the share handler.
     */
    private String webImagePath;

    private WebLongPressAction.CustomHandleShareEvent customHandleShareEvent;
    /**
     * This is filled only by a successful decode in checkShow, and the analyze click forwards it
     * only when it is non-empty.
     */
    private String mCodeAnalyzeResult;
    private WebLongPressAction.CodeAnalyzeResult codeAnalyzeResultCall;
    private DialogItemClickListener dialogItemClickListener;


    public CodeAnalyzeDialog(@NonNull Context context) {
        this(context, R.style.user_default_dialog);
    }


    public CodeAnalyzeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The context must be an Activity, or this cast throws ClassCastException; the activity
        // feeds the isFinishing checks and the default share handler.
        this.activity = (Activity) context;
        // This runs in the constructor so that every view field is non-null before checkShow or
        // any click can use it.
        initView();
    }

    private void initView() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        // Zero decor padding together with MATCH_PARENT width lets the sheet span the full window
        // width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The content is set on the window so that the findViewById calls below resolve against
        // this layout.
        window.setContentView(R.layout.dialog_qrcode_analyz);
        // Neither the back key nor an outside touch closes the sheet, so closing it is left to
        // whoever handles the item clicks.
        setCancelable(false);
        llWebImageShare = window.findViewById(R.id.ll_web_image_share);
        llWebImageSave = window.findViewById(R.id.ll_web_image_save);
        llWebImageCodeAnalyze = window.findViewById(R.id.ll_web_code_analyze);
        tvWebImageShare = window.findViewById(R.id.tv_webImageShare);
        tvWebImageSave = window.findViewById(R.id.tv_webImageSave);
        tvAnalyzeCode = window.findViewById(R.id.tv_analyzeQrCode);
        tvAnalyzeCancel = window.findViewById(R.id.tv_analyzCancel);
        // Only the four TextViews take clicks; the LinearLayout rows are used only to show or hide
        // items.
        tvAnalyzeCode.setOnClickListener(this);
        tvAnalyzeCancel.setOnClickListener(this);
        tvWebImageSave.setOnClickListener(this);
        tvWebImageShare.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // No branch dismisses the dialog; the listener receives the dialog itself so it can do
        // that.
        if (v.getId() == R.id.tv_webImageShare) {
            //图片分享
            if (!TextUtils.isEmpty(webImagePath)) {
                // Without a custom handler, a default one is created on the first share click and
                // kept for later clicks.
                if (customHandleShareEvent == null) {
                    if (activity != null) {
                        customHandleShareEvent = new DefaultWebImageShareEvent(activity);
                    }
                }
                if (customHandleShareEvent != null) {
                    customHandleShareEvent.onPerformWebImageShare(webImagePath);
                }
            }
            // The listener is notified even when the path was empty and no share happened.
            if (dialogItemClickListener != null) {
                dialogItemClickListener.onItemClick(this, CodeAnalyzeDialog.WEB_IMAGE_SHARE_POSITION);
            }

        } else if (v.getId() == R.id.tv_webImageSave) {
            //图片保存
            if (dialogItemClickListener != null) {
                // Nothing is saved here; the listener must do the work when it sees
                // WEB_IMAGE_SAVE_POSITION.
                dialogItemClickListener.onItemClick(this, CodeAnalyzeDialog.WEB_IMAGE_SAVE_POSITION);
            }
        } else if (v.getId() == R.id.tv_analyzeQrCode) {
            //分析二维码
            if (codeAnalyzeResultCall != null && !TextUtils.isEmpty(mCodeAnalyzeResult)) {
                codeAnalyzeResultCall.onRqCodeAnalyzeResult(mCodeAnalyzeResult);
            }
            if (dialogItemClickListener != null) {
                dialogItemClickListener.onItemClick(this, CodeAnalyzeDialog.WEB_IMAGE_CODE_ANALYZE_POSITION);
            }

        } else if (v.getId() == R.id.tv_analyzCancel) {
            if (dialogItemClickListener != null) {
                dialogItemClickListener.onItemClick(this, CodeAnalyzeDialog.WEB_IMAGE_CANCEL_POSITION);
            }
        }
    }

    public boolean isNeedImageSave() {
        return isNeedImageSave;
    }

    public void setNeedImageSave(boolean needImageSave) {
        isNeedImageSave = needImageSave;
    }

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

    public void checkShow() {
        // All rows are reset first, so a reused dialog never keeps rows left visible by an earlier
        // call.
        llWebImageShare.setVisibility(View.GONE);
        llWebImageSave.setVisibility(View.GONE);
        llWebImageCodeAnalyze.setVisibility(View.GONE);
        //满足条件才可以弹窗
        if (!TextUtils.isEmpty(webImagePath)) {
            // With every flag false the dialog is never shown.
            if (!isNeedImageShare && !isNeedImageSave && !isNeedImageCodeAnalyze) {
                return;
            }
            if (isNeedImageShare) {
                llWebImageShare.setVisibility(View.VISIBLE);
            } else {
                llWebImageShare.setVisibility(View.GONE);
            }
            if (isNeedImageSave) {
                llWebImageSave.setVisibility(View.VISIBLE);
            } else {
                llWebImageSave.setVisibility(View.GONE);
            }
            if (isNeedImageCodeAnalyze) {
                // When analyze is the only item, the sheet is shown only after a decode succeeds,
                // so the user never sees an empty sheet.
                if (!isNeedImageShare && !isNeedImageSave) {
                    //解析二维码，识别成功后再弹窗
                    CodeUtils.analyzeRqCodeNetUrl(webImagePath, displayView, pressX, pressY, new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(String result) {
                            // The decode answers later on the main thread; once the activity is
                            // finishing, the dialog is neither touched nor shown.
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
                            if (isNeedImageShare || isNeedImageSave) {
                                show();
                            }
                        }
                    });
                } else {
                    //解析二维码
                    //先显示弹窗
                    show();
                    // The sheet is already visible with share or save, and the analyze row appears
                    // only if this decode later succeeds.
                    CodeUtils.analyzeRqCodeNetUrl(webImagePath, displayView, pressX, pressY, new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(String result) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            mCodeAnalyzeResult = result;
                            llWebImageCodeAnalyze.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            if (activity.isFinishing()) {
                                return;
                            }
                            llWebImageCodeAnalyze.setVisibility(View.GONE);
                        }
                    });
                }

            } else {
                // When analyze is off no decode is needed, so the sheet shows at once with share
                // and/or save.
                llWebImageCodeAnalyze.setVisibility(View.GONE);
                show();
            }
        }
    }

    /**
     * These three values are passed straight to CodeUtils, which screenshots the view around the
     * press position when decoding from the path fails.
     */
    private View displayView;
    private float pressY;
    private float pressX;

    public View getDisplayView() {
        return displayView;
    }

    public void setDisplayView(View displayView) {
        this.displayView = displayView;
    }

    public float getPressY() {
        return pressY;
    }

    public void setPressY(float pressY) {
        this.pressY = pressY;
    }

    public float getPressX() {
        return pressX;
    }

    public void setPressX(float pressX) {
        this.pressX = pressX;
    }

    public DialogItemClickListener getDialogItemClickListener() {
        return dialogItemClickListener;
    }

    public void setDialogItemClickListener(DialogItemClickListener dialogItemClickListener) {
        this.dialogItemClickListener = dialogItemClickListener;
    }

    /**
     * Here `which` is one of the four *_POSITION constants and `dialog` is the CodeAnalyzeDialog
     * that was clicked.
     */
    public interface DialogItemClickListener {

        void onItemClick(Dialog dialog, int which);
    }
}
