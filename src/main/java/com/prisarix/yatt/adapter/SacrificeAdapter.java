/*
 * Supplies an AdapterView such as a ListView with rows for entries of three kinds, each with its
 * own layout chosen by the entry's getType(): 1 gives the person layout, 2 the animal layout, 3
 * the org layout, and any other value also gets the person layout. getItemViewType maps the entry
 * type to a view-type slot, so a recycled row comes back with the matching holder in its tag.
 * getView then inflates or reuses the row, fills it from the entry, and wires click and long-click
 * on the row's content container to the optional ItemClickScrificeListener. The list given to the
 * constructor is kept by reference and grows through addAll.
 */
package com.prisarix.yatt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisarix.yatt.R;
import com.prisarix.yatt.entity.ResSacrificeVO;
import com.prisarix.yatt.utils.RegularUtils;

import java.util.List;

/**
 * 祭祀公用的适配器
 */
public class SacrificeAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: changes made by the caller, by addAll or through getData all
     * alter the rows, and the view redraws only after notifyDataSetChanged. It may be null, in
     * which case the adapter reports no rows.
     */
    private List<ResSacrificeVO.DataBean> data = null;
    private Context context;
    /**
     * Optional, and read when the click happens rather than when the row is bound, so setting it
     * after rows are shown still takes effect.
     */
    private ItemClickScrificeListener listener;
    /**
     * View-type slots must run from 0 to TYPE_COUNT - 1 because the list view uses them to index
     * its pools of recycled views. They are not the entry's getType() values, which run from 1 to
     * 3.
     */
    private final int TYPE_PERSONAL = 0;//个人祭祀
    private final int TYPE_ANIMAL = 1;//宠物祭祀
    private final int TYPE_ORG = 2;//机构祭祀
    private final int TYPE_COUNT = 3;
    public SacrificeAdapter(Context context, List<ResSacrificeVO.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void  setListener( ItemClickScrificeListener listener){
        this.listener= listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view requests no rows from it.
        return data == null ? 0 : data.size();
    }

    @Override
    public ResSacrificeVO.DataBean getItem(int i) {
        // There is no bounds check, so a position outside 0..size-1 throws from List.get.
        return data == null ? null : data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids shift when entries are inserted or removed.
        return data == null ? -1 : i;
    }

    /**
     * Returns the live list, not a copy, so edits made through it change the adapter's rows.
     */
    public List<ResSacrificeVO.DataBean> getData() {
        return data;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts from BaseAdapter's default of 0, which is TYPE_PERSONAL, so an entry type other
        // than 1, 2 or 3 lands in the person slot. For example, getType() 2 gives TYPE_ANIMAL (1),
        // while getType() 7 stays at 0.
        int ITEM_VIEW_TYPE = super.getItemViewType(position);
        if (getItem(position).getType() == 1) {
            ITEM_VIEW_TYPE = TYPE_PERSONAL;

        } else if (getItem(position).getType() == 2) {
            ITEM_VIEW_TYPE = TYPE_ANIMAL;

        } else if (getItem(position).getType() == 3) {
            ITEM_VIEW_TYPE = TYPE_ORG;

        }
        return ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PersonHolder personHolder = null;
        AnimalHolder animalHolder = null;
        OrgHolder orgHolder = null;
        // A null entry returns the incoming view unchanged, and that view may itself be null.
        final ResSacrificeVO.DataBean dataBean = getItem(i);
        if (dataBean == null)
            return view;

        int type = dataBean.getType();
        // This branch must agree with getItemViewType: the holder class in a recycled view's tag
        // is only right if both read the same type. Any type but 2 and 3 takes the person layout.
        if (getItemViewType(i) == TYPE_PERSONAL) {
            // A null view means nothing was recycled. The row is inflated with attachToRoot false
            // because the list view attaches rows itself, and the looked-up children are cached in
            // the tag so later reuse skips findViewById.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_sacrifice_person, viewGroup, false);
                personHolder = new PersonHolder(view);
                view.setTag(personHolder);
            } else {
                personHolder = (PersonHolder) view.getTag();
            }
            //设置数据
            personHolder.sacrifcePersonCreatTimerValue.setText(RegularUtils.checkValue(dataBean.getCreate_time() + ""));
            // Appending an empty string turns a null value into the text "null" before
            // RegularUtils.checkValue sees it. The person row loads getUserpic(), while the other
            // two rows load getBgpic(). Glide shows the default head icon while loading, on
            // failure, and when the model is null.
            Glide.with(context).load(RegularUtils.checkValue(dataBean.getUserpic() + ""))
                    .apply(new RequestOptions()
                            .fallback(R.drawable.head_default_icon).error(R.drawable.head_default_icon).placeholder(R.drawable.head_default_icon))
                    .into(personHolder.sacrifcePersonImage);
            personHolder.sacrificePersonLeaveNameValue.setText(RegularUtils.checkValue(dataBean.getDiename() + ""));
            personHolder.sacrificePersonBrithdayValue.setText(RegularUtils.checkValue(dataBean.getBirthday() + ""));
            personHolder.sacrificePersonLeaveBrithdayValue.setText(RegularUtils.checkValue(dataBean.getDieday() + ""));
            personHolder.sacrifcePersonValue.setText(RegularUtils.checkValue(dataBean.getUsername() + ""));
            //点击和长按事件
            personHolder.sacrificePersonContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        listener.onSacrificePersonListener(dataBean,i);
                    }
                }
            });
            // Both handlers are set again on every bind, so a recycled row reports the entry and
            // position it now shows. Returning true marks the long press as handled, so no
            // ordinary click follows it.
            personHolder.sacrificePersonContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener!=null){
                        listener.onSacrificePersonLongListener(dataBean,i);
                    }
                    return true;
                }
            });

        } else if (type == 2) {

            // Reached only for type 2. A view arriving here came from the TYPE_ANIMAL pool, so its
            // tag holds an AnimalHolder.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_sacrifice_animal, viewGroup, false);
                animalHolder = new AnimalHolder(view);
                view.setTag(animalHolder);
            } else {
                animalHolder = (AnimalHolder) view.getTag();
            }
            //设置数据
            animalHolder.sacrifceAnimalCreatTimerValue.setText(RegularUtils.checkValue(dataBean.getCreate_time() + ""));
            // Here the model goes to Glide without checkValue or the empty-string append, so a
            // null getBgpic() reaches Glide as null and the fallback icon is shown.
            Glide.with(context).load(dataBean.getBgpic())
                    .apply(new RequestOptions()
                            .fallback(R.drawable.head_default_icon).error(R.drawable.head_default_icon).placeholder(R.drawable.head_default_icon))
                    .into(animalHolder.sacrifceAnimalImage);
            animalHolder.sacrifceAnimalValue.setText(RegularUtils.checkValue(dataBean.getUsername() + ""));
            animalHolder.sacrificeAnimalBrithdayValue.setText(RegularUtils.checkValue(dataBean.getBirthday() + ""));
            animalHolder.sacrificeAnimalLeaveBrithdayValue.setText(RegularUtils.checkValue(dataBean.getDieday()));
            animalHolder.sacrificeAnimalLeaveNameValue.setText(RegularUtils.checkValue(dataBean.getDiename() + ""));

            //点击和长按事件
            animalHolder.sacrificeAnnimalContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        listener.onSacrificeAnimalListener(dataBean,i);
                    }
                }
            });
            animalHolder.sacrificeAnnimalContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener!=null){
                        listener.onSacrificeAnimalLongListener(dataBean,i);
                    }
                    return true;
                }
            });


        } else if (type == 3) {
            // Type 3 uses the org layout, which shows getDetail() in place of the birth and death
            // dates that the other two layouts show.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_sacrifice_org, viewGroup, false);
                orgHolder = new OrgHolder(view);
                view.setTag(orgHolder);
            } else {
                orgHolder = (OrgHolder) view.getTag();
            }
            //设置数据
            orgHolder.sacrifceOrgCreatTimerValue.setText(RegularUtils.checkValue(dataBean.getCreate_time() + ""));
            Glide.with(context).load(RegularUtils.checkValue(dataBean.getBgpic() + ""))
                    .apply(new RequestOptions()
                            .fallback(R.drawable.head_default_icon).error(R.drawable.head_default_icon).placeholder(R.drawable.head_default_icon))
                    .into(orgHolder.sacrifceOrgImage);
            orgHolder.sacrifceOrgValue.setText(RegularUtils.checkValue(dataBean.getUsername() + ""));
            orgHolder.sacrificeOrgLeaveNameValue.setText(RegularUtils.checkValue(dataBean.getDiename() + ""));
            orgHolder.sacrificeOrgIntroduceValue.setText(RegularUtils.checkValue(dataBean.getDetail() + ""));
            //点击和长按事件
            orgHolder.sacrificeOrgContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        listener.onSacrificeOrgListener(dataBean,i);
                    }
                }
            });
            orgHolder.sacrificeOrgContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener!=null){
                        listener.onSacrificeOrgLongListener(dataBean,i);
                    }
                    return true;
                }
            });


        }


        // Returns either the view that was passed in or the one just inflated. A freshly inflated
        // row has had its holder set as tag, so a later reuse finds it.
        return view;
    }

    /**
     * 添加数据
     */
    public void addAll(List<ResSacrificeVO.DataBean> list) {
        // With a null backing list the new entries are dropped. Otherwise they are appended in
        // place, and the caller must call notifyDataSetChanged for the list view to show them.
        if (data != null) {
            data.addAll(list);
        }
    }


    /**
     * 个人祭祀条目
     */
    class PersonHolder {
        TextView sacrifcePersonCreatTimerValue;
        ImageView sacrifcePersonImage;
        TextView sacrifcePersonValue;
        TextView sacrificePersonLeaveNameValue;
        TextView sacrificePersonBrithdayValue;
        TextView sacrificePersonLeaveBrithdayValue;
        LinearLayout sacrificePersonContent;

        /**
         * Runs only when a row is inflated, never on reuse, so each child is looked up once for
         * the life of the row.
         */
        public PersonHolder(View view) {
            sacrifcePersonCreatTimerValue = view.findViewById(R.id.sacrifce_person_creat_timer_value);
            sacrifcePersonImage = view.findViewById(R.id.sacrifce_person_image);
            sacrifcePersonValue = view.findViewById(R.id.sacrifce_person_value);
            sacrificePersonLeaveNameValue = view.findViewById(R.id.sacrifice_person_leave_name_value);
            sacrificePersonBrithdayValue = view.findViewById(R.id.sacrifice_person_brithday_value);
            sacrificePersonLeaveBrithdayValue = view.findViewById(R.id.sacrifice_person_leave_brithday_value);
            sacrificePersonContent = view.findViewById(R.id.sacrifice_person_content);
        }
    }

    /**
     * 宠物祭祀条目
     */
    class AnimalHolder {
        TextView sacrifceAnimalCreatTimerValue;
        ImageView sacrifceAnimalImage;
        TextView sacrificeAnimalLeaveNameValue;
        TextView sacrifceAnimalValue;
        TextView sacrificeAnimalBrithdayValue;
        TextView sacrificeAnimalLeaveBrithdayValue;
        LinearLayout sacrificeAnnimalContent;

        /**
         * Runs once per inflated animal row. The fields are then reused on every rebind through
         * the row's tag.
         */
        public AnimalHolder(View view) {
            sacrifceAnimalCreatTimerValue = view.findViewById(R.id.sacrifce_animal_creat_timer_value);
            sacrifceAnimalImage = view.findViewById(R.id.sacrifce_animal_image);
            sacrificeAnimalLeaveNameValue = view.findViewById(R.id.sacrifice_animal_leave_name_value);
            sacrifceAnimalValue = view.findViewById(R.id.sacrifce_animal_value);
            sacrificeAnimalBrithdayValue = view.findViewById(R.id.sacrifice_animal_brithday_value);
            sacrificeAnimalLeaveBrithdayValue = view.findViewById(R.id.sacrifice_animal_leave_brithday_value);
            sacrificeAnnimalContent = view.findViewById(R.id.sacrifice_annimal_content);
        }
    }
    /**
     * 机构祭祀条目
     */
    class OrgHolder {
        TextView sacrifceOrgCreatTimerValue;
        ImageView sacrifceOrgImage;
        TextView sacrificeOrgLeaveNameValue;
        TextView sacrifceOrgValue;
        TextView sacrificeOrgIntroduceValue;
        LinearLayout sacrificeOrgContent;

        /**
         * Runs once per inflated org row. There is no date view here, but there is an introduction
         * text view that getView fills from getDetail().
         */
        public OrgHolder(View view) {
            sacrifceOrgCreatTimerValue = view.findViewById(R.id.sacrifce_org_creat_timer_value);
            sacrifceOrgImage = view.findViewById(R.id.sacrifce_org_image);
            sacrificeOrgLeaveNameValue = view.findViewById(R.id.sacrifice_org_leave_name_value);
            sacrifceOrgValue = view.findViewById(R.id.sacrifce_org_value);
            sacrificeOrgIntroduceValue = view.findViewById(R.id.sacrifice_org_introduce_value);
            sacrificeOrgContent = view.findViewById(R.id.sacrifice_org_content);
        }
    }
    /**
     * Declares six callbacks, one click and one long-click for each row kind. getView picks the
     * pair that matches the row's branch and passes the bound entry together with its adapter
     * position. An implementer must supply all six even if only one kind matters.
     */
    public interface ItemClickScrificeListener {
         void onSacrificePersonListener( ResSacrificeVO.DataBean data, int position);
         void onSacrificePersonLongListener( ResSacrificeVO.DataBean data, int position);

         void onSacrificeAnimalListener( ResSacrificeVO.DataBean data, int position);
         void onSacrificeAnimalLongListener( ResSacrificeVO.DataBean data, int position);

         void onSacrificeOrgListener( ResSacrificeVO.DataBean data, int position);
         void onSacrificeOrgLongListener( ResSacrificeVO.DataBean data, int position);

    }

}
