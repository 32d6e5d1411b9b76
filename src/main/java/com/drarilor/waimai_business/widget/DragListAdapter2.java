/*
 * Backs a drag-to-reorder list of either product categories ("goodsType") or products ("goods")
 * and sends the resulting order to the server with a GET request. Rows are drawn from the caller's
 * list. The row at invisilePosition is hidden unless showDropItem(true) was called, and lastFlag
 * with height makes rows on one side of it slide one row. Moves go to the visible list through
 * exchange and to the mCopyList snapshot through exchangeCopy, which also rebuilds the confirmInfo
 * JSON. copyList must fill the snapshot before exchangeCopy, pastList copies it back, and updata
 * submits confirmInfo and finishes the activity on success.
 */
package com.drarilor.waimai_business.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilor.business.merchant.goods.ProductBean;
import com.drarilor.business.merchant.goods.ProductTypeBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DragListAdapter2 extends BaseAdapter {
    private static final String TAG = "DragListAdapter";

    private Context context;
    /**
     * Stored by reference, so moves and pastList rewrite the caller's list; elements must be
     * ProductTypeBean for "goodsType" or ProductBean for "goods", because getView and dataLocation
     * cast them.
     */
    private List list;
    /**
     * Picks the layout, bean class, JSON keys and endpoint; any other value inflates no row, makes
     * dataLocation return an empty string and leaves the request path empty.
     */
    private String type="";
    // 被拖动而隐藏的item位置
    private int invisilePosition = -1;
    /**
     * 布局是否改变
     */
    private boolean isChanged = true;
    /**
     * 是否显示可拖动item
     */
    private boolean ShowItem = false;


    /**
     * 是否隐藏该项
     * true:隐藏 false:不隐藏
     */
    public boolean isHidden;

    /**
     * 要排顺序信息
     */
    private String confirmInfo="";
    /**
     * 成员变量：数据的备份
     */
    private List mCopyList = new ArrayList();

    /**
     * Replaced by a new array on every dataLocation call; only its string form is used.
     */
    private JSONArray jsonArray;

    /**
     * 位移动画是否同向
     */
    private boolean isSameDragDirection = true;

    /**
     * 动画方向
     */
    private int lastFlag = -1;

    /**
     * 当前拖动位置
     */
    private int dragPosition = -1;

    /**
     * item的高度
     */
    private int height;

    /**
     * Built in the constructor and used only by updata.
     */
    private BaseClient client;

    /**
     * updata's success callback finishes this activity, so it must be the one that shows the list.
     */
    private BaseActivity activity;

    public DragListAdapter2(Context context, List list, String type, BaseActivity activity) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.type = type;
        client = new BaseClient();
    }



    /**
    　 * 用于拖拽的显示与隐藏
    　 *
    　 * @param show
     */


    public void showDropItem(boolean show) {
        // When true, the row at invisilePosition is drawn normally instead of being blanked.
        ShowItem = show;
    }

    /**
     * <p/>
     * 设置拖动的位置
     *
     * @param position
     */
    public void setInvisiblePosition(int position) {
        // Compared with each position in getView; the initial -1 matches no row, so no row is
        // blanked until this is set.
        invisilePosition = position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
     // Every call inflates a new row and ignores convertView, so visibility changes made for the
     // dragged position cannot appear on a row recycled for another position.
     if(type.equals("goodsType")){
        convertView = LayoutInflater.from(context).inflate(
                R.layout.drag_list_item, null);
        TextView tv_menuTypeName = (TextView) convertView.findViewById(R.id.tv_menuTypeName);
        TextView tv_menuTypeCount = (TextView) convertView.findViewById(R.id.tv_menuTypeCount);
        ImageView iv_sortImg = (ImageView) convertView.findViewById(R.id.iv_sortImg);
        ProductTypeBean bean = (ProductTypeBean) list.get(position);
        tv_menuTypeName.setText(bean.getName());
        tv_menuTypeCount.setText(bean.getCountSum() + "个菜品");
        // INVISIBLE keeps the row's height, leaving a visible empty slot at the dragged item's
        // place.
        if (isChanged &&(position == invisilePosition) && !ShowItem) {
            convertView.findViewById(R.id.tv_menuTypeName).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.iv_sortImg).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.tv_menuTypeCount).setVisibility(View.INVISIBLE);
        }
    }else if(type.equals("goods")){
        convertView = LayoutInflater.from(context).inflate(
                R.layout.drag_menu_list_item, null);
        ImageView iv_menuImg = (ImageView) convertView.findViewById(R.id.iv_menuImg);
        TextView tv_menuName = (TextView) convertView.findViewById(R.id.tv_menuName);
        TextView tv_menuPrice = (TextView) convertView.findViewById(R.id.tv_menuPrice);
        TextView tv_menuStatus = (TextView) convertView.findViewById(R.id.tv_menuStatus);
        ImageView iv_sortImg = (ImageView) convertView.findViewById(R.id.iv_sortImg);
        ProductBean bean = (ProductBean) list.get(position);
        ImageLoaders.display(context,iv_menuImg,bean.getMenuImg(),R.drawable.bg_error_img);
        tv_menuName.setText(bean.getName());
        tv_menuPrice.setText("¥" + bean.getPrice());
        // Only the exact string "Y" gives the on-shelf label; a null display throws.
        if(bean.getDisplay().equals("Y")){
            tv_menuStatus.setText("上架中");
        }else{
            tv_menuStatus.setText("已下架");
        }
        if (isChanged &&(position == invisilePosition) && !ShowItem) {
            convertView.findViewById(R.id.iv_menuImg).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.tv_menuName).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.tv_menuPrice).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.tv_menuStatus).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.iv_sortImg).setVisibility(View.INVISIBLE);
        }

        }
        // With lastFlag 1, rows after invisilePosition slide from 0 to -height pixels; with 0,
        // rows before it slide from 0 to +height; -1 or any other value adds no animation.
        // Example: invisilePosition 1, lastFlag 0 and height 120 move only row 0 down by 120 and
        // keep it there.
        if (lastFlag != -1) {
            if (lastFlag == 1) {
                if (position > invisilePosition) {
                    Animation animation = getFromSelfAnimation(0, -height);
                    convertView.startAnimation(animation);
                }
            } else if (lastFlag == 0) {
                if (position < invisilePosition) {
                    Animation animation = getFromSelfAnimation(0, height);
                    convertView.startAnimation(animation);
                }
            }
        }
        return convertView;

    }



    /**
    　 * 进行list中的数据交换
    　 *
    　 * @param startPosition
    　 * 刚开始拖动的起始位置
    　 * @param endPosition
    　 * 拖动后终止的位置
     */


    public void exchange(int startPosition, int endPosition) {
        Log.e("------", "exchange");
        Object startObject = getItem(startPosition);
        // The insert happens before the remove, so the removal index is shifted to suit. Down:
        // [A,B,C,D], start 0, end 2 → insert A at 3 gives [A,B,C,A,D], remove index 0 gives
        // [B,C,A,D]. Up: start 2, end 0 → insert C at 0 gives [C,A,B,C,D], remove index 3 gives
        // [C,A,B,D]. Out-of-range indices make the list throw.
        if (startPosition < endPosition) {
            list.add(endPosition + 1, startObject);
            list.remove(startPosition);
        } else {
            list.add(endPosition, startObject);
            list.remove(startPosition + 1);
        }
        isChanged = true;
    }

    /**
    　 * 交换mCopyList中的数据
    　 *
    　 * @param startPosition
    　 * @param endPosition
     */

    public void exchangeCopy(int startPosition, int endPosition) {
        Log.e("------", "exchangeCopy");
        Log.e("--exchangeCopy--", "startPosition:" + startPosition + "------>endPosition:" + endPosition);
        // Mirrors exchange on the snapshot; without an earlier copyList the snapshot is empty and
        // getCopyItem throws.
        Object startObject = getCopyItem(startPosition);
        if (startPosition < endPosition) {
            mCopyList.add(endPosition + 1, startObject);
            mCopyList.remove(startPosition);
        } else {
            mCopyList.add(endPosition, startObject);
            mCopyList.remove(startPosition + 1);
        }
        isChanged = true;
        // The whole order is serialised again after every move, so confirmInfo always matches the
        // snapshot's current order.
        confirmInfo = dataLocation(startPosition, endPosition);
    }

    /**
     * 判断用户最终的排列情况
     *
     * @param endPosition
     */
    public String dataLocation(int startPosition, int endPosition) {

        // The two position arguments are ignored; each snapshot item is written in order with a
        // rank starting at 1. Example: three categories give three objects with sortNum 1, 2 and
        // 3, each with its id and App.user's merchantId.
        if (type.equals("goodsType")) {
            try {
                jsonArray = new JSONArray();
                for (int i = 0; i< mCopyList.size(); i++) {
                    JSONObject obj = new JSONObject();

                    ProductTypeBean bean = (ProductTypeBean) mCopyList.get(i);
                    obj.put("id",bean.getId());
                    obj.put("sortNum", i + 1);
                    obj.put("merchantId", App.user.getMerchantId());
                    jsonArray.put(obj);
                }
                return jsonArray.toString();
            } catch (JSONException e) {
                // A JSON failure prints the trace and falls through to the empty-string return
                // below.
                e.printStackTrace();
            }
        }else if(type.equals("goods")){
            try {
                jsonArray = new JSONArray();
                for (int i = 0; i< mCopyList.size(); i++) {
                    JSONObject obj = new JSONObject();

                    ProductBean bean = (ProductBean) mCopyList.get(i);
                    // Product entries take their id from getMenuId, not getId, and carry only id
                    // and menuSort; the merchant is sent separately by updata.
                    obj.put("id",bean.getMenuId());
                    obj.put("menuSort", i + 1);
                    jsonArray.put(obj);
                }
                return jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";

    }


    /**
     * Submits confirmInfo as it stands, which is the initial empty string if no exchangeCopy has
     * run. Categories send it as IDs; products send it as menuIds along with merchantId.
     */
    public void updata(){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        String Url = "";
        if(type.equals("goodsType")){
            Log.i("IDs","IDs="+confirmInfo);
            params.put("IDs", confirmInfo);
            Url = "/menuTypeController.do?updateMenuTypeSort";
        }else if(type.equals("goods")){
            params.put("merchantId", App.getMerchantId());
            params.put("menuIds", confirmInfo);
            Url="/menuController.do?updateMenuSortList";
        }

        // Sent as GET to the chosen path under a fixed base address. The reply is parsed as JSON:
        // success true finishes the activity, and msg is toasted in every parsed case, as an empty
        // string if missing.
        client.httpRequest(context, HttpRequest.HttpMethod.GET,  "http://203.0.113.1:8604"+Url,
                params, new Response() {
                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONObject obj = new JSONObject(object.toString());
                            if(obj.optBoolean("success")){
                                activity.finish();
                            }
                            ToastManager.makeToast(context,obj.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A transport failure only toasts the client's message and leaves the
                        // activity open.
                        ToastManager.makeToast(context, s);
                    }
                });
    }





    /**
     * Reads from the snapshot; the index must already exist there.
     */
    public Object getCopyItem(int startPosition) {
        return mCopyList.get(startPosition);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids follow positions rather than items when rows move.
        return position;
    }

    /**
    　 * 数组list的更新
    　 *
    　 * @param start
    　 * 当前位置
    　 * @param obj
    　 * 要更新的数据
     */

    public void addDragItem(int start, Object obj) {
        Log.i(TAG, "start" + start);
        Object str = list.get(start);
        // Remove then add at the same index swaps in obj without changing the size; start must be
        // an existing index.
        list.remove(start);
        list.add(start, obj);
    }


    /**
    　 * 成员函数：数组的备份
     */

    public void copyList() {
        // Cleared first so repeated calls do not duplicate entries; the snapshot shares its
        // element objects with list.
        mCopyList.clear();
        for (int index = 0; index < list.size();) {
            mCopyList.add(list.get(index));
            index = index + 1;
        }
    }




    /**
    　 * 拖动完毕后list数据向copyList看齐
     */

    public void pastList() {
        // Refills the caller's list object in place with the snapshot's order; an empty snapshot
        // empties it.
        list.clear();
        for (int index = 0; index < mCopyList.size();) {
            list.add(mCopyList.get(index));
            index = index + 1;
        }
    }




    public void setIsSameDragDirection(boolean isSameDragDirection) {
        this.isSameDragDirection = isSameDragDirection;
    }

    /**
     * 动画方向的设置
     *
     * @param lastFlag 根据数字大小判断方向
     */
    public void setLastFlag(int lastFlag) {
        // getView reads it on every redraw, so the slide repeats until it is set back to -1.
        this.lastFlag = lastFlag;
    }


    /**
     * 设置item的高度
     *
     * @param h
     */
    public void setHeight(int h) {
        // Pixel distance used by the getView slides, since the Y values are ABSOLUTE; at 0 rows do
        // not visibly move.
        height = h;
    }


    public void setCurrentDragPosition(int currentDragPosition) {
        this.dragPosition = currentDragPosition;
    }

    /**
     * item如何动画，向上或向下
     *
     * @param fromYValue
     * @param toYValue
     * @return
     */
    public Animation getFromSelfAnimation(int fromYValue, int toYValue) {
        // X is held at the view's own place while Y moves from fromYValue to toYValue pixels in
        // 100 ms; fill-after keeps the end offset drawn once it finishes.
        TranslateAnimation go = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
                fromYValue, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.ABSOLUTE, toYValue);
        go.setInterpolator(new AccelerateDecelerateInterpolator());
        go.setFillAfter(true);
        go.setDuration(100);
        go.setInterpolator(new AccelerateInterpolator());
        return go;
    }

    public Animation getToSelfAnimation(int fromYValue, int toYValue) {
        // Arguments are used as written: the start offset is fromYValue pixels across and toYValue
        // pixels down, and the view ends back at its own place after 100 ms, kept there by
        // fill-after.
        TranslateAnimation go = new TranslateAnimation(
                Animation.ABSOLUTE, fromYValue, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.ABSOLUTE, toYValue,
                Animation.RELATIVE_TO_SELF, 0.0f);
        go.setInterpolator(new AccelerateDecelerateInterpolator());
        go.setFillAfter(true);
        go.setDuration(100);
        go.setInterpolator(new AccelerateInterpolator());
        return go;
    }
}
