/*
 * Drives the pickers of a form for creating a memorial entry. Each public method builds and shows
 * one dialog, fed from a string-array resource, a date wheel or a province–city–county list, and
 * writes the user's choice back into the TextView it was given; the list pickers also store the
 * chosen index in that view's tag so the next call can preselect it. Address data comes from a
 * bundled JSON asset parsed on a background AsyncTask, and once loaded it is cached in the address
 * view's tag so later calls open the dialog at once. Failures go through onError, which hides the
 * loading indicator and forwards the message to the view. After detach the view reference is null,
 * so callbacks to it do nothing and any pending address load is cancelled.
 */
package com.prisarix.yatt.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prisarix.yatt.contract.CreateLibraryContract;
import com.prisarix.yatt.utils.DisplayUtil;
import com.prisarix.yatt.utils.LogUtils;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateLibraryPresenter implements CreateLibraryContract.Presenter {

    /**
     * The one address load in flight, or null. It is replaced on each new load and cleared by
     * cancleTask.
     */
    private ProvinceTask provinceTask;
    /**
     * Null after detach. Every use is guarded, so late picker or task callbacks never reach a view
     * that is gone.
     */
    private CreateLibraryContract.View view;

    public CreateLibraryPresenter(CreateLibraryContract.View createLibraryView) {
        this.view = createLibraryView;
    }

    @Override
    public void showLoding(String displayString) {
        if (view != null) {
            view.showLoding(displayString);
        }
    }

    @Override
    public void dissLoding() {
        if (view != null) {
            view.dissLoding();
        }
    }

    /**
     * Call this when the screen goes away. The task is cancelled first so its result is not
     * delivered, then the indicator is hidden while the view is still set, and only then is the
     * reference dropped.
     */
    @Override
    public void detach() {
        cancleTask();
        dissLoding();
        view = null;
    }

    /**
     * 异常信息
     *
     * @param msg
     */
    @Override
    public void onError(String msg) {
        // Hides the loading indicator first, so an error during the address load does not leave it
        // showing.
        dissLoding();
        if (view != null) {
            view.onError(msg);
        }
    }

    /**
     * 取消获取省数据的异步线程
     */
    private void cancleTask() {
        // cancel(true) may interrupt doInBackground. A cancelled AsyncTask delivers to onCancelled
        // instead of onPostExecute, so no dialog opens afterwards.
        if (provinceTask != null && !provinceTask.isCancelled()) {
            provinceTask.cancel(true);
        }
        // Cleared even when the task is already cancelled or finished, because an AsyncTask
        // instance can be executed only once and the next load needs a fresh task.
        provinceTask = null;
    }

    /**
     * 选择祭拜类型
     */
    @Override
    public void onSelectSacrificeType(final Context context, final TextView personSacrifceTypeTextValue, Integer selectIndex) {
        try {
            // The array is resolved by name at run time. A missing resource, or a Context that is
            // not an Activity (see the cast below), throws, and the catch reports it through
            // onError.
            String[] value = context.getResources().getStringArray(Resourceutils.getArrayID(context, "build_sacrifice_type"));
            List<String> data = new ArrayList<>();
            for (String m : value) {
                data.add(m);
            }
            final SinglePicker<String> picker = new SinglePicker<>((Activity) context, data);
            picker.setAnimationStyle(Resourceutils.getStyleID(context, "ActionSheetDialogAnimation"));
            // The caller passes the index it last stored in the view's tag. Null, as on the first
            // open, selects the first item.
            picker.setSelectedIndex(selectIndex == null ? 0 : selectIndex);
            picker.setCancelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setCancelable(true);
            picker.setCanceledOnTouchOutside(true);
            picker.setSubmitTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setTopLineVisible(true);
            picker.setTopLineColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setCycleDisable(false);
            // The dialog is a quarter of the real screen height; for example, 1920 px gives 480
            // px. The int cast drops any fraction.
            picker.setHeight((int) (DisplayUtil.getScreenRealHeight((Activity) context) / 4f));
            picker.setLabelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setDividerColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setDividerVisible(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    LogUtils.e(index + " - " + item);
                    // Stores the picked index as the tag so the caller can hand it back as
                    // selectIndex on the next open.
                    personSacrifceTypeTextValue.setTag(index);
                    personSacrifceTypeTextValue.setText(item);
                    if (view != null) {
                        // Only this picker also notifies the view with the index and text. The
                        // religion and profession pickers update just the TextView.
                        view.onSelectSacrificeType(index, item);
                    }
                }
            });
            picker.show();
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 设置性别
     *
     * @param checkMan
     * @param checkWoman
     * @param type       1-男 ； 2-女
     */
    @Override
    public void checkSelectSex(Context context, final TextView checkMan, final TextView checkWoman, int type) {
        try {
            // Each branch sets both buttons, so the tags hold exactly one true: the selected
            // button gets white text and the checked shape. A type other than 1 or 2 leaves both
            // views unchanged.
            if (type == 1) {
                checkMan.setTag(true);
                checkMan.setTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "whiter")));
                checkMan.setBackgroundResource(Resourceutils.getDrawableID(context, "shape_person_sex_check"));

                checkWoman.setTag(false);
                checkWoman.setTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "color_313131")));
                checkWoman.setBackgroundResource(Resourceutils.getDrawableID(context, "shape_person_sex_normal"));
            } else if (type == 2) {
                checkWoman.setTag(true);
                checkMan.setTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "color_313131")));
                checkWoman.setBackgroundResource(Resourceutils.getDrawableID(context, "shape_person_sex_check"));

                checkMan.setTag(false);
                checkWoman.setTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "whiter")));
                checkMan.setBackgroundResource(Resourceutils.getDrawableID(context, "shape_person_sex_normal"));
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 初始化日期选择
     *
     * @param context
     * @param personAliveTimerTextValue
     */
    @Override
    public void initDatePicker(Context context, final TextView personAliveTimerTextValue) {
        try {
            // Seeds the wheel from the current text, or from the hint when the text is empty, so
            // it opens on the value already shown or on the hinted default.
            String timer = personAliveTimerTextValue.getText().toString();
            if (TextUtils.isEmpty(timer)) {
                timer = personAliveTimerTextValue.getHint().toString();
            }
            // The first three entries are parsed below as year, month and day. A null result skips
            // preselection, and a non-numeric part makes parseInt throw into the catch.
            String[] timers = StringUtils.convertTimer(timer);

            DatePicker picker = new DatePicker((Activity) context);
            picker.setCanceledOnTouchOutside(true);
            picker.setCancelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setSubmitTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setTopLineColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setCycleDisable(false);
            picker.setDividerColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));

            picker.setUseWeight(true);
            picker.setLabel("年", "月", "日");
            picker.setLabelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));

            picker.setAnimationStyle(Resourceutils.getStyleID((AppCompatActivity) context, "ActionSheetDialogAnimation"));
            picker.setTopPadding(ConvertUtils.toPx((AppCompatActivity) context, 10));
            // The selectable range runs from year 1000, month 1, day 1 up to year 2030, month 1,
            // day 1.
            picker.setRangeEnd(2030, 1, 1);
            picker.setRangeStart(1000, 1, 1);
            if (timers != null) {
                picker.setSelectedItem(Integer.parseInt(timers[0]), Integer.parseInt(timers[1]), Integer.parseInt(timers[2]));
            }
            picker.setResetWhileWheel(true);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // Only the text is updated; unlike the list pickers, nothing is kept in the
                    // tag, so the next open re-reads the text.
                    personAliveTimerTextValue.setText(year + "年" + month + "月" + day + "日");
                    LogUtils.e(year + "年" + month + "月" + day + "日");
                }
            });
            picker.show();
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 选择祭祀宗教信仰
     *
     * @param context
     * @param personSacrifceReligionTextValue
     * @param lastIndex
     */
    @Override
    public void initSacrifceReligion(Context context, final TextView personSacrifceReligionTextValue, Integer lastIndex) {
        try {
            String[] value = context.getResources().getStringArray(Resourceutils.getArrayID(context, "religion_type"));
            List<String> data = new ArrayList<>();
            for (String item : value) {
                data.add(item);
            }
            final SinglePicker<String> picker = new SinglePicker<>((Activity) context, data);
            picker.setAnimationStyle(Resourceutils.getStyleID(context, "ActionSheetDialogAnimation"));
            // Same scheme as the sacrifice-type picker: lastIndex is the index kept in the tag,
            // and null selects the first entry.
            picker.setSelectedIndex(lastIndex == null ? 0 : lastIndex);
            picker.setCancelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setCancelable(true);
            picker.setCanceledOnTouchOutside(true);
            picker.setSubmitTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setTopLineVisible(true);
            picker.setTopLineColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setCycleDisable(false);
            picker.setHeight((int) (DisplayUtil.getScreenRealHeight((Activity) context) / 4f));
            picker.setLabelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setDividerColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setDividerVisible(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    LogUtils.e(index + " - " + item);
                    personSacrifceReligionTextValue.setTag(index);
                    personSacrifceReligionTextValue.setText(item);
                }
            });
            picker.show();
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 初始化地址
     *
     * @param context
     * @param personAddressTextValue
     */
    @Override
    public void initAddress(Context context, final TextView personAddressTextValue) {
        try {

            // The tag doubles as the province cache filled by ProvinceTask. A tag of another type
            // throws ClassCastException, which the catch reports.
            ArrayList<Province> provinces = (ArrayList<Province>) personAddressTextValue.getTag();
            // A cached, non-empty list opens the dialog straight away. Otherwise the list is
            // loaded in the background and the dialog opens from onPostExecute.
            if (provinces != null && provinces.size() > 0) {
                initAddressDialog(context, personAddressTextValue, provinces);
            } else {
                showLoding("获取地区数据");
                // Cancels any earlier load still running, so two tasks cannot both open a dialog.
                this.cancleTask();
                // The task holds this context and view until it finishes; detach cancels it.
                provinceTask = new ProvinceTask(context, personAddressTextValue);
                provinceTask.execute();
            }
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 选择职业
     *
     * @param context
     * @param personSacrifceProfesionTextValue
     * @param lastIndex
     */
    @Override
    public void initProfesion(Context context, final TextView personSacrifceProfesionTextValue, Integer lastIndex) {
        try {
            // Works like the other list pickers, fed from the profession_type array; the picked
            // index goes into the view's tag for reuse as lastIndex.
            String[] value = context.getResources().getStringArray(Resourceutils.getArrayID(context, "profession_type"));
            List<String> data = new ArrayList<>();
            for (String item : value) {
                data.add(item);
            }
            final SinglePicker<String> picker = new SinglePicker<>((Activity) context, data);
            picker.setAnimationStyle(Resourceutils.getStyleID(context, "ActionSheetDialogAnimation"));
            picker.setSelectedIndex(lastIndex == null ? 0 : lastIndex);
            picker.setCancelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setCancelable(true);
            picker.setCanceledOnTouchOutside(true);
            picker.setSubmitTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setTopLineVisible(true);
            picker.setTopLineColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setCycleDisable(false);
            picker.setHeight((int) (DisplayUtil.getScreenRealHeight((Activity) context) / 4f));
            picker.setLabelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setDividerColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setDividerVisible(true);
            picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    LogUtils.e(index + " - " + item);
                    personSacrifceProfesionTextValue.setTag(index);
                    personSacrifceProfesionTextValue.setText(item);
                }
            });
            picker.show();
        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Opens the three-level address picker on an already loaded province list, preselecting the
     * address the view currently shows.
     */
    private void initAddressDialog(Context context, final TextView personAddressTextValue, ArrayList<Province> provinces) {
        try {
            String address = personAddressTextValue.getText().toString();
            AddressPicker picker = new AddressPicker((Activity) context, provinces);
            if (!TextUtils.isEmpty(address)) {
                // The text is split in the form the listener below writes, so "A - B - C" gives
                // three names. A text with fewer than three parts throws
                // ArrayIndexOutOfBoundsException, the catch reports it, and no dialog appears.
                String[] addresss = address.split(" - ");
                picker.setSelectedItem(addresss[0], addresss[1], addresss[2]);

            }
            picker.setAnimationStyle(Resourceutils.getStyleID(context, "ActionSheetDialogAnimation"));
            picker.setTopLineColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setCancelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setSubmitTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));
            picker.setLabelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setDividerColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_overlay")));
            picker.setCycleDisable(false);
            // This later call overrides the label colour set above, so labels end up black_font.
            picker.setLabelTextColor(context.getResources().getColor(Resourceutils.getColorID(context, "black_font")));

            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // The " - " separator here must match the split above, or reopening the dialog
                    // cannot preselect the stored address.
                    personAddressTextValue.setText(province.getAreaName() + " - " + city.getAreaName() + " - " + county.getAreaName());
                }
            });
            picker.show();

        } catch (Exception e) {
            onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 地址数据
     */
    class ProvinceTask extends AsyncTask<String, Void, ArrayList<Province>> {
        /**
         * The context and target view are captured for onPostExecute, which runs on the main
         * thread.
         */
        private Context context;
        private TextView personAddressTextValue;

        public ProvinceTask(Context context, TextView personAddressTextValue) {
            this.context = context;
            this.personAddressTextValue = personAddressTextValue;
        }

        /**
         * Runs on the main thread unless the task was cancelled. A non-empty list is cached in the
         * view's tag before the dialog opens, so the asset is not parsed again while the tag is
         * kept.
         */
        @Override
        protected void onPostExecute(ArrayList<Province> result) {
            super.onPostExecute(result);
            try {
                if (result != null && result.size() > 0) {
                    personAddressTextValue.setTag(result);
                    initAddressDialog(context, personAddressTextValue, result);
                } else {
                    // An empty list means the asset could not be read or parsed, since
                    // doInBackground catches its own exceptions.
                    onError("地区数据异常未获取");
                }
                // Reached on both branches; in the error branch onError has already hidden the
                // indicator, so it is hidden twice there.
                dissLoding();
            } catch (Exception e) {
                onError(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        protected ArrayList<Province> doInBackground(String... params) {
            ArrayList<Province> data = new ArrayList<>();
            try {
                // Reads the whole city.json asset into a string, and Gson maps it to Province
                // objects through the generic TypeToken type.
                String json = ConvertUtils.toString(context.getAssets().open("city.json"));
                data.addAll((ArrayList<Province>) new Gson().fromJson(json, new TypeToken<ArrayList<Province>>() {
                }.getType()));
            } catch (Exception e) {
                // Failures are only printed and an empty list is returned, which onPostExecute
                // turns into an error message. An empty asset makes fromJson return null, and
                // addAll then throws into this catch as well.
                e.printStackTrace();
            }
            return data;
        }
    }

}
