/*
 * Shows a share sheet pinned to the bottom of the screen, with its items laid out in a ViewPager
 * at six per page. builder() must run first, because it inflates the layout, finds the views and
 * creates the Dialog. Items are queued with addSheetItem, and show() then builds the pages and a
 * new SharePagerAdapter from the queue before showing the dialog. The setters return this so calls
 * can be chained.
 */
package com.prisarix.yatt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prisarix.yatt.R;
import com.prisarix.yatt.adapter.SharePagerAdapter;
import com.prisarix.yatt.utils.DisplayUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Action底部弹框
 */
public class ActionShareDialog {

    /**
     * Log tag taken from the runtime class's simple name; builder() uses it when setup fails.
     */
    private String TAG = getClass().getSimpleName();

    private Context context;
    private Dialog dialog;

    private TextView titleText;
    private TextView cancleText;
    private Display display;
    private ViewPager mViewPager;
    /**
     * Stays null until the first addSheetItem call; setSheetItem does nothing while it is null or
     * empty.
     */
    private LinkedList<SheetItem> sheetItems = null;
    private SharePagerAdapter sharePagerAdapter;
    private LayoutInflater inflater;

    public ActionShareDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public ActionShareDialog builder() {
        // Any failure during setup is only logged, and builder() still returns this. If the
        // failure comes before the Dialog is created, dialog stays null and show() does nothing.
        try {
            View view = inflater.inflate(R.layout.view_dialog_share, null);
            mViewPager = (ViewPager) view.findViewById(R.id.share_viewpager);
            titleText = (TextView) view.findViewById(R.id.share_to);
            cancleText = (TextView) view.findViewById(R.id.share_cancle);
            dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Bottom-left gravity, the width from DisplayUtil.getScreenWidth and a
            // content-wrapping height lay the sheet along the bottom edge.
            lp.width = DisplayUtil.getScreenWidth(context);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }catch (Exception e){
            Log.e(TAG,e.getMessage()+"");
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
        // Clearing the field means a dismissed instance needs builder() again before show() or
        // isShow() can do anything.
        dialog = null;
    }
    public void setSheetItem(){
        if(sheetItems == null||sheetItems.size() <=0) return;
        //创建View对象
        List<View> list = new LinkedList<>();
        //创建一个Data集合
        List<SheetItem> data = null;
        // Example with 8 items: i = 0 starts page one, which holds items 0 to 5, and i = 6 starts
        // page two, which holds items 6 and 7, so the adapter gets two page views.
        for(int i=0;i<sheetItems.size();i++){
            //生成View
            View v =  inflater.inflate(R.layout.item_share_grid, null);
            //每页显示6条数据，只有第0，6，12...个才会执行
            if(i%6 == 0){
                //初始化集合对象
                data = new LinkedList<>();
                //将集合对象设置给每页的View
                v.setTag(data);
                //生成每页View中的对象
                list.add(v);
            }
            //创建分享对象
            SheetItem item = sheetItems.get(i);
            OnSheetItemClickListener listener = item.listener;
            // index is the position across all pages, not within a page, so the eighth item gets 7
            // even though it is second on its page.
            item.index = i;

            // data is never null here, because i = 0 always passes the i % 6 check and creates the
            // first page's list.
            data.add(item);
        }
        //创建适配器对象：每次都用这次的页面列表和当前的ViewPager
        sharePagerAdapter = new SharePagerAdapter(context, list, this);
        //将Adapter设置给ViewPager
        mViewPager.setAdapter(sharePagerAdapter);
    }
    public ActionShareDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener,int resId,int sp) {
        if (sheetItems == null) {
            sheetItems = new LinkedList<SheetItem>();
        }

        // Items keep their insertion order; resId is stored as the item's imageID and sp as its
        // sp.
        sheetItems.add(new SheetItem(strItem, listener, color,resId,sp));
        return this;
    }

    /**
     * 设置按钮的属性
     */
    public class SheetItem {
        public String name;
        public int imageID;
        public int sp;
        public OnSheetItemClickListener listener;
        public SheetItemColor color;
        /**
         * Stays -1 until setSheetItem assigns the item's position.
         */
        public int index = -1;
        public SheetItem(String name, OnSheetItemClickListener listener,
                         SheetItemColor color,int imageID,int sp) {
            this.color = color;
            this.listener = listener;
            this.name = name;
            this.imageID = imageID;
            this.sp = sp;
        }
    }

    public void show() {
        if(dialog != null) {
            // The pages and the adapter are rebuilt on every show(), so items added since an
            // earlier show also appear.
            setSheetItem();
            dialog.show();
        }
    }
    public ActionShareDialog setCancleClick(final View.OnClickListener listener){
        if(cancleText !=null&&listener !=null)
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                // Dismisses the Dialog directly rather than through dismiss(), so the dialog field
                // is kept and show() can reopen it.
                dialog.dismiss();
            }
        });
        return this;
    }
    public ActionShareDialog setCancelable(boolean isCancelable) {
        if (dialog!= null)
        dialog.setCancelable(isCancelable);
        return this;
    }
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"),Gray("#999999");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Changes the constant itself, so the new colour string applies to every later use of that
         * constant.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * item 点击事件监听
     */
    public interface OnSheetItemClickListener {
        void onClick(View view,int pos);
    }
    /**
     * Uses dialog without a null check, so it must follow a builder() call that created the
     * Dialog.
     */
    public ActionShareDialog setCanceledOnTouchOutside(boolean isCancelable) {
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public boolean isShow() {
        return dialog!= null && dialog.isShowing();
    }
}
