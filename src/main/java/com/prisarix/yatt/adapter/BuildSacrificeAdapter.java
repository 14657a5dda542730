/*
 * Binds a list of ResBuildLibaraVO.DataBean records to three row layouts for an AdapterView such
 * as a ListView, choosing each layout from the record's type field. getItemViewType maps the type
 * to a view-type index. getView inflates or reuses a row, fills it through a holder kept in the
 * row's tag, and sets click and long-click handlers. Records with status 2 show a review label and
 * answer presses with a toast; other records go to the registered ItemClickBuildLibarayListener
 * with their position. The constructor's list is held by reference, and addAll and
 * removeToPosition change it in place.
 */
package com.prisarix.yatt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prisarix.yatt.R;
import com.prisarix.yatt.entity.ResBuildLibaraVO;
import com.prisarix.yatt.utils.RegularUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BuildSacrificeAdapter extends BaseAdapter {


    /**
     * View-type indices returned by getItemViewType. The AdapterView requires them to run from 0
     * to one less than getViewTypeCount, so TYPE_COUNT must grow if a layout is added.
     */
    private final int TYPE_PERSONAL = 0;
    private final int TYPE_ANIMAL = 1;
    private final int TYPE_ORG = 2;
    private final int TYPE_COUNT = 3;

    /**
     * Held by reference, not copied: addAll and removeToPosition change the caller's list, and
     * getData returns the same instance.
     */
    private List<ResBuildLibaraVO.DataBean> data = null;
    private Context context;
    /**
     * May stay null; every click handler checks it before calling it.
     */
    private ItemClickBuildLibarayListener listener;

    public void setListener(ItemClickBuildLibarayListener listener) {
        this.listener = listener;
    }

    public BuildSacrificeAdapter(Context context, List<ResBuildLibaraVO.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getViewTypeCount() {
        // Three recycling pools, one per layout, so the ListView passes getView only a convertView
        // that was inflated for the same view type.
        return TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ResBuildLibaraVO.DataBean getItem(int position) {
        // List.get throws when position is outside the list, so this relies on the AdapterView
        // asking only for positions below getCount.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it shifts when an earlier row is removed; hasStableIds
        // keeps BaseAdapter's default of false.
        return data == null ? -1 : position;
    }

    public List<ResBuildLibaraVO.DataBean> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type 2 gives TYPE_ANIMAL (1), while type 0 or 7 falls through to BaseAdapter's
        // default of 0, which equals TYPE_PERSONAL.
        if (getItem(position).getType() == 1) {
            return TYPE_PERSONAL;
        } else if (getItem(position).getType() == 2) {
            return TYPE_ANIMAL;
        } else if (getItem(position).getType() == 3) {
            return TYPE_ORG;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ResBuildLibaraVO.DataBean data = getItem(position);
        if (data == null) {
            return convertView;
        }
        // item type from the server: 1 person, 2 animal, 3 organization; any other type takes the
        // person layout, as getItemViewType does
        final int type = data.getType();
        // In each branch a fresh row is inflated and tagged with a new holder; a recycled row
        // gives back its holder from the tag. The cast matches because the recycled row shares
        // this position's view type.
        if (getItemViewType(position) == TYPE_PERSONAL) {
            PersonHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sacrifice_person, parent, false);
                holder = new PersonHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PersonHolder) convertView.getTag();
            }
            final PersonHolder personHolder = holder;
            // Status is read once at bind time and captured by the handlers below, so they do not
            // see a later change to the record until the row is bound again, for example after
            // notifyDataSetChanged.
            final int status = data.getStatus();
            // The label is cleared in the else branch because a recycled row may still show the
            // label of an earlier record.
            if (status == 2) {
                personHolder.sacrifcePersonStatus.setText("审核中");
            } else {
                personHolder.sacrifcePersonStatus.setText("");
            }
            // Concatenating with an empty string turns the field into a String before it reaches
            // RegularUtils.checkValue.
            personHolder.sacrifcePersonCreatTimerValue.setText(RegularUtils.checkValue(data.getCreate_time() + ""));
            // Glide shows the default head icon while loading, when loading fails, and when the
            // model is null.
            Glide.with(context).load(RegularUtils.checkValue(data.getUserpic() + "")).apply(new RequestOptions().fallback(R.drawable.head_default_icon).error(R.drawable.head_default_icon).placeholder(R.drawable.head_default_icon)).into(personHolder.sacrifcePersonImage);
            personHolder.sacrificePersonLeaveNameValue.setText(RegularUtils.checkValue(data.getDiename() + ""));
            personHolder.sacrificePersonBrithdayValue.setText(RegularUtils.checkValue(data.getBirthday() + ""));
            personHolder.sacrificePersonLeaveBrithdayValue.setText(RegularUtils.checkValue(data.getDieday() + ""));
            personHolder.sacrifcePersonValue.setText(RegularUtils.checkValue(data.getUsername() + ""));
            // Handlers are replaced on every bind, so a recycled row never keeps the record or
            // position of its earlier item.
            personHolder.sacrificePersonContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status == 2) {
                        Toast.makeText(context, "审核状态", Toast.LENGTH_SHORT).show();
                    } else {
                        if (listener != null) {
                            // position is the adapter position captured at bind time. After a
                            // removal, later rows hold their old positions until they are bound
                            // again.
                            listener.onSacrificeListener(data, position);
                        }
                    }


                }
            });
            personHolder.sacrificePersonContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (status == 2) {
                        Toast.makeText(context, "审核状态", Toast.LENGTH_SHORT).show();
                    } else if (listener != null) {
                        listener.onSacrificeLongListener(data, position);
                    }
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also run when the finger is lifted.
                    return true;
                }
            });
        } else if (type == 2) {
            AnimalHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sacrifice_animal, parent, false);
                holder = new AnimalHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AnimalHolder) convertView.getTag();
            }
            final AnimalHolder animalHolder = holder;
            final int status = data.getStatus();
            if (status == 2) {
                animalHolder.sacrifceAnimalStatus.setText("审核中");
            } else {
                animalHolder.sacrifceAnimalStatus.setText("");
            }
            animalHolder.sacrifceAnimalCreatTimerValue.setText(RegularUtils.checkValue(data.getCreate_time() + ""));
            Glide.with(context).load(data.getBgpic()).apply(new RequestOptions().fallback(R.drawable.head_default_icon).error(R.drawable.head_default_icon).placeholder(R.drawable.head_default_icon)).into(animalHolder.sacrifceAnimalImage);
            animalHolder.sacrifceAnimalValue.setText(RegularUtils.checkValue(data.getUsername() + ""));
            animalHolder.sacrificeAnimalBrithdayValue.setText(RegularUtils.checkValue(data.getBirthday() + ""));
            animalHolder.sacrificeAnimalLeaveBrithdayValue.setText(RegularUtils.checkValue(data.getDieday()));
            animalHolder.sacrificeAnimalLeaveNameValue.setText(RegularUtils.checkValue(data.getDiename() + ""));
            animalHolder.sacrificeAnnimalContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status == 2) {
                        Toast.makeText(context, "审核状态", Toast.LENGTH_SHORT).show();
                    } else {
                        if (listener != null) {
                            listener.onSacrificeListener(data, position);
                        }
                    }

                }
            });

            // Same rule as the person row: items under review show a toast, and the long press is
            // consumed.
            animalHolder.sacrificeAnnimalContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (status == 2) {
                        Toast.makeText(context, "审核状态", Toast.LENGTH_SHORT).show();
                        return true;
                    } else {
                        if (listener != null) {
                            listener.onSacrificeLongListener(data, position);
                        }
                    }
                    return true;
                }
            });

        } else if (type == 3) {
            OrgHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sacrifice_org, parent, false);
                holder = new OrgHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OrgHolder) convertView.getTag();
            }
            final OrgHolder orgHolder = holder;
            final int status = data.getStatus();

            if (status == 2) {
                orgHolder.sacrifceOrgStatus.setText("审核中");
            } else {
                orgHolder.sacrifceOrgStatus.setText("");
            }

            orgHolder.sacrifceOrgCreatTimerValue.setText(RegularUtils.checkValue(data.getCreate_time() + ""));

            Glide.with(context).load(RegularUtils.checkValue(data.getBgpic() + "")).apply(new RequestOptions().fallback(R.drawable.head_default_icon).error(R.drawable.head_default_icon).placeholder(R.drawable.head_default_icon)).into(orgHolder.sacrifceOrgImage);
            orgHolder.sacrifceOrgValue.setText(RegularUtils.checkValue(data.getUsername() + ""));
            orgHolder.sacrificeOrgLeaveNameValue.setText(RegularUtils.checkValue(data.getDiename() + ""));
            // The organization row shows the detail text in place of the birthday and death-day
            // fields of the other two layouts.
            orgHolder.sacrificeOrgIntroduceValue.setText(RegularUtils.checkValue(data.getDetail() + ""));

            orgHolder.sacrificeOrgContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status == 2) {
                        Toast.makeText(context, "审核状态", Toast.LENGTH_SHORT).show();
                    } else {
                        if (listener != null) {
                            listener.onSacrificeListener(data, position);
                        }
                    }


                }
            });
            orgHolder.sacrificeOrgContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Both return paths give true, so the long press is consumed whether or not a
                    // listener is set.
                    if (status == 2) {
                        Toast.makeText(context, "审核状态", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (listener != null) {
                        listener.onSacrificeLongListener(data, position);
                    }
                    return true;
                }
            });

        }
        // The returned row keeps its holder in the tag, which getView reads back when the ListView
        // recycles the row.
        return convertView;
    }

    /**
     * 添加更多的数据
     */
    public void addAll(List<ResBuildLibaraVO.DataBean> all) {
        // Appends in place without notifying, so the caller must call notifyDataSetChanged for the
        // list to redraw. Nothing is added when the adapter was built with a null list.
        if (data != null) {
            data.addAll(all);
        }
    }

    /**
     * 依据指定的位置，删除整个条目的内容
     */
    public void removeToPosition(int position) {
        try {
            // A position outside the list leaves the data unchanged, yet notifyDataSetChanged
            // still runs. The visible rows are then bound again, which also renews the positions
            // captured in their click handlers.
            if (data != null && data.size() > position && position >= 0) {
                data.remove(position);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each method receives the record and its adapter position. Neither is called for records with
     * status 2.
     */
    public interface ItemClickBuildLibarayListener {
        void onSacrificeListener(ResBuildLibaraVO.DataBean selectbean, int position);

        void onSacrificeLongListener(ResBuildLibaraVO.DataBean longBean, int position);
    }

    /**
     * Caches the person row's views, found once at inflation, so binding a row again skips
     * findViewById; getView reads the holder back from the row's tag.
     */
    class PersonHolder {
        TextView sacrifcePersonCreatTimerValue, sacrificePersonLeaveNameValue, sacrificePersonBrithdayValue, sacrificePersonLeaveBrithdayValue, sacrifcePersonValue, sacrifcePersonStatus;
        CircleImageView sacrifcePersonImage;
        LinearLayout sacrificePersonContent;

        public PersonHolder(View view) {
            sacrifcePersonCreatTimerValue = (TextView) view.findViewById(R.id.sacrifce_person_creat_timer_value);
            sacrifcePersonImage = (CircleImageView) view.findViewById(R.id.sacrifce_person_image);
            sacrifcePersonValue = (TextView) view.findViewById(R.id.sacrifce_person_value);
            sacrificePersonLeaveNameValue = (TextView) view.findViewById(R.id.sacrifice_person_leave_name_value);
            sacrificePersonBrithdayValue = (TextView) view.findViewById(R.id.sacrifice_person_brithday_value);
            sacrificePersonLeaveBrithdayValue = (TextView) view.findViewById(R.id.sacrifice_person_leave_brithday_value);
            sacrificePersonContent = (LinearLayout) view.findViewById(R.id.sacrifice_person_content);
            sacrifcePersonStatus = (TextView) view.findViewById(R.id.sacrifce_person_status);
        }
    }

    /**
     * Same pattern for the animal layout. Each ID must exist in item_sacrifice_animal, or
     * findViewById returns null for that field.
     */
    class AnimalHolder {
        CircleImageView sacrifceAnimalImage;
        TextView sacrifceAnimalCreatTimerValue, sacrifceAnimalValue, sacrificeAnimalBrithdayValue, sacrificeAnimalLeaveBrithdayValue, sacrificeAnimalLeaveNameValue, sacrifceAnimalStatus;
        LinearLayout sacrificeAnnimalContent;

        public AnimalHolder(View view) {
            sacrifceAnimalCreatTimerValue = (TextView) view.findViewById(R.id.sacrifce_animal_creat_timer_value);
            sacrifceAnimalImage = (CircleImageView) view.findViewById(R.id.sacrifce_animal_image);
            sacrificeAnimalLeaveNameValue = (TextView) view.findViewById(R.id.sacrifice_animal_leave_name_value);
            sacrifceAnimalValue = (TextView) view.findViewById(R.id.sacrifce_animal_value);
            sacrificeAnimalBrithdayValue = (TextView) view.findViewById(R.id.sacrifice_animal_brithday_value);
            sacrificeAnimalLeaveBrithdayValue = (TextView) view.findViewById(R.id.sacrifice_animal_leave_brithday_value);
            sacrificeAnnimalContent = (LinearLayout) view.findViewById(R.id.sacrifice_annimal_content);
            sacrifceAnimalStatus = (TextView) view.findViewById(R.id.sacrifce_animal_status);
        }
    }

    /**
     * Holder for the organization layout, which has a detail text field and no birthday fields.
     */
    class OrgHolder {
        TextView sacrifceOrgCreatTimerValue, sacrifceOrgValue, sacrificeOrgLeaveNameValue, sacrificeOrgIntroduceValue, sacrifceOrgStatus;
        CircleImageView sacrifceOrgImage;
        LinearLayout sacrificeOrgContent;

        public OrgHolder(View view) {
            sacrifceOrgCreatTimerValue = (TextView) view.findViewById(R.id.sacrifce_org_creat_timer_value);
            sacrifceOrgImage = (CircleImageView) view.findViewById(R.id.sacrifce_org_image);
            sacrificeOrgLeaveNameValue = (TextView) view.findViewById(R.id.sacrifice_org_leave_name_value);
            sacrifceOrgValue = (TextView) view.findViewById(R.id.sacrifce_org_value);
            sacrificeOrgIntroduceValue = (TextView) view.findViewById(R.id.sacrifice_org_introduce_value);
            sacrificeOrgContent = (LinearLayout) view.findViewById(R.id.sacrifice_org_content);
            sacrifceOrgStatus = (TextView) view.findViewById(R.id.sacrifce_org_status);


        }
    }
}
