/*
 * Builds an action dialog with a title, a close button and up to four optional rows, each made of
 * an icon, a label and a click listener, three of them also with a divider. The constructor
 * computes a width of two thirds of the screen's real width. builder() inflates the layout, binds
 * every view and creates the Dialog with its own window animation, and the chained setters then
 * fill in and reveal rows. show() applies no layout pass, because each setter changes visibility
 * directly. Dismissals are passed on to an optional IOSDismissListener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisarix.yatt.R;
import com.prisarix.yatt.utils.DisplayUtil;

public class SacrificeDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout dialogLayout;
    private Display display;




    private TextView dialogTitle;
    private Button closeBtn;

    private RelativeLayout joinCollectionRel;
    private RelativeLayout sacrificeEditorRel;
    private RelativeLayout sacrificeDeleteRel;
    private RelativeLayout sacrificeLookRel;

    private ImageView joinColloctionImage;//准备或者取消
    private ImageView sacrificeEditorImage;//编辑祭祀
    private ImageView sacrificeDeleteImage;//删除祭祀
    private ImageView sacrificeLookImage;//查看 。

    private View joinColloctionLine;
    private View sacrificeEditorLine;
    private View sacrificeDeleteLine;

    private TextView joinColloctionValue;//准备或者取消
    private TextView sacrificeEditorValue;//编辑祭祀
    private TextView sacrificeDeleteValue;//删除祭祀
    private TextView sacrificeLookValue;//查看 。

    /**
     * Pixel width for the root layout; for example, a real width of 1080 px gives 720 px.
     */
    private int screenWidth = 0;

    public SacrificeDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // The context must be an Activity because it is cast here.
        screenWidth = (int) (DisplayUtil.getScreenRealWidth((Activity) context) / 3.0f * 2.0f);
    }

    /**
     * Must run before any other setter, since they all dereference the views bound here. Rows are
     * not hidden here, so their starting visibility comes from the layout.
     */
    public SacrificeDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_sacrifice_dialog, null);

        dialogTitle = (TextView) view.findViewById(R.id.alert_title);
        joinColloctionValue = (TextView) view.findViewById(R.id.join_colloction_value);
        joinColloctionImage = (ImageView) view.findViewById(R.id.join_colloction_image);
        joinColloctionLine = view.findViewById(R.id.join_colloction_line);
        joinCollectionRel = (RelativeLayout) view.findViewById(R.id.join_collection_rel);

        sacrificeEditorRel = (RelativeLayout) view.findViewById(R.id.sacrifice_editor_rel);
        sacrificeEditorValue = (TextView) view.findViewById(R.id.sacrifice_editor_value);
        sacrificeEditorImage = (ImageView) view.findViewById(R.id.sacrifice_editor_image);
        sacrificeEditorLine = view.findViewById(R.id.sacrifice_editor_line);

        sacrificeDeleteRel = (RelativeLayout) view.findViewById(R.id.sacrifice_delete_rel);
        sacrificeDeleteValue = (TextView) view.findViewById(R.id.sacrifice_delate_value);
        sacrificeDeleteImage = (ImageView) view.findViewById(R.id.sacrifice_delate_image);
        sacrificeDeleteLine = view.findViewById(R.id.sacrifice_delete_line);

        sacrificeLookRel = (RelativeLayout) view.findViewById(R.id.sacrifice_look_rel);
        sacrificeLookImage = (ImageView) view.findViewById(R.id.sacrifice_look_image);
        sacrificeLookValue = (TextView) view.findViewById(R.id.sacrifice_look_value);

        closeBtn = (Button) view.findViewById(R.id.alert_close_btn);
        dialogLayout = (LinearLayout) view.findViewById(R.id.dialog_alert_layout);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Set before the first show, so this animation style is used when the window enters and
        // leaves.
        dialog.getWindow().setWindowAnimations(R.style.DialogSacrificeStyle);
        // The listener field is read at dismiss time, so setOnDismissListener() may be called
        // before or after builder().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener!=null){
                    listener.onDismiss(dialogInterface);
                }
            }
        });

        dialog.setContentView(view);

        // Fixes the root width to screenWidth and lets the height follow the rows shown.
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(
                screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }


    /**
     * 参与祭祀
     */
    public SacrificeDialog setJoinColloction(String title, int imageid, boolean line, View.OnClickListener listener) {
        // Each call reveals the row, and the line flag toggles its divider. The listener is
        // attached directly, so tapping the row does not close the dialog by itself. A null
        // listener keeps whatever handler was set before.
        joinCollectionRel.setVisibility(View.VISIBLE);
        if (line) {
            joinColloctionLine.setVisibility(View.VISIBLE);
        } else {
            joinColloctionLine.setVisibility(View.GONE);
        }
        joinColloctionValue.setText(title);
        joinColloctionImage.setImageResource(imageid);
        if (listener != null) {
            joinCollectionRel.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 编辑祭祀
     */
    public SacrificeDialog setSacrificeEditor(String title, int imageid, boolean isLine, View.OnClickListener listener) {
        // Same pattern as the join row, with isLine controlling the divider.
        sacrificeEditorRel.setVisibility(View.VISIBLE);
        if (isLine) {
            sacrificeEditorLine.setVisibility(View.VISIBLE);
        } else {
            sacrificeEditorLine.setVisibility(View.GONE);
        }
        sacrificeEditorValue.setText(title);
        sacrificeEditorImage.setImageResource(imageid);
        if (listener != null) {
            sacrificeEditorRel.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 取消or删除祭祀
     */
    public SacrificeDialog setSacrificeDelete(String title, boolean line, int imageid, View.OnClickListener listener) {
        // In this signature the divider flag comes before the image id, unlike the join and editor
        // setters.
        sacrificeDeleteRel.setVisibility(View.VISIBLE);
        if (line) {
            sacrificeDeleteLine.setVisibility(View.VISIBLE);
        } else {
            sacrificeDeleteLine.setVisibility(View.GONE);
        }
        sacrificeDeleteImage.setImageResource(imageid);
        sacrificeDeleteValue.setText(title);
        if (listener != null) {
            sacrificeDeleteRel.setOnClickListener(listener);
        }
        dismiss();

        return this;
    }

    /**
     * 查看
     */
    public SacrificeDialog setSacrificeLook(String title, int imageid, View.OnClickListener listener) {
        // This row has no divider parameter. Its listener is attached directly and does not
        // dismiss the dialog.
        sacrificeLookRel.setVisibility(View.VISIBLE);
        sacrificeLookImage.setImageResource(imageid);
        sacrificeLookValue.setText(title);
        if (listener != null) {
            sacrificeLookRel.setOnClickListener(listener);
        }
        return this;
    }


    public SacrificeDialog setTitle(String title) {
        // Calling this reveals the title, and null is shown as empty text.
        dialogTitle.setVisibility(View.VISIBLE);
        if (title == null) {
            dialogTitle.setText("");
        } else {
            dialogTitle.setText(title);
        }
        return this;
    }

    /**
     * 关闭按钮
     */
    public SacrificeDialog setCloseBtn(String text,
                                       final View.OnClickListener listener) {

        // The close button keeps the layout's text and behaviour until this runs. The wrapper
        // calls the caller's listener and then dismisses, and a null listener attaches nothing.
        if (text == null) {
            closeBtn.setText("");
        } else {
            closeBtn.setText(text);
        }
        if (listener != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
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
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    public SacrificeDialog setCloseBtnColor(String colorHex) {
        if (closeBtn != null) {
            closeBtn.setTextColor(Color.parseColor(colorHex));
        }
        return this;
    }

    /**
     * Sets the close button's background color, with the same parsing rule as setCloseBtnColor.
     */
    public SacrificeDialog setNeBtnBackGroundColor(String colorHex) {

        if (closeBtn != null) {
            closeBtn.setBackgroundColor(Color.parseColor(colorHex));
        }
        return this;
    }

    /**
     * Both spellings do the same thing. They need builder() first, because dialog is null before
     * it.
     */
    public SacrificeDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public SacrificeDialog setCancleAble(boolean cancleable) {
        dialog.setCancelable(cancleable);
        return this;
    }

    /**
     * Shows the dialog as configured. With no layout pass, rows that were never set keep the
     * visibility given by the layout.
     */
    public void show() {

        if (null != dialog) {
            dialog.show();
        }

    }

    /**
     * cancel() also dismisses, so the IOSDismissListener runs. Nothing happens when the dialog is
     * not showing.
     */
    public void dismiss() {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }

    }

    /**
     * False before builder() and whenever the window is not on screen.
     */
    public boolean isShow() {
        return null != dialog && dialog.isShowing();
    }


    /**
     * Has no effect before builder(). Otherwise it changes the window type of the existing Dialog.
     */
    public void setType() {
        if (dialog != null)
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    /**
     * Optional; when it is null, dismiss events are not passed on. This is a separate type from
     * the interface of the same name nested in AlertIOSDialog.
     */
    private IOSDismissListener listener;
    public void setOnDismissListener(IOSDismissListener listener){
        this.listener=listener;
    }

    public interface IOSDismissListener{
        void onDismiss(DialogInterface dialogInterface);
    }

}
