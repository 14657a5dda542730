/*
 * Shows an action sheet at the bottom-left of the window, made of an optional title, one tappable
 * text row per queued item and a cancel row that dismisses it. builder() must be called first,
 * because it inflates the layout, wires the cancel row and creates the Dialog. setTitle and
 * addSheetItem then configure the sheet, and show() builds the rows from the queued items just
 * before showing. Tapping a row calls its listener with the row's 1-based position and closes the
 * dialog.
 */
package com.prisarix.yatt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prisarix.yatt.R;

import java.util.LinkedList;

/**
 * Action底部弹框
 */
public class ActionSheetDialog {

    private Context context;
    private Dialog dialog;

    private TextView titlt_txt;
    private TextView cancel_txt;
    private LinearLayout content_layout;
    private ScrollView content_scroll;
    private Display display;

    /**
     * Set by setTitle; when a title sits above them, the rows get different background shapes in
     * setSheetItem.
     */
    private boolean showTitle = false;
    private LinkedList<SheetItem> sheetItems = null;

    public ActionSheetDialog(Context context) {
        this.context = context;
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // The minimum width is the display width, so the sheet spans the screen even when its
        // content is narrower.
        view.setMinimumWidth(display.getWidth());
        titlt_txt = (TextView) view.findViewById(R.id.txt_title);
        cancel_txt = (TextView) view.findViewById(R.id.txt_cancel);
        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        content_scroll = (ScrollView) view.findViewById(R.id.slayout_content);
        content_layout = (LinearLayout) view.findViewById(R.id.llayout_content);
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets combined with bottom-left gravity pin the window to the bottom-left corner.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Needs builder() first, because titlt_txt is found there; a null title still shows the title
     * view, just with empty text.
     */
    public ActionSheetDialog setTitle(String title) {
        showTitle = true;
        titlt_txt.setVisibility(View.VISIBLE);
        if (title == null) {
            titlt_txt.setText("");
        } else {
            titlt_txt.setText(title);
        }
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        if (sheetItems == null) {
            sheetItems = new LinkedList<SheetItem>();
        }

        sheetItems.add(new SheetItem(strItem, listener, color));
        return this;
    }

    /**
     * 设置按钮的属性
     */
    private class SheetItem {
        public String name;
        public OnSheetItemClickListener listener;
        public SheetItemColor color;

        public SheetItem(String name, OnSheetItemClickListener listener,
                         SheetItemColor color) {
            this.color = color;
            this.listener = listener;
            this.name = name;
        }
    }

    /**
     * item 点击事件监听
     */
    public interface OnSheetItemClickListener {
        void onClick(View view,int pos);
    }

    public void setSheetItem(){
        if(sheetItems == null||sheetItems.size() <=0) return;
        // A second show() lays the rows out afresh instead of adding them again.
        content_layout.removeAllViews();
        int size = sheetItems.size();
        // From 7 items up, the scroll area is capped at half the display height, for example 960
        // px on a 1920 px display; with fewer items its layout params are left as they are.
        if (size >= 7) {
            LayoutParams params = (LayoutParams) content_scroll
                    .getLayoutParams();
            params.height = display.getHeight() / 2;
            content_scroll.setLayoutParams(params);
        }

        // i starts at 1, so listeners receive 1-based positions: the first item reports 1.
        for (int i = 1; i <= sheetItems.size(); i++) {
            SheetItem sheetItem = sheetItems.get(i - 1);
            String strItem = sheetItem.name;
            // Copied into finals because the click listener created below captures them.
            final int index = i;
            final OnSheetItemClickListener listener = sheetItem.listener;
            SheetItemColor color = sheetItem.color;
            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);

            // 背景图片
            if (size == 1) {
                if (showTitle) {
                    textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                }
            } else {
                if (showTitle) {
                    // i >= 1 always holds in this loop, so this test reduces to i < size.
                    if (i >= 1 && i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                } else {
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                    } else if (i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                }
            }

            // 字体颜色
            if (color == null) {
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue
                        .getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            // 高度
            float scale = context.getResources().getDisplayMetrics().density;
            // Converts 45 dp to pixels, rounded to the nearest: density 2.0 gives 45 * 2 + 0.5 =
            // 90.5, cast to 90 px, and density 3.0 gives 135 px.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, height));

            // 点击事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dialog closes; a row with a null listener only
                    // closes it.
                    if (listener != null) {
                        listener.onClick(v,index);
                    }
                    if (dialog != null)
                        dialog.dismiss();
                }
            });

            content_layout.addView(textView);
        }
    }

    public void show() {
        if(dialog != null) {
            setSheetItem();
            dialog.show();
        }
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Changes the constant itself, so the new colour applies to every later use of that
         * constant in any instance.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

    public ActionSheetDialog setCancelable(boolean isCancelable) {
        // Has no effect until builder() has created the Dialog.
        if (dialog!= null)
            dialog.setCancelable(isCancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean isCancelable) {
        // Unlike setCancelable, this has no null check, so builder() must have run first.
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }
}
