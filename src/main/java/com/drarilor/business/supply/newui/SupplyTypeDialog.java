/*
 * A dialog docked on the right, 180 dp wide and full height, that lists industries fetched from
 * the server and highlights the one whose id equals itemType. The constructor sets up the window
 * and list and starts the request at once. The answer is copied into the itemTypes list that the
 * adapter already holds, so the rows appear only after it arrives. Tapping a row passes its
 * IndustryItemType to the SelectOnClick listener and dismisses the dialog. With no listener set,
 * taps do nothing.
 */
package com.drarilor.business.supply.newui;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.supply.LocationAddress;
import com.drarilor.business.supply.bean.IndustryItemType;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupplyTypeDialog extends Dialog {

    ListView as_left;
    List<IndustryItemType> itemTypes;
    BaseClient client=null;
    TAdapter adapter=null;
    /**
     * Id of the industry to highlight; 0 until setSelectItemType is called.
     */
    long itemType;
    SelectOnClick listener;

    public interface SelectOnClick{
        public void onClick(IndustryItemType itemType);
    }



    public SupplyTypeDialog(Context context) {
        super(context, R.style.Dialog);

        Window window = getWindow();
        // requestFeature must run before setContentView, which Android enforces by throwing
        // otherwise.
        window.requestFeature(Window.FEATURE_NO_TITLE);    // 设置无标题

        View view = View.inflate(getContext(),R.layout.dialog_supply_type,null);
        setContentView(view);
        as_left=(ListView) view.findViewById(R.id.as_left);
        // Removing the decor padding lets the window fill the exact width and height set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.rightDialogAni);
        //获得对话框的布局参数
        WindowManager.LayoutParams lp = window.getAttributes();
        // 180 dp converted to pixels for the current screen density.
        lp.width =ViewUtil.dip2px(context,180);
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.RIGHT;
        window.setAttributes(lp);

        client=new BaseClient();
        itemTypes=new ArrayList<>();
        // The adapter wraps the same itemTypes instance that getRightDatas later clears and
        // refills, so a notifyDataSetChanged call is enough to show new data.
        adapter=new TAdapter(getContext(),itemTypes);
        as_left.setAdapter(adapter);
        as_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listener != null){
                    IndustryItemType _type=adapter.getItem(position);
                    listener.onClick(_type);
                    dismiss();
                }
            }
        });
        getRightDatas();
    }

    /**
     * A value of 0 falls back to the user's profession type, for example "3" becomes 3; a
     * non-numeric value makes Long.parseLong throw. The adapter is not notified here, so the new
     * highlight shows at the next redraw.
     */
    public void setSelectItemType(long type){
        itemType=type;
        if(itemType == 0)
            itemType = Long.parseLong(App.user.getProfessionType());
    }

    public void setSelectClick(SelectOnClick surelistener){
        listener = surelistener;
    }


    public void getRightDatas(){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        LocationAddress la = null;
        // la is always null, so both coordinates go out as "0".
        String longtitude = la == null ? "0":la.getLongtitude();
        String latitude = la == null ? "0":la.getLatitude();
        params.put("longitude", longtitude);
        params.put("latitude", latitude);
        client.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8605/cqjf/item/findValidIndustry", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Log.e("zhumg", (String) object);
                    JSONObject jsonObj = new JSONObject((String) object);
                    // Only a code of 0 replaces the list, taking the array under response.datas.
                    // Any other code, or a parse error caught below, leaves the current rows
                    // unchanged and shows the user nothing.
                    if (jsonObj.optInt("code") == 0) {
                        List<IndustryItemType> aleftTypes = JsonUtil.getObj(jsonObj.optJSONObject("response"), "datas", new TypeToken<List<IndustryItemType>>() {
                        });
                        itemTypes.clear();
                        itemTypes.addAll(aleftTypes);
                        adapter.notifyDataSetChanged();

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            @Override
            public void onFailure(HttpException error, String msg){
                // A failed request is only logged, and the list stays as it was (empty on first
                // load).
                Log.e("zhumg", "onFailure");
            }
        });
    }

    class TAdapter extends BaseGenericAdapter<IndustryItemType> {
        public TAdapter(Context context, List<IndustryItemType> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Holder pattern: views are looked up once per inflated row and reused through the tag
            // when the row is recycled.
            Holder holder;
            if(convertView == null){
                convertView = View.inflate(context, R.layout.widget_supply_type2,null);
                holder = new Holder();
                convertView.setTag(holder);
                holder.type_name = (TextView)convertView.findViewById(R.id.type_name);
                holder.type_icon = (ImageView)convertView.findViewById(R.id.type_icon);
            }
            else{
                holder = (Holder) convertView.getTag();
            }
            IndustryItemType item = getItem(position);

            String n = item.getName();
            // Names longer than six characters are cut to six plus "...", so "ABCDEFGH" shows as
            // "ABCDEF...".
            if(n.length() > 6)
                holder.type_name.setText(n.substring(0,6)+"...");
            else
                holder.type_name.setText(n);

            // The text color is set in both branches because recycled rows would otherwise keep
            // the color of the row they showed before.
            if(itemType == item.getId()){
                holder.type_name.setTextColor(context.getResources().getColor(R.color.blue_color));
                if(item.getClickIcon() != null)
                    ImageLoader.getInstance().displayImage(item.getClickIcon(), holder.type_icon);
            }
            else{
                holder.type_name.setTextColor(context.getResources().getColor(R.color.font_color_66));
                if(item.getIcon() != null)
                    ImageLoader.getInstance().displayImage(item.getIcon(), holder.type_icon);
            }

            return convertView;
        }
    }

    /**
     * Caches the two child views of a row so getView can skip findViewById on recycled rows.
     */
    class Holder{
        public ImageView type_icon;
        public TextView type_name;
    }


}
