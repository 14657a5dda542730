/*
 * Builds and shows a one- or two-button alert dialog whose content width is two thirds of the
 * screen's real width. The constructor measures that width. builder() inflates the layout, hides
 * every part and creates the Dialog. The chained setters then fill in text and listeners and
 * record which parts were requested in four flags. show() runs setLayout(), which turns those
 * flags into visibility and button backgrounds before the window appears, and any dismissal is
 * passed on to an optional IOSDismissListener.
 */
package com.prisarix.yatt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisarix.yatt.R;
import com.prisarix.yatt.utils.DisplayUtil;

public class AlertIOSDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout dialogLayout;
    private Display display;

    /**
     * These flags are set by the setters and read only by setLayout(). They start false, so a
     * dialog that was never configured falls back to the defaults chosen there.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPoBtn = false;
    private boolean showNeBtn = false;

    private TextView dialogTitle;
    private TextView dialogMsg;
    private Button poBtn;
    private Button neBtn;
    private View line;
    /**
     * Pixel width given to the dialog's root layout, computed once in the constructor.
     */
    private int screenWidth = 0;

    public AlertIOSDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // The context must be an Activity because it is cast here. A real width of 1080 px gives
        // 1080 / 3 * 2 = 720 px, truncated to an int.
        screenWidth = (int) (DisplayUtil.getScreenRealWidth((Activity) context) / 3.0f * 2.0f);
    }

    /**
     * Must run before any setter, setLayout() or show(), since they all use the views and Dialog
     * created here. Calling it again replaces them and drops earlier settings.
     */
    public AlertIOSDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alert_ios_dialog, null);

        // Every part starts hidden, and setLayout() reveals only what the flags ask for.
        dialogTitle = (TextView) view.findViewById(R.id.alert_title);
        dialogTitle.setVisibility(View.GONE);
        dialogMsg = (TextView) view.findViewById(R.id.alert_msg);
        dialogMsg.setVisibility(View.GONE);
        poBtn = (Button) view.findViewById(R.id.alert_right_btn);
        poBtn.setVisibility(View.GONE);
        neBtn = (Button) view.findViewById(R.id.alert_left_btn);
        neBtn.setVisibility(View.GONE);
        dialogLayout = (LinearLayout) view.findViewById(R.id.dialog_alert_layout);
        line = view.findViewById(R.id.btn_line);
        line.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The listener field is read when the dismissal happens, so setOnDismissListener() may be
        // called before or after builder().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onDismiss(dialogInterface);
                }
            }
        });

        dialog.setContentView(view);

        // Fixes the root width to screenWidth and lets the height follow the content.
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(
                screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Null is shown as empty text. The title is still marked for display, which also suppresses
     * the default title in setLayout().
     */
    public AlertIOSDialog setTitle(String title) {
        showTitle = true;
        if (title == null) {
            dialogTitle.setText("");
        } else {
            dialogTitle.setText(title);
        }
        return this;
    }

    public AlertIOSDialog setMsg(String msg) {
        showMsg = true;
        if (msg == null) {
            dialogMsg.setText("");
        } else {
            dialogMsg.setText(msg);
        }
        return this;
    }


    /**
     * The wrapper runs the caller's listener first and then dismisses. With a null listener no
     * handler is attached, and the button is only marked for display.
     */
    public AlertIOSDialog setPoBtn(String text,
                                   final View.OnClickListener listener) {
        showPoBtn = true;
        if (text == null) {
            poBtn.setText("");
        } else {
            poBtn.setText(text);
        }
        if (listener != null) {
            poBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dialog.dismiss();
                }
            });
        }
        return this;
    }


    /**
     * Attaches no click handler. Because showPoBtn becomes true, setLayout() will not add its
     * default dismissing handler either.
     */
    public AlertIOSDialog setPoBtn(String text) {
        showPoBtn = true;
        if (text == null) {
            poBtn.setText("");
        } else {
            poBtn.setText(text);
        }
        return this;
    }

    public AlertIOSDialog setPoBtnClickEnable(boolean clickEnable) {
        if (poBtn != null) {
            poBtn.setClickable(clickEnable);
        }
        return this;
    }

    /**
     * Same as the two-argument form, except that with noDismiss true the dialog stays open after
     * the listener runs and the caller must close it.
     */
    public AlertIOSDialog setPoBtn(String text,
                                   final View.OnClickListener listener, final boolean noDismiss) {
        showPoBtn = true;
        if (text == null) {
            poBtn.setText("");
        } else {
            poBtn.setText(text);
        }
        if (listener != null) {
            poBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    if (!noDismiss) {
                        dialog.dismiss();
                    }
                }
            });
        }
        return this;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. Setting only
     * a color also marks the button for display.
     */
    public AlertIOSDialog setPosBtnColor(String colorHex) {
        showPoBtn = true;
        if (poBtn != null) {
            poBtn.setTextColor(Color.parseColor(colorHex));
        }
        return this;
    }

    public AlertIOSDialog setPosBtnBackGroundColor(String colorHex) {
        showPoBtn = true;
        if (poBtn != null) {
            poBtn.setBackgroundColor(Color.parseColor(colorHex));
        }
        return this;
    }

    public AlertIOSDialog setNeBtn(String text,
                                   final View.OnClickListener listener) {
        showNeBtn = true;
        if (text == null) {
            neBtn.setText("");
        } else {
            neBtn.setText(text);
        }
        if (listener != null) {
            neBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dialog.dismiss();
                }
            });
        }
        return this;
    }

    public AlertIOSDialog setNeBtnColor(String colorHex) {
        showNeBtn = true;
        if (neBtn != null) {
            neBtn.setTextColor(Color.parseColor(colorHex));
        }
        return this;
    }

    public AlertIOSDialog setNeBtnBackGroundColor(String colorHex) {
        showNeBtn = true;
        if (neBtn != null) {
            neBtn.setBackgroundColor(Color.parseColor(colorHex));
        }
        return this;
    }

    /**
     * Both spellings do the same thing. They need builder() first, because dialog is null before
     * it.
     */
    public AlertIOSDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertIOSDialog setCancleAble(boolean cancleable) {
        dialog.setCancelable(cancleable);
        return this;
    }

    public void setLayout() {

        // When neither a title nor a message was requested, a fixed placeholder title is shown so
        // the dialog is never empty.
        if (!showTitle && !showMsg) {
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText("标题");
        }

        if (showTitle) {
            dialogTitle.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            dialogMsg.setVisibility(View.VISIBLE);
        }

        // When no button was requested, the positive button gets built-in text, the single-button
        // background and a handler that only dismisses.
        if (!showPoBtn && !showNeBtn) {
            poBtn.setText("确定");
            poBtn.setVisibility(View.VISIBLE);
            poBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
            poBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }

        // With exactly one button, that button uses the single-button background and the divider
        // stays hidden.
        if (showPoBtn && !showNeBtn) {
            poBtn.setVisibility(View.VISIBLE);
            poBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        if (!showPoBtn && showNeBtn) {
            neBtn.setVisibility(View.VISIBLE);
            neBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        // With both buttons, the negative one sits on the left and the positive one on the right,
        // with the divider between them.
        if (showNeBtn && showPoBtn) {
            poBtn.setVisibility(View.VISIBLE);
            poBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
            line.setVisibility(View.VISIBLE);
            neBtn.setVisibility(View.VISIBLE);
            neBtn.setBackgroundResource(R.drawable.alertdialog_left_selector);
        }
    }

    /**
     * The layout is applied on every show, so changes made between shows take effect. The flags
     * are never cleared, so a part once shown stays shown.
     */
    public void show() {
        setLayout();
        if (null != dialog) {
            dialog.show();
        }

    }

    /**
     * cancel() also dismisses, so the IOSDismissListener is notified. Nothing happens when the
     * dialog is not showing.
     */
    public void dismiss() {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }

    }

    public boolean isShow() {
        return null != dialog && dialog.isShowing();
    }

    /**
     * Same effect as setPoBtnClickEnable, but not chainable.
     */
    public void setPoBtnClick(boolean click) {
        if (poBtn != null) {
            poBtn.setClickable(click);
        }
    }

    /**
     * Has no effect before builder(), while dialog is still null. Otherwise it changes the window
     * type of the existing Dialog.
     */
    public void setType() {
        if (dialog != null)
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    /**
     * Optional; when it is null, dismiss events are not passed on.
     */
    private IOSDismissListener listener;

    public void setOnDismissListener(IOSDismissListener listener) {
        this.listener = listener;
    }

    public interface IOSDismissListener {
        void onDismiss(DialogInterface dialogInterface);
    }

}
