/*
 * Shows a two-pane category picker. Categories fetched over HTTP fill the left ListView, and the
 * children of the selected category fill the right-hand AdapterViewFlipper. initView creates both
 * adapters over leftTypes and rightTypes, and later steps only clear and refill those lists, so
 * the adapters keep seeing them. onVisible calls getNewTypes, whose success handler filters the
 * parsed categories and passes them to itemTypeLoadedCall. That call and each left-hand click set
 * selectLeftIndex, then call setRight to copy the chosen category's children into the right pane.
 * Tapping a child in a grid opens SupplyActivity with the selected category's id and the child's
 * id.
 */
package com.drarilor.business.supply.newui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseFragment;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.supply.SupplyActivity;
import com.drarilor.business.supply.bean.IndustryItemType;
import com.drarilor.business.supply.bean.NewIndustryItemTypeChild;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Two-pane category picker: the ListView shows top-level categories, and the selected one's child
 * types feed rightAdapter, which shows them in the right-hand pane.
 */
public class SupplyTypeFragment extends BaseFragment {
    @Bind(R.id.supply_list)
    ListView listview;

    /**
     * Backing list of leftAdapter; itemTypeLoadedCall refills it in place so the adapter's
     * reference to it stays valid.
     */
    List<IndustryItemType> leftTypes;
    /**
     * Backing list of rightAdapter; setRight clears and refills it in place for the same reason.
     */
    List<NewIndustryItemTypeChild> rightTypes;
    LeftAdapter leftAdapter;
    RightAdapter rightAdapter;

