/*
 * Backs a ListView of memorial records using three row layouts, picked by each record's type value
 * 1, 2 or 3. Each recycled row keeps a holder object in its view tag. getView fills the holder
 * from the record, passing text through RegularUtils.checkValue and loading images through Glide
 * with a default head icon. It then wires content and swipe-menu clicks to
 * listener.onSacrificeListener. The delete area closes the swipe menu and opens a confirmation
 * dialog, and only that dialog's positive button calls listener.onDeleSacrificePersonListener, so
 * removing the record is left to the listener. One shared dialog field holds at most one
 * confirmation, and any open dialog is dismissed before a new one is built.
 */
package com.prisarix.yatt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisarix.yatt.R;
import com.prisarix.yatt.dialog.AlertIOSDialog;
import com.prisarix.yatt.entity.ResSacrificeVO;
import com.prisarix.yatt.utils.RegularUtils;
import com.prisarix.yatt.view.SwipeMenu;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FavoriteSacrificeAdapter extends BaseAdapter {
    /**
     * View type values must run from 0 to getViewTypeCount() - 1, as the BaseAdapter recycling
     * contract requires, so these three constants and TYPE_COUNT must stay in step.
     */
    private final int TYPE_PERSONAL = 0;
    private final int TYPE_ANIMAL = 1;
    private final int TYPE_ORG = 2;
    private final int TYPE_COUNT = 3;
    /**
     * The list is kept by reference, not copied, so getData() and addAll() read and change the
     * same list the caller passed in.
     */
    private List<ResSacrificeVO.DataBean> data = null;
    private Context context = null;
    private ItemClickScrificeListener listener = null;
    private String TAG=this.getClass().getSimpleName();
    public FavoriteSacrificeAdapter(Context context, List<ResSacrificeVO.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setListener(ItemClickScrificeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public ResSacrificeVO.DataBean getItem(int i) {
        // With a null list this returns null, which getView checks for; otherwise the index must
        // be in range or List.get throws.
        return data == null ? null : data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, or -1 when there is no list, so ids are not stable
        // across inserts or deletions.
        return data == null ? -1 : i;
    }

    /**
     * Returns the live list, so changes made by the caller affect the adapter directly.
     */
    public List<ResSacrificeVO.DataBean> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps record type to view type: 1 gives 0, 2 gives 1, 3 gives 2; for example a type 3
        // record gets TYPE_ORG (2). This must match the branches in getView, because the ListView
        // only hands back a recycled view of the same view type, which is what lets the holder
        // casts there succeed.
        if (getItem(position).getType() == 1) {
            return TYPE_PERSONAL;
        } else if (getItem(position).getType() == 2) {
            return TYPE_ANIMAL;
        } else if (getItem(position).getType() == 3) {
            return TYPE_ORG;
        }
        // Any other type value takes the base class result.
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return.
        return TYPE_COUNT;
    }

    /**
     * Shared by all rows, so a new delete confirmation replaces whatever dialog was open before.
     */
    private AlertIOSDialog dialog=null;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ResSacrificeVO.DataBean dataBean = getItem(position);
        // When there is no record for this position, the recycled view is returned exactly as
        // passed in, possibly null.
        if (dataBean == null) {
            return view;
        }
        // The three branches follow the same order as getItemViewType: inflate or reuse, bind
        // fields, then set listeners.
        int type = dataBean.getType();
        if (type == 1) {
            PersonHolder holder = null;
            if (view == null) {
                // Inflated with attachToRoot false, so the ListView adds the row itself; the
                // holder is stored in the tag so the findViewById lookups run once per row view,
                // not on every bind.
                view = LayoutInflater.from(context).inflate(R.layout.item_menu_sacrifice_person, viewGroup, false);
                holder = new PersonHolder(view);
                view.setTag(holder);
            } else {
                // This cast depends on getItemViewType having routed only person-layout views to
                // type 1 records.
                holder = (PersonHolder) view.getTag();


            }
            // Concatenating with "" turns a null field into the text "null" before checkValue
            // receives it; the same pattern repeats for the other text fields.
            holder.sacrifcePersonCreatTimerValue.setText(RegularUtils.checkValue("" + dataBean.getCreate_time()));
            // Glide shows the placeholder while loading, the error image if loading fails, and the
            // fallback image when the model passed to it is null.
            Glide.with(context).load(RegularUtils.checkValue("" + dataBean.getUserpic())).apply(new RequestOptions()
                    .fallback(R.drawable.head_default_icon)
                    .error(R.drawable.head_default_icon)
                    .placeholder(R.drawable.head_default_icon)
            ).into((holder.sacrifcePersonImage));
            // Diename goes into sacrificePersonLeaveNameValue, which PersonHolder binds to the
            // sacrifice_person_leave_name_value view.
            holder.sacrificePersonLeaveNameValue.setText(RegularUtils.checkValue("" + dataBean.getDiename()));
            holder.sacrificePersonBrithdayValue.setText(RegularUtils.checkValue("" + dataBean.getBirthday()));
            holder.sacrificePersonLeaveBrithdayValue.setText(RegularUtils.checkValue("" + dataBean.getDieday()));
            holder.sacrifcePersonValue.setText(RegularUtils.checkValue("" + dataBean.getUsername()));
            // Listeners are replaced on every bind, so a recycled row reports its current record
            // and position rather than the ones it was first built for.
            holder.sacrificePersonContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSacrificeListener(dataBean, position);
                        Log.e(TAG, "sacrificePersonContent");
                    }
                }
            });
            // A click delivered through the swipe menu is reported exactly like a click on the row
            // content.
            holder.swipeMenu.setOnClicckListener(new SwipeMenu.onClicckListener() {
                @Override
                public void onClickListener() {
                    if (listener != null) {
                        listener.onSacrificeListener(dataBean, position);
                        Log.e(TAG, "sacrificePersonContent");

                    }
                }
            });
            // The delete action closes the menu through a static SwipeMenu call, then clears any
            // old dialog before showing the confirmation.
            holder.deleteRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SwipeMenu.closeMenu();
                    cancleDlalog();
                    initShowDeleDialog(dataBean, position);
                    Log.e(TAG, "position:" + position);
                }
            });
        } else if (type == 2) {
            AnimalHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_menu_sacrifice_animal, viewGroup, false);
                holder = new AnimalHolder(view);
                view.setTag(holder);
            } else {
                holder = (AnimalHolder) view.getTag();
            }

            holder.sacrifceAnimalCreatTimerValue.setText(RegularUtils.checkValue("" + dataBean.getCreate_time()));
            // Unlike the other branches, the background picture goes to Glide without checkValue,
            // so a null value makes Glide show the fallback icon.
            Glide.with(context).load(dataBean.getBgpic()).apply(new RequestOptions()
                    .fallback(R.drawable.head_default_icon)
                    .error(R.drawable.head_default_icon)
                    .placeholder(R.drawable.head_default_icon)
            ).into((holder.sacrifceAnimalImage));
            holder.sacrifceAnimalValue.setText(RegularUtils.checkValue("" + dataBean.getUsername()));
            holder.sacrificeAnimalBrithdayValue.setText(RegularUtils.checkValue("" + dataBean.getBirthday()));
            // The death day goes to checkValue without "" concatenation, so checkValue sees the
            // raw value, including null.
            holder.sacrificeAnimalLeaveBrithdayValue.setText(RegularUtils.checkValue(dataBean.getDieday()));
            holder.sacrificeAnimalLeaveNameValue.setText(RegularUtils.checkValue("" + dataBean.getDiename()));
            holder.sacrificeAnnimalContent.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           if (listener != null) {
                               listener.onSacrificeListener(dataBean, position);
                               Log.e(TAG, "sacrificeAnnimalContent");
                           }
                       }
                   }
            );
            holder.swipeMenu.setOnClicckListener(new SwipeMenu.onClicckListener() {
                @Override
                public void onClickListener() {
                    if (listener != null) {
                        listener.onSacrificeListener(dataBean, position);
                        Log.e(TAG, "sacrificeAnnimalContent");
                    }
                }
            });
            holder.deleteRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwipeMenu.closeMenu();
                    // No explicit cancleDlalog here, but initShowDeleDialog calls it first, so any
                    // old dialog is still dismissed.
                    initShowDeleDialog(dataBean, position);
                    Log.e(TAG, "position:" + position);

                }
            });
        } else if (type == 3) {
            OrgHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_menu_sacrifice_org, viewGroup, false);
                holder = new OrgHolder(view);
                view.setTag(holder);
            } else {
                holder = (OrgHolder) view.getTag();
            }
            // The organization layout shows the detail text in place of the birth and death dates
            // used by the other two layouts.
            holder.sacrifceOrgCreatTimerValue.setText(RegularUtils.checkValue("" + dataBean.getCreate_time()));
            Glide.with(context).load(RegularUtils.checkValue("" + dataBean.getBgpic())).apply(new RequestOptions()
                    .fallback(R.drawable.head_default_icon)
                    .error(R.drawable.head_default_icon)
                    .placeholder(R.drawable.head_default_icon)
            ).into(holder.sacrifceOrgImage);
            holder.sacrifceOrgValue.setText(RegularUtils.checkValue("" + dataBean.getUsername()));
            holder.sacrificeOrgLeaveNameValue.setText(RegularUtils.checkValue("" + dataBean.getDiename()));
            holder.sacrificeOrgIntroduceValue.setText(RegularUtils.checkValue("" + dataBean.getDetail()));
            holder.sacrificeOrgContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSacrificeListener(dataBean, position);
                        Log.e(TAG, "sacrificeOrgContent");
                    }
                }
            });
            holder.swipeMenu.setOnClicckListener(new SwipeMenu.onClicckListener() {
                @Override
                public void onClickListener() {
                    if (listener != null) {
                        listener.onSacrificeListener(dataBean, position);
                        Log.e(TAG, "sacrificeOrgContent");
                    }
                }
            });
            holder.deleteRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwipeMenu.closeMenu();
                    Log.e(TAG, "position:" + position);
                    initShowDeleDialog(dataBean, position);
                }
            });
        }

        return view;
    }

    /**
     * Appends only when a list exists; with a null list the call does nothing. No change
     * notification is sent, so the caller must call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void addAll(List<ResSacrificeVO.DataBean> list) {
        if (data != null) {
            data.addAll(list);
        }
    }

    /**
     * Dismisses the dialog only if it is showing, but always clears the field, so the next
     * confirmation starts from a fresh dialog.
     */
    private void cancleDlalog() {
        if (dialog != null && dialog.isShow()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Builds the confirmation whose message embeds the record's diename. Any exception while
     * building or showing it is caught and printed, so a delete tap cannot crash the list.
     */
    private void initShowDeleDialog(final ResSacrificeVO.DataBean dataBean, final int position) {
        cancleDlalog();
        try {
            dialog = new AlertIOSDialog(context).builder()
                    .setTitle("提示")
                    .setMsg( "是否删除"+dataBean.getDiename()+"纪念馆?")
                    .setPoBtn("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                // Passes the record and position captured when the row was bound,
                                // so a position can be out of date if the list has changed since
                                // then.
                                listener.onDeleSacrificePersonListener(dataBean, position);
                            }

                        }
                    })
                    .setNeBtn("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the views of the person layout, found once when the row is inflated.
     */
    class PersonHolder {
        TextView sacrifcePersonCreatTimerValue;
        CircleImageView sacrifcePersonImage;
        TextView sacrifcePersonValue;
        TextView sacrificePersonLeaveNameValue;
        TextView sacrificePersonBrithdayValue;
        TextView sacrificePersonLeaveBrithdayValue;
        LinearLayout sacrificePersonContent;
        SwipeMenu swipeMenu;
        TextView delte;
        LinearLayout deleteRel;

        public PersonHolder(View itemView) {
            sacrifcePersonCreatTimerValue = (TextView) itemView.findViewById(R.id.sacrifce_person_creat_timer_value);
            sacrifcePersonImage = (CircleImageView) itemView.findViewById(R.id.sacrifce_person_image);
            sacrifcePersonValue = (TextView) itemView.findViewById(R.id.sacrifce_person_value);
            sacrificePersonLeaveNameValue = (TextView) itemView.findViewById(R.id.sacrifice_person_leave_name_value);
            sacrificePersonBrithdayValue = (TextView) itemView.findViewById(R.id.sacrifice_person_brithday_value);
            sacrificePersonLeaveBrithdayValue = (TextView) itemView.findViewById(R.id.sacrifice_person_leave_brithday_value);
            sacrificePersonContent = (LinearLayout) itemView.findViewById(R.id.sacrifice_person_content);
            // The swipe menu and delete views use the same ids in all three layouts, so each
            // holder looks them up the same way.
            swipeMenu = (SwipeMenu) itemView.findViewById(R.id.swipemenu);
            delte = itemView.findViewById(R.id.tv_del);
            deleteRel = itemView.findViewById(R.id.tv_del_rel);
        }

    }

    class AnimalHolder {
        TextView sacrifceAnimalCreatTimerValue;
        CircleImageView sacrifceAnimalImage;
        TextView sacrificeAnimalLeaveNameValue;
        TextView sacrifceAnimalValue;
        TextView sacrificeAnimalBrithdayValue;
        TextView sacrificeAnimalLeaveBrithdayValue;
        LinearLayout sacrificeAnnimalContent;
        SwipeMenu swipeMenu;
        TextView delte;
        LinearLayout deleteRel;

        public AnimalHolder(View itemView) {
            sacrifceAnimalCreatTimerValue = (TextView) itemView.findViewById(R.id.sacrifce_animal_creat_timer_value);
            sacrifceAnimalImage = (CircleImageView) itemView.findViewById(R.id.sacrifce_animal_image);
            sacrificeAnimalLeaveNameValue = (TextView) itemView.findViewById(R.id.sacrifice_animal_leave_name_value);
            sacrifceAnimalValue = (TextView) itemView.findViewById(R.id.sacrifce_animal_value);
            sacrificeAnimalBrithdayValue = (TextView) itemView.findViewById(R.id.sacrifice_animal_brithday_value);
            sacrificeAnimalLeaveBrithdayValue = (TextView) itemView.findViewById(R.id.sacrifice_animal_leave_brithday_value);
            sacrificeAnnimalContent = (LinearLayout) itemView.findViewById(R.id.sacrifice_annimal_content);
            swipeMenu = (SwipeMenu) itemView.findViewById(R.id.swipemenu);
            delte = itemView.findViewById(R.id.tv_del);
            deleteRel = itemView.findViewById(R.id.tv_del_rel);
        }

    }

    class OrgHolder {
        TextView sacrifceOrgCreatTimerValue;
        CircleImageView sacrifceOrgImage;
        TextView sacrificeOrgLeaveNameValue;
        TextView sacrifceOrgValue;
        TextView sacrificeOrgIntroduceValue;
        LinearLayout sacrificeOrgContent;
        SwipeMenu swipeMenu;
        TextView delte;
        LinearLayout deleteRel;

        public OrgHolder(View itemView) {
            sacrifceOrgCreatTimerValue = (TextView) itemView.findViewById(R.id.sacrifce_org_creat_timer_value);
            sacrifceOrgImage = (CircleImageView) itemView.findViewById(R.id.sacrifce_org_image);
            sacrificeOrgLeaveNameValue = (TextView) itemView.findViewById(R.id.sacrifice_org_leave_name_value);
            sacrifceOrgValue = (TextView) itemView.findViewById(R.id.sacrifce_org_value);
            sacrificeOrgIntroduceValue = (TextView) itemView.findViewById(R.id.sacrifice_org_introduce_value);
            sacrificeOrgContent = (LinearLayout) itemView.findViewById(R.id.sacrifice_org_content);
            swipeMenu = (SwipeMenu) itemView.findViewById(R.id.swipemenu);
            delte = itemView.findViewById(R.id.tv_del);
            deleteRel = itemView.findViewById(R.id.tv_del_rel);
        }

    }

    /**
     * Lets the host react to a row being opened or to a delete being confirmed; the adapter itself
     * never removes records.
     */
    public interface ItemClickScrificeListener {
        void onDeleSacrificePersonListener(ResSacrificeVO.DataBean dataBean, int position);

        void onSacrificeListener(ResSacrificeVO.DataBean dataBean, int position);
    }
}
