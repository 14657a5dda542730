/*
 * Recharge screen for a coin balance. It shows the balance from the coinValue extra and updates it
 * from HeavenEventVO events on EventBus. It loads recharge packages from HeaveCurrPresenter into a
 * grid and turns either a chosen package or a typed amount into the amount on the pay button. The
 * pay button's tag holds that amount as a Float, and each selection icon's tag holds a Boolean.
 * payMoney and clickPayWay keep these tags in step with the visible text and icons, and
 * onViewClicked reads them when the user pays. Picking a package clears the typed amount, and
 * typing deselects every package.
 */
package com.prisarix.yatt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.prisarix.yatt.R;
import com.prisarix.yatt.base.list.CommonAdapter;
import com.prisarix.yatt.base.list.ViewHolder;
import com.prisarix.yatt.contract.HeavenCurrContract;
import com.prisarix.yatt.entity.HeavenEventVO;
import com.prisarix.yatt.entity.ResHeavenCurrVO;
import com.prisarix.yatt.presenter.HeaveCurrPresenter;
import com.prisarix.yatt.utils.Resourceutils;
import com.prisarix.yatt.view.AmountEditText;
import com.prisarix.yatt.view.NOMoveGridview;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeavenCurrencyActivity extends BaseActivity implements HeavenCurrContract.View, AdapterView.OnItemClickListener, AmountEditText.OnTextChangeListener {

    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.top_func_image)
    ImageView topFuncImage;
    @BindView(R.id.blance_value)
    TextView blanceValue;
    @BindView(R.id.ali_selected_icon)
    ImageView aliSelectedIcon;
    @BindView(R.id.weixin_selected_icon)
    ImageView weixinSelectedIcon;
    @BindView(R.id.qq_selected_icon)
    ImageView qqSelectedIcon;
    @BindView(R.id.heav_blance)
    Button heavBlance;
    @BindView(R.id.no_gridview)
    NOMoveGridview noGridview;
    @BindView(R.id.amount_edit)
    AmountEditText amountEdit;

    /**
     * Created in onCreate, sends the package and payment requests, and is detached in onDestroy.
     */
    private HeaveCurrPresenter presenter;
    private CommonAdapter<ResHeavenCurrVO.DataBean> adapter;
    /**
     * The same list instance the adapter is built on. Loaded packages are appended to it, so the
     * adapter sees them without being rebuilt.
     */
    private List<ResHeavenCurrVO.DataBean> beanList = new LinkedList<>();

    /**
     * Balance text taken from the launching intent. It starts out empty.
     */
    private String coinValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).flymeOSStatusBarFontColor(R.color.black_font).init();
        setContentView(R.layout.activity_heaven_currency);
        // The isRegistered check avoids registering twice, which lets event receive balance
        // updates on the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this);
        topTitle.setText(Resourceutils.getStringID(this,"paradise_coin_cz"));
        amountEdit.setListener(this);
        // The pay button's tag starts as Float 0, so a pay click before any choice reads a real
        // number and is stopped by the minimum check.
        heavBlance.setTag(Float.parseFloat("0"));
        // Preselects the ali option. This also gives both selection icons a Boolean tag before
        // onViewClicked casts it.
        clickPayWay(1);

        Intent intent = getIntent();
        if(null != intent){
            coinValue = intent.getStringExtra("coinValue");
            blanceValue.setText("(" + coinValue + "天堂币" + ")");
        }

        // adapter is still null at this point. The grid gets its real adapter in
        // onSuccessHeavenCurr once data arrives.
        noGridview.setAdapter(adapter);
        noGridview.setOnItemClickListener(this);
        presenter = new HeaveCurrPresenter(this);
        presenter.requestHeavenCurr(this);
    }

    @OnClick({R.id.top_back_image, R.id.top_func_image, R.id.alipay_icon_rel, R.id.wxpay_icon_rel, R.id.heav_blance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                onFinish();
                break;
            case R.id.alipay_icon_rel:
                clickPayWay(1);
                break;
            case R.id.wxpay_icon_rel:
                clickPayWay(2);
                break;
            case R.id.heav_blance:
                // The amount comes from the tag rather than the button text, so it is the float
                // that payMoney parsed.
                float money = (float) heavBlance.getTag();
                // Zero or negative amounts stop with a toast. An empty amount field has already
                // set the tag to 0, so it ends here too.
                if(money <= 0){
                    Toast.makeText(HeavenCurrencyActivity.this, "充值不能低于0元", Toast.LENGTH_SHORT).show();
                   return;
                }
                // A pay request is sent only when the ali icon's tag is true.
                if((boolean) aliSelectedIcon.getTag()){
                    presenter.payRequest(money,this);
                }
                break;
        }
    }

    /**
     * Flag 1 selects ali and flag 2 selects weixin; any other value changes nothing. Tags and
     * images are set together so that the icon shown and the Boolean read by onViewClicked agree.
     */
    private void clickPayWay(int flag){
        if(1 == flag){
            aliSelectedIcon.setTag(true);
            weixinSelectedIcon.setTag(false);
            aliSelectedIcon.setImageResource(Resourceutils.getDrawableID(this,"selected_icon"));
            weixinSelectedIcon.setImageResource(Resourceutils.getDrawableID(this,"default_icon"));
        }else if(2 == flag){
            aliSelectedIcon.setTag(false);
            weixinSelectedIcon.setTag(true);
            aliSelectedIcon.setImageResource(Resourceutils.getDrawableID(this,"default_icon"));
            weixinSelectedIcon.setImageResource(Resourceutils.getDrawableID(this,"selected_icon"));
        }
    }

    @Override
    public void showLoding(String msg) {
        showLoading(msg);
    }

    @Override
    public void dissLoding() {
        hideLoading();
    }

    @Override
    public void onError(String msg) {
        Toast.makeText(HeavenCurrencyActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessHeavenCurr(List<ResHeavenCurrVO.DataBean> data) {
        // A null list is ignored and leaves the grid as it was.
        if(null != data){
            try {
                beanList.addAll(data);
                // The first load builds the adapter over beanList and attaches it to the grid.
                // Later loads only notify, since the new data is already in beanList.
                if(null == adapter){
                    adapter = new CommonAdapter<ResHeavenCurrVO.DataBean>(this,beanList,R.layout.item_heaven_curr_tag) {
                        @Override
                        public void convert(ViewHolder holder, ResHeavenCurrVO.DataBean bean, int position) {
                            LinearLayout linearView = (LinearLayout) holder.getView(R.id.bg_content);
                            ImageView imageView = (ImageView) holder.getView(R.id.cion_icon);
                            TextView virtualText = (TextView) holder.getView(R.id.virtual_value);
                            TextView meonyText = (TextView) holder.getView(R.id.meony_value);
                            virtualText.setText(bean.getTtb() + "天堂币");
                            meonyText.setText("充值" + bean.getRmb() + "元");

                            // Each bean's select flag, set by resetTag, decides whether its cell
                            // is drawn highlighted with the check icon or plain.
                            if(bean.isSelect()){
                                linearView.setBackgroundResource(R.drawable.drawable_item_heaven_curr_select);
                                virtualText.setTextColor(Color.parseColor("#4293cc"));
                                meonyText.setTextColor(Color.parseColor("#4293cc"));
                                imageView.setVisibility(View.VISIBLE);
                            }else{
                                linearView.setBackgroundResource(R.drawable.drawable_item_heaven_curr_normal);
                                virtualText.setTextColor(Color.parseColor("#313131"));
                                meonyText.setTextColor(Color.parseColor("#313131"));
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    };
                    noGridview.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resultAlipay(String result) {
        // The payment result string is passed to the presenter unchanged.
        if(null != presenter){
            presenter.payAliPull(this,result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops balance events from reaching views that have been torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(null != presenter){
            presenter.detach();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a grid cell selects the package at that position.
        resetTag(position);
    }

    /**
     * Clears every bean's select flag and sets it only on the one at pos; pos -1 matches no index,
     * so it just clears them all. For the chosen bean it empties the typed amount and sends the
     * bean's rmb to payMoney. For example, pos 2 with rmb 30 gives the text 充值(30元) and a tag of
     * 30.0. The grid is then redrawn.
     */
    private void resetTag(int pos){
        if(null != adapter){
            List<ResHeavenCurrVO.DataBean> beans = adapter.getData();
            if(null != beans){
                for (int i = 0; i < beans.size(); i++) {
                    ResHeavenCurrVO.DataBean bean = beans.get(i);
                    if(null != bean){
                        bean.setSelect(false);
                        if(i == pos){
                            amountEdit.setText("");
                            bean.setSelect(true);
                            payMoney("" + bean.getRmb());
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTextChanged(String text) {
        // Typed input deselects every package first, and then the text itself becomes the pay
        // amount.
        resetTag(-1);
        payMoney(text);
    }

    /**
     * Keeps the button text and its Float tag in step. Empty text gives 充值(0元) and 0.0, while "50"
     * gives 充值(50元) and 50.0. Non-empty text must parse as a float, or Float.parseFloat throws.
     */
    private void payMoney(String money){
        if(TextUtils.isEmpty(money)){
            heavBlance.setText("充值(0元)");
            heavBlance.setTag(Float.parseFloat("0"));
        }else{
            heavBlance.setText("充值(" + money + "元)");
            heavBlance.setTag(Float.parseFloat(money));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread, so it can update the balance text directly. A null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(HeavenEventVO vo){
        if(null != vo){
            blanceValue.setText("(" + vo.getAccount() + "天堂币" + ")");
        }
    }
}
