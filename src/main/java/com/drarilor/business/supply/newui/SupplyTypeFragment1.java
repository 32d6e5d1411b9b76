/*
 * Shows a two-pane category picker, with top-level types in a list on the left and the selected
 * type's child types in a grid on the right; tapping a child opens SupplyActivity. When the
 * fragment becomes visible, getNewTypes requests the type list if none is loaded yet. It drops
 * types without children and passes the rest to itemTypeLoadedCall, which selects the first entry.
 * selectLeftIndex and each type's select flag together record the current left choice, and
 * setRight rebuilds the grid from it. Both adapters show lists held by the fragment, which are
 * refilled in place and then followed by notifyDataSetChanged.
 */
package com.drarilor.business.supply.newui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class SupplyTypeFragment1 extends BaseFragment {
    /**
     * Position of the highlighted left entry, or -1 before any selection; it must match the one
     * entry whose select flag is true, and setRight reads it to choose which children to show.
     */
    int selectLeftIndex = -1;
    BaseClient client;
    LeftAdapter leftAdapter;
    List<IndustryItemType> leftTypes;
    RightTxtAdapter rightAdapter;
    List<NewIndustryItemTypeChild> rightTypes;
    @Bind(R.id.supply_list)
    ListView listview;
    @Bind(R.id.s_grid)
    GridView gridView;
    /**
     * Resolved in initView and read by LeftAdapter each time it draws a row, to mark the selected
     * and unselected states.
     */
    int selectItemTypeColor, defaultItemTypeColor, defaultBgColor, selectBgColor;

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
        // The adapters receive the fragment's own lists; later loads clear and refill these same
        // lists instead of assigning new ones.
        leftAdapter = new LeftAdapter(getActivity(), leftTypes);
        rightAdapter = new RightTxtAdapter(getActivity(), rightTypes);
        listview.setAdapter(leftAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clear the old row's flag first; otherwise two rows would be drawn as selected
                // after the adapter refresh.
                if (selectLeftIndex != -1) {
                    leftAdapter.getItem(selectLeftIndex).setSelect(false);
                }
                selectLeftIndex = position;
                leftAdapter.getItem(selectLeftIndex).setSelect(true);
                leftAdapter.notifyDataSetChanged();
                setRight();
            }
        });
        gridView.setAdapter(rightAdapter);
        selectItemTypeColor = getActivity().getResources().getColor(R.color.blue_color);
        defaultItemTypeColor = getActivity().getResources().getColor(R.color.font_color_66);
        defaultBgColor = getActivity().getResources().getColor(R.color.transparent);
        selectBgColor = getActivity().getResources().getColor(R.color.white);
    }

    @Override
    public void onVisible() {
        // Runs each time the fragment becomes visible; getNewTypes itself skips the request once
        // types are loaded.
        getNewTypes();
    }

    void getNewTypes() {
        // Requests only while the left list is empty, so a failed or empty load is retried on the
        // next onVisible, while a filled list is not requested again here.
        if (leftTypes != null && leftTypes.size() > 0) {
            return;
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // 没有定位信息时坐标默认为 "0"
        LocationAddress locationAddress = null;
        String longtitude = "0";
        if (locationAddress != null) {
            longtitude = locationAddress.getLongtitude();
        }
        String latitude = "0";
        if (locationAddress != null) {
            latitude = locationAddress.getLatitude();
        }

        params.put("longitude", longtitude);
        params.put("latitude", latitude);

        String url = "http://203.0.113.10:8606/goodsController.do?getGoodsTypeList";
        // The reply arrives in callbacks: success parses a JSON array of types, and failure shows
        // a toast with the server message, or a generic one when the message is null or empty.
        client.otherHttpRequest(url, params,
                new Response() {

                    @Override
                    public void onSuccess(Object str) {
                        try {

                            String data = (String) str;

                            Gson gson = new Gson();
                            // Any parse or cast error, including a null list from Gson, falls into
                            // the catch below and shows a debug toast without touching the lists.
                            List<IndustryItemType> aleftTypes = gson.fromJson(data, new TypeToken<List<IndustryItemType>>() {
                            }.getType());

                            //过滤掉服务器返回的 子类型为空 的数据
                            List<IndustryItemType> newaleftTypes = new ArrayList<>();
                            // Types with no children are dropped, so every left entry fills the
                            // grid. A null child list counts as having no children.
                            for (int i = 0; i < aleftTypes.size(); i++) {
                                if (aleftTypes.get(i).getItemTypes() != null && aleftTypes.get(i).getItemTypes().size() > 0) {
                                    newaleftTypes.add(aleftTypes.get(i));
                                }
                            }


                            // Example: of three parsed types whose child lists have sizes 2, 0 and
                            // null, only the first is passed on.
                            itemTypeLoadedCall(newaleftTypes);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showDebug(getActivity(), "数据异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException paramHttpException, String strMsg) {
                        if (strMsg == null || "".equals(strMsg)) {
                            ToastUtil.showDebug(getActivity(), "网络异常");
                        } else {
                            ToastUtil.showDebug(getActivity(), strMsg);
                        }
                    }
                });
    }

    void getTypes() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        String url = "http://203.0.113.10:8605/industryController/industryItemTypes";
        client.otherHttpRequest(url, params,
                new Response() {

                    @Override
                    public void onSuccess(Object str) {
                        try {
                            JSONObject json = new JSONObject((String) str);

                            // This loader expects an envelope holding code, response and body;
                            // only code 0 is handled, and any other code leaves both panes
                            // unchanged without a message.
                            if (0 == json.optInt("code")) {
                                Log.e("cqjf", "industryItemTypes  " + (String) str);
                                JSONObject responseJson = json.optJSONObject("response");
                                List<IndustryItemType> aleftTypes = JsonUtil.getObj(responseJson, "body", new TypeToken<List<IndustryItemType>>() {
                                });

                                itemTypeLoadedCall(aleftTypes);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showDebug(getActivity(), "数据异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException paramHttpException, String strMsg) {
                        if (strMsg == null || "".equals(strMsg)) {
                            ToastUtil.showDebug(getActivity(), "网络异常");
                        } else {
                            ToastUtil.showDebug(getActivity(), strMsg);
                        }
                    }
                });
    }

    /**
     * Replaces the left list with types and redraws both panes. On null or empty input, the left
     * list ends up empty and setRight's range check clears the grid, even though selectLeftIndex
     * keeps its old value.
     */
    public void itemTypeLoadedCall(List<IndustryItemType> types) {
        leftTypes.clear();
        if (types == null || types.size() < 1) {
            leftAdapter.notifyDataSetChanged();
            setRight();
            return;
        }
        leftTypes.addAll(types);
        boolean setselect_bool = false;
        if (!setselect_bool) {
            // After a non-empty load the first type is selected, so the grid shows its children
            // without a tap.
            leftTypes.get(0).setSelect(true);
            selectLeftIndex = 0;
        }
        leftAdapter.notifyDataSetChanged();
        setRight();
    }

    void setRight() {
        // Guards against -1 and against an index left over from an earlier list, such as index 0
        // after a reload that returned no types; either case empties the grid.
        if (selectLeftIndex < 0 || selectLeftIndex >= leftTypes.size()) {
            rightTypes.clear();
            rightAdapter.notifyDataSetChanged();
            return;
        }

        IndustryItemType type = leftTypes.get(selectLeftIndex);
        List<NewIndustryItemTypeChild> types = type.getItemTypes();
        rightTypes.clear();
        if (types == null || types.size() < 1) {
            rightAdapter.notifyDataSetChanged();
            return;
        }
        // Children are copied into the list the grid adapter was built with, so the refresh below
        // shows them.
        rightTypes.addAll(types);
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * Draws each left row, shortening long names and colouring the row by the type's select flag.
     */
    class LeftAdapter extends BaseGenericAdapter<IndustryItemType> {

        public LeftAdapter(Context ctx, List<IndustryItemType> lt) {
            super(ctx, lt);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.widget_left_itemtype_style,
                        null);
            }
            IndustryItemType type = list.get(position);
            TextView name_txt = (TextView) convertView.findViewById(R.id.it_name);
            String txt = type.getName();
            // Names longer than five characters are cut: a seven-character name shows its first
            // five characters followed by three dots.
            if (txt.length() > 5) {
                txt = txt.substring(0, 5) + "...";
            }
            name_txt.setText(txt);
            View selectView = convertView.findViewById(R.id.it_select);
            // Both branches set text colour, marker visibility and background, because a recycled
            // view would otherwise keep the previous row's selected look.
            if (type.isSelect()) {
                name_txt.setTextColor(selectItemTypeColor);
                selectView.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(selectBgColor);
            } else {
                name_txt.setTextColor(defaultItemTypeColor);
                selectView.setVisibility(View.GONE);
                convertView.setBackgroundColor(defaultBgColor);
            }
            return convertView;
        }
    }


    /**
     * Grid adapter for child types; it is the click listener for every cell and finds the tapped
     * child through the position stored in the cell's tag.
     */
    class RightTxtAdapter extends BaseGenericAdapter<NewIndustryItemTypeChild> implements View.OnClickListener {

        NewIndustryItemTypeChild type = null;

        public RightTxtAdapter(Context ctx, List<NewIndustryItemTypeChild> lt) {
            super(ctx, lt);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(getActivity(), R.layout.adapter_supply_headerbutton, null);
            }

            // The tag is reset on every bind because a recycled cell may now show a different
            // position.
            convertView.setTag(String.valueOf(position));
            convertView.setOnClickListener(this);

            NewIndustryItemTypeChild type = list.get(position);

            Log.e(TAG, "type.getName()" + type.getName());

            TextView name_txt = (TextView) convertView.findViewById(R.id.tv_title);
            name_txt.setText(type.getName());
            name_txt.setPadding(15, 15, 15, 15);

            ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
            ImageLoaders.display(getActivity(), image, type.getPic());
            return convertView;
        }


        @Override
        public void onClick(View view) {

            Object tag = view.getTag();
            if (null == tag) {
                return;
            }
            // Turns the tag written in getView back into the list index.
            final int index = Integer.parseInt(tag.toString());
            final NewIndustryItemTypeChild type = list.get(index);
            final long secondItemTypeId = type.getId();

            Intent intent = new Intent(getActivity(), SupplyActivity.class);
            // selectLeftIndex is in range here because the grid only holds children after setRight
            // has found it valid.
            intent.putExtra("preType", leftAdapter.getItem(selectLeftIndex).getId());
            intent.putExtra("secondItemTypeId", secondItemTypeId);
            startActivity(intent);
        }

    }
}
