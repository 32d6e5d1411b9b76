/*
 * Backs a drag-to-reorder list of either menu categories or dishes, chosen by the type string
 * passed in, and sends the final order to the server. Rows come from the caller's list. Callers
 * hide the row being dragged through setInvisiblePosition and showDropItem, and set lastFlag and
 * height so that rows on one side of it slide by one row. Reordering touches two lists: exchange
 * moves an item in the visible list, while exchangeCopy moves it in the mCopyList snapshot and
 * rebuilds confirmInfo as JSON. copyList must run before any exchangeCopy, pastList writes the
 * snapshot back, and updata posts confirmInfo and closes the activity once the server reports
 * success.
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

import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.BaseActivity;
import com.solvirio.salesman.domain.MenuBean;
import com.solvirio.salesman.domain.StoreMenuTypeBean;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DragListAdapter extends BaseAdapter {
    private static final String TAG = "DragListAdapter";

    private Context context;
    /**
     * Held by reference, not copied, so exchange, addDragItem and pastList change the caller's own
     * list; elements must be StoreMenuTypeBean for "menuType" or MenuBean for "menu", because
     * getView and dataLocation cast them.
     */
    private List list;
    /**
     * Picks the row layout, bean class, JSON fields and endpoint; any value other than "menuType"
     * or "menu" inflates no row, makes dataLocation return an empty string and leaves the request
     * path empty.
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
     * Replaced by a new array on every dataLocation call; only its string form leaves the method.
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
     * Created once in the constructor and used only by updata for the sort request.
     */
    private BaseClient client;

    /**
     * Finished from updata's success callback, so the caller must pass the activity that hosts
     * this list.
     */
    private BaseActivity activity;

    public DragListAdapter(Context context, List list,String type,BaseActivity activity) {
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
        // While true, getView leaves the row at invisilePosition fully visible even though its
        // position matches.
        ShowItem = show;
    }

    /**
     * <p/>
     * 设置拖动的位置
     *
     * @param position
     */
    public void setInvisiblePosition(int position) {
        // getView compares each row's position with this value; the starting -1 matches no row, so
        // nothing is hidden until it is set.
        invisilePosition = position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
     // A fresh row is inflated on every call instead of reusing convertView, so an INVISIBLE state
     // set for one position never carries over to the row later shown for another.
     if(type.equals("menuType")){
        convertView = LayoutInflater.from(context).inflate(
                R.layout.drag_list_item, null);
        TextView tv_menuTypeName = (TextView) convertView.findViewById(R.id.tv_menuTypeName);
        TextView tv_menuTypeCount = (TextView) convertView.findViewById(R.id.tv_menuTypeCount);
        ImageView iv_sortImg = (ImageView) convertView.findViewById(R.id.iv_sortImg);
        StoreMenuTypeBean bean = (StoreMenuTypeBean) list.get(position);
        tv_menuTypeName.setText(bean.getName());
        tv_menuTypeCount.setText(bean.getCount_sum() + "个菜品");
        // Children are made INVISIBLE, not GONE, so the row keeps its height and leaves an empty
        // slot where the dragged item will land.
        if (isChanged && (position == invisilePosition) && !ShowItem) {
            convertView.findViewById(R.id.tv_menuTypeName).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.iv_sortImg).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.tv_menuTypeCount).setVisibility(View.INVISIBLE);
        }

    }else if(type.equals("menu")){
        convertView = LayoutInflater.from(context).inflate(
                R.layout.drag_menu_list_item, null);
        ImageView iv_menuImg = (ImageView) convertView.findViewById(R.id.iv_menuImg);
        TextView tv_menuName = (TextView) convertView.findViewById(R.id.tv_menuName);
        TextView tv_menuPrice = (TextView) convertView.findViewById(R.id.tv_menuPrice);
        TextView tv_menuStatus = (TextView) convertView.findViewById(R.id.tv_menuStatus);
        ImageView iv_sortImg = (ImageView) convertView.findViewById(R.id.iv_sortImg);
        MenuBean bean = (MenuBean) list.get(position);
        ImageLoaders.display(context,iv_menuImg,bean.getImage(),R.drawable.bg_error_img);
        tv_menuName.setText(bean.getName());
        tv_menuPrice.setText("¥" + bean.getPrice());
        // Any display value other than exactly "Y" shows the off-shelf label; a null display
        // throws here.
        if(bean.getDisplay().equals("Y")){
            tv_menuStatus.setText("上架中");
        }else{
            tv_menuStatus.setText("已下架");
        }
        if (isChanged && (position == invisilePosition) && !ShowItem) {
            convertView.findViewById(R.id.iv_menuImg).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.tv_menuName).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.tv_menuPrice).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.tv_menuStatus).setVisibility(View.INVISIBLE);
            convertView.findViewById(R.id.iv_sortImg).setVisibility(View.INVISIBLE);
        }

        }
        // lastFlag picks which rows slide: 1 moves each row after the hidden one up by height
        // pixels, 0 moves each row before it down by height, and -1 or any other value leaves rows
        // still. Example: invisilePosition 2 and lastFlag 1 make rows 3, 4 and on play a 0 to
        // -height translation and stay drawn there.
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
        // Inserts first and removes second, with the removal index adjusted for the shift the
        // insert causes. Moving down, [A,B,C,D,E] with start 1 and end 3: insert B at 4 gives
        // [A,B,C,D,B,E], removing index 1 gives [A,C,D,B,E]. Moving up, start 3 and end 1: insert
        // D at 1 gives [A,D,B,C,D,E], removing index 4 gives [A,D,B,C,E]. Both indices must exist
        // in the list or it throws.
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
        // Same insert-then-remove move as exchange, but on the snapshot; copyList must have filled
        // it first or getCopyItem throws.
        Object startObject = getCopyItem(startPosition);
        if (startPosition < endPosition) {
            mCopyList.add(endPosition + 1, startObject);
            mCopyList.remove(startPosition);
        } else {
            mCopyList.add(endPosition, startObject);
            mCopyList.remove(startPosition + 1);
        }
        isChanged = true;
        // Each move rebuilds confirmInfo from the whole snapshot, so it always holds the latest
        // full order, not just this move.
        confirmInfo = dataLocation(startPosition, endPosition);
    }

    /**
     * 判断用户最终的排列情况
     *
     * @param endPosition
     */
    public String dataLocation(int startPosition, int endPosition) {

        // startPosition and endPosition are not read; every snapshot item is listed in its current
        // order with a rank starting at 1. Example: a snapshot of two categories gives two
        // objects, the first with sortNum 1 and the second with sortNum 2, each carrying its id
        // and merchantId.
        if (type.equals("menuType")) {
            try {
                jsonArray = new JSONArray();
                for (int i = 0; i< mCopyList.size(); i++) {
                    JSONObject obj = new JSONObject();

                    StoreMenuTypeBean bean = (StoreMenuTypeBean) mCopyList.get(i);
                    obj.put("id",bean.getId());
                    obj.put("sortNum", i + 1);
                    // merchantId is read from App.user and repeated in every entry.
                    obj.put("merchantId", App.user.getMerchantId());
                    jsonArray.put(obj);
                }
                return jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(type.equals("menu")){
            try {
                jsonArray = new JSONArray();
                for (int i = 0; i< mCopyList.size(); i++) {
                    JSONObject obj = new JSONObject();

                    MenuBean bean = (MenuBean) mCopyList.get(i);
                    obj.put("id",bean.getId());
                    // Dishes carry only id and menuSort; updata sends the merchant as a separate
                    // request parameter.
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
     * Sends whatever confirmInfo holds at call time, which is still the empty string if
     * exchangeCopy has never run. Categories send it as IDs; dishes send it as menuIds together
     * with merchantId.
     */
    public void updata(){
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        String Url = "";
        if(type.equals("menuType")){
            params.put("IDs", confirmInfo);
            Url = "/ci/offerClassify.do?updateDishSort";
        }else if(type.equals("menu")){
            params.put("merchantId", App.getMerchantId());
            params.put("menuIds", confirmInfo);
            Url="/ci/menupackage.do?sortList";
        }

        // The path is added to a fixed base address. The callback parses the reply as JSON, closes
        // the activity only when success is true, and always toasts msg, which optString turns
        // into an empty string when absent.
        client.httpRequest(context, "http://203.0.113.1:8600" + Url,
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
                        // On a transport failure only the message the client passes back is
                        // toasted, and the activity stays open.
                        ToastManager.makeToast(context, s);
                    }
                });
    }





    /**
     * Reads the snapshot, not the visible list; throws if copyList has not filled that index.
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
        // The id is the position, so an item's id changes whenever the order changes.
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
        // Remove then insert at the same index replaces the element in place and keeps the size;
        // start must be an existing index.
        list.remove(start);
        list.add(start, obj);
    }


    /**
    　 * 成员函数：数组的备份
     */

    public void copyList() {
        // Clearing first stops repeated calls from appending duplicates; the snapshot holds the
        // same element objects as list.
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
        // Refills the shared list object in place, so the caller's reference sees the final order;
        // an empty snapshot leaves list empty.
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
        // getView reads this on every call, so rows keep sliding on each redraw until it is set
        // back to -1.
        this.lastFlag = lastFlag;
    }


    /**
     * 设置item的高度
     *
     * @param h
     */
    public void setHeight(int h) {
        // Pixel distance for the row slides in getView, since both animations use ABSOLUTE Y
        // values; until set it stays 0 and rows do not visibly move.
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
        // X stays at the view's own place while Y goes from fromYValue to toYValue pixels in 100
        // ms; fill-after keeps the row drawn at the end offset after the animation ends.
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
        // Arguments are used as written: the view starts offset by fromYValue pixels across and
        // toYValue pixels down, then returns to its own place in 100 ms and is held there by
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