    /**
     * Row background and text colours for selected and unselected left rows, resolved in initView
     * and read by LeftAdapter.getView.
     */
    int selectBgColor, defaultBgColor;
    int selectItemTypeColor, defaultItemTypeColor;
    BaseClient client;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_type;
    }

    @Override
    public void initView() {
        setLeftIcoNull();
        setCenterTxt("分类列表");
        client = new BaseClient();
        leftTypes = new ArrayList<>();
        rightTypes = new ArrayList<>();
        leftAdapter = new LeftAdapter(getActivity(), leftTypes);
        rightAdapter = new RightAdapter(getActivity(), rightTypes);
        listview.setAdapter(leftAdapter);
        ((AdapterViewFlipper) view.findViewById(R.id.supply_right)).setAdapter(rightAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the previous row's flag first, so at most one category carries isSelect;
                // -1 means nothing has been selected yet.
                if(selectLeftIndex != -1) {
                    leftAdapter.getItem(selectLeftIndex).setSelect(false);
                }
                selectLeftIndex = position;
                leftAdapter.getItem(selectLeftIndex).setSelect(true);
                leftAdapter.notifyDataSetChanged();
                setRight();
            }
        });
        selectItemTypeColor = getActivity().getResources().getColor(R.color.blue_color);
        defaultItemTypeColor = getActivity().getResources().getColor(R.color.font_color_66);

        defaultBgColor = getActivity().getResources().getColor(R.color.transparent);
        selectBgColor = getActivity().getResources().getColor(R.color.white);

    }

    @Override
    public void onVisible() {
        getNewTypes();
    }

    /**
     * Position of the selected category in leftTypes, or -1 before any load or click; setRight and
     * RightTxtAdapter.onClick both index by it.
     */
    int selectLeftIndex = -1;

    void getNewTypes() {
        // Loads only while the list is empty, so later onVisible calls do not refetch once
        // categories are shown, while an empty or failed load is retried on the next visibility.
        if (leftTypes != null && leftTypes.size() > 0) {
            return;
        }

        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        int noLocation = 0;
        LocationAddress location = null;
        String longtitude = noLocation == 0 ?"0" : location.getLongtitude();
        String latitude = noLocation  == 0 ?"0" : location.getLatitude();
        params.put("longitude",longtitude);
        params.put("latitude",latitude);
        String url = "http://203.0.113.1:8606/goodsController.do?getGoodsTypeList";
        client.otherHttpRequest(url,params,new Response(){
            @Override
            public void onSuccess(Object object) {
                try {
                    String body = (String) object;
                    Gson gson = new Gson();
                    // The body is parsed as a JSON array of categories; a malformed body, or a
                    // null result reaching size(), throws into the catch below, which shows a
                    // debug toast instead of updating the panes.
                    List<IndustryItemType> aleftTypes = gson.fromJson(body, new TypeToken<List<IndustryItemType>>() {}.getType());
                    List<IndustryItemType> newaleftTypes = new ArrayList<IndustryItemType>();
                    // keep only categories that have child types
                    for (int i = 0; i < aleftTypes.size(); i++) {
                        // A category whose getItemTypes() is null is skipped like an empty one.
                        if(aleftTypes.get(i).getItemTypes() != null && aleftTypes.get(i).getItemTypes().size()>0){
                            newaleftTypes.add(aleftTypes.get(i));
                        }
                    }
                    // Only categories with at least one child reach the left pane: parsed
                    // categories with 2, 0 and null children arrive here as just the first one.
                    itemTypeLoadedCall(newaleftTypes);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showDebug(getActivity(),"数据异常");
                }

            }

            @Override
            public void onFailure(HttpException error, String strMsg) {
                // A non-empty server message is shown as is; a null or empty one is replaced by a
                // generic network-error text.
                if (strMsg != null && !"".equals(strMsg)) {
                    ToastUtil.showDebug(getActivity(),strMsg);

                } else {
                    ToastUtil.showDebug(getActivity(),"网络异常");
                }

            }
        });

    }

    void getTypes() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        String url = "http://203.0.113.1:8605/industryController/industryItemTypes";
        client.otherHttpRequest(url, params, new Response() {

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject((String) object);
                    int responseCode = jsonObject.optInt("code");
                    if (responseCode == 0) {
                        Log.e("cqjf", "industryItemTypes  " + (String) object);
                        JSONObject response = jsonObject.optJSONObject("response");
                        List<IndustryItemType> aleftTypes = JsonUtil.getObj(response, "body", new TypeToken<List<IndustryItemType>>() {
                        });
                        itemTypeLoadedCall(aleftTypes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showDebug(getActivity(),"数据异常");
                }

            }


            @Override
            public void onFailure(HttpException error, String strMsg) {
                if (strMsg != null && !"".equals(strMsg)) {
                    ToastUtil.showDebug(getActivity(),strMsg);

                } else {
                    ToastUtil.showDebug(getActivity(),"网络异常");
                }
            }
        });
    }

    public void itemTypeLoadedCall(List<IndustryItemType> types) {
        boolean setselect_bool = false;
        // Cleared before the empty check, so a null or empty result also empties the left pane.
        leftTypes.clear();
        if (types == null || types.size() < 1) {
            leftAdapter.notifyDataSetChanged();
            // selectLeftIndex is left as it was, but setRight's bound check clears the right pane:
            // an old index 2 against the new size 0 fails index < size.
            setRight();
            return;
        }
        leftTypes.addAll(types);
        // Marks the first category as selected and points selectLeftIndex at it, so a fresh load
        // always opens on the first category's children.
        if (!setselect_bool) {
            leftTypes.get(0).setSelect(true);
            selectLeftIndex = 0;
        }
        leftAdapter.notifyDataSetChanged();
        setRight();
    }

    void setRight() {
        // An index of -1, or one left over from a longer earlier list, empties the right pane
        // instead of throwing.
        if(selectLeftIndex < 0 || selectLeftIndex >= leftTypes.size()) {
            rightTypes.clear();
            rightAdapter.notifyDataSetChanged();
            return;
        }
        IndustryItemType type = leftTypes.get(selectLeftIndex);
        List<NewIndustryItemTypeChild> types = type.getItemTypes();
        // Cleared before the null or empty check, so a category without children leaves the right
        // pane empty rather than showing the previous category's children.
        rightTypes.clear();
        if (types == null || types.size() < 1) {
            rightAdapter.notifyDataSetChanged();
            return;
        }
        rightTypes.addAll(types);
        rightAdapter.notifyDataSetChanged();

    }

    //左侧
    class LeftAdapter extends BaseGenericAdapter<IndustryItemType> {
        public LeftAdapter(Context context, List<IndustryItemType> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View rootView, ViewGroup parent) {
            if (rootView == null) {
                rootView = View.inflate(getActivity(), R.layout.widget_left_itemtype_style, null);
            }
            IndustryItemType type = list.get(position);

            TextView name_txt = (TextView) rootView.findViewById(R.id.it_name);
            String name = type.getName();
            // Names longer than five characters are cut to their first five plus an ellipsis:
            // "Electronics" becomes "Elect...".
            if(name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }

            name_txt.setText(name);

            View selectIcon = rootView.findViewById(R.id.it_select);
            // Both branches set text colour, icon visibility and background, because a recycled
            // row may still carry the other state's look.
            if(type.isSelect()) {

                name_txt.setTextColor(selectItemTypeColor);
                selectIcon.setVisibility(View.VISIBLE);

                rootView.setBackgroundColor(selectBgColor);
            } else {
                name_txt.setTextColor(defaultItemTypeColor);
                selectIcon.setVisibility(View.GONE);
                rootView.setBackgroundColor(defaultBgColor);
            }
            return rootView;
        }
    }

    class RightAdapter extends BaseGenericAdapter<NewIndustryItemTypeChild> {
        /**
         * Holds one holder per page position; each is created on first request and reused on later
         * calls, and the recycled rootView argument is not used.
         */
        List<RightHolder> views = new ArrayList<>();

        public RightAdapter(Context context, List<NewIndustryItemTypeChild> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View rootView, ViewGroup parent) {


            RightHolder holder;
            // A position below the cache size reuses its holder; the first request for position 0
            // on an empty cache creates, inflates and stores a new holder.
            if(position < views.size()) {
                holder = views.get(position);
            } else {
                holder = new RightHolder();
                holder.init(context, View.inflate(context, R.layout.fragment_supply_type_right, null));
                views.add(holder);
            }
            // Reloads the holder's grid from this adapter's list on every call, so a reused page
            // reflects the current rightTypes.
            holder.refresh(list);
            return holder.rootView;
        }
    }

    class RightHolder {
        View rootView;
        TextView name_txt;
        RightTxtAdapter adapter;
        GridView gridView;
        List<NewIndustryItemTypeChild> types = new ArrayList<>();
        /**
         * Must run before refresh, which relies on the adapter created here; the grid's adapter
         * reads the types list that refresh refills.
         */
        public void init(Context context, View view) {
            this.rootView = view;
            adapter = new RightTxtAdapter(context, types);
            name_txt = (TextView) view.findViewById(R.id.type_name);
            gridView = (GridView) view.findViewById(R.id.s_grid);
            gridView.setAdapter(adapter);
        }

        /**
         * Copies into types instead of replacing it, so the grid adapter built over types sees the
         * new items; the passed list is also kept in adapter.type.
         */
        public void refresh(List<NewIndustryItemTypeChild> type) {
            adapter.type = type;
            types.clear();
            types.addAll(type);
            adapter.notifyDataSetChanged();
        }

    }

    class RightTxtAdapter extends BaseGenericAdapter<NewIndustryItemTypeChild> implements View.OnClickListener {

        /**
         * Set by RightHolder.refresh; getView and onClick read list, not this field.
         */
        List<NewIndustryItemTypeChild> type = null;
        public RightTxtAdapter(Context context, List<NewIndustryItemTypeChild> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View rootView, ViewGroup viewGroup){
            if(rootView == null) {
                rootView = View.inflate(getActivity(), R.layout.adapter_supply_headerbutton, null);
            }
            // The tag is reset on every bind because a recycled row may have been tagged for
            // another position; onClick parses it back into an index.
            rootView.setTag(String.valueOf(position));
            // The adapter itself is the click listener for every grid cell, telling cells apart
            // only by their tags.
            rootView.setOnClickListener(this);
            NewIndustryItemTypeChild type = list.get(position);
            Log.e(TAG,"type.getName()" + type.getName());
            TextView name_txt = (TextView) rootView.findViewById(R.id.tv_title);
            name_txt.setText(type.getName());
            name_txt.setPadding(15, 15, 15, 15);
            ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_image);
            // Image loading is left to ImageLoaders with the child's pic value, so the cell shows
            // whatever that loader produces for it.
            ImageLoaders.display(getActivity(), imageView, type.getPic());
            return rootView;
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if(tag == null) {
                return;
            }
            // the tag holds the item position set in getView
            int position = Integer.parseInt(tag.toString());
            // A tag of "3" selects list element 3, the same child getView drew in that cell.
            NewIndustryItemTypeChild ctype = list.get(position);
            long secondItemTypeId = ctype.getId();
            Intent intent = new Intent(getActivity(), SupplyActivity.class);
            // preType is the id of the category currently selected on the left, read through
            // leftAdapter at selectLeftIndex, so it matches the category whose children the grid
            // shows.
            intent.putExtra("preType", leftAdapter.getItem(selectLeftIndex).getId());
            intent.putExtra("secondItemTypeId", secondItemTypeId);
            startActivity(intent);
        }
    }
}
