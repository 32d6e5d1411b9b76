/*
 * Shows each goods row with its image, name, price and listing status, plus per-row actions.
 * getView binds a ProductBean to a recycled ViewHolder and attaches OnItemClickListeners. The
 * listener compares the clicked view with the holder's views to decide what to do. A tap on the
 * row opens the inventory page in mode 4 and otherwise toggles the settings panel. The details
 * button opens the edit screen, the status button calls updateMenuStatusFunction, and the delete
 * button goes through a confirmation dialog to deleteMenu. A status change updates the adapter's
 * own list and redraws, while a deletion relies on the runnable set through setDelRunnable to
 * reload the data.
 */
package com.drarilor.business.merchant.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.utils.ToastManager;
import com.solvirio.salesman.widget.CustomDialog;
import com.solvirio.salesman.widget.RoundedImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAdapter extends BaseGenericAdapter<ProductBean> {
    /**
     * Holds the most recent confirmation dialog so that deleteMenu's success handler can dismiss
     * it. One field is shared by all rows.
     */
    private Dialog tipsDialog;
    /**
     * Stays null until setDelRunnable is called. deleteMenu never removes the row from list
     * itself, so without this callback the deleted item stays on screen.
     */
    private Runnable del_runnable = null;
    /**
     * Mode set by the caller. A value of 4 makes a row tap open the inventory page, and the value
     * is also forwarded to the edit screen as "intoFlag".
     */
    private int flag;
    private BaseClient client = new BaseClient();

    public GoodsAdapter(Context context, List<ProductBean> list, int flag) {
        super(context, list);
        this.flag = flag;
    }

    /*
     * Method:在这做一个回调，确定数据被删除，重新加载一次即可
     */
    public void setDelRunnable(Runnable run) {
        del_runnable = run;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Holder pattern: child views are looked up once per inflated row and reused when Android
        // recycles convertView.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_goods, null);
            holder = new ViewHolder();
            holder.iv_menuImg = (RoundedImageView) convertView.findViewById(R.id.iv_menuImg);
            holder.tv_menuName = (TextView) convertView.findViewById(R.id.tv_menuName);
            holder.tv_menuPrice = (TextView) convertView.findViewById(R.id.tv_menuPrice);
            holder.ll_setting = (LinearLayout) convertView.findViewById(R.id.ll_setting);
            holder.tv_menuStatus = (TextView) convertView.findViewById(R.id.tv_menuStatus);
            holder.tv_updateMenuStatus = (TextView) convertView.findViewById(R.id.tv_updateMenuStatus);
            holder.tv_menuDetails = (TextView) convertView.findViewById(R.id.tv_menuDetails);
            holder.tv_deleteMenu = (TextView) convertView.findViewById(R.id.tv_deleteMenu);
            holder.ll_visibility = (LinearLayout) convertView.findViewById(R.id.ll_visibility);
            holder.adapter_goods_list_item_lly = (LinearLayout) convertView.findViewById(R.id.adapter_goods_list_item_lly);
            holder.img_entry = (ImageView) convertView.findViewById(R.id.img_entry);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the listeners created below can capture it.
        final ProductBean bean = list.get(position);
        ImageLoaders.display(context, holder.iv_menuImg, bean.getMenuImg(), R.drawable.product_menu);
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.tv_menuName.setText(bean.getName());
        } else {
            holder.tv_menuName.setText("");
        }
        // An empty or null price is shown as "¥0" rather than as a bare currency sign.
        if (!TextUtils.isEmpty(bean.getPrice())) {
            holder.tv_menuPrice.setText("¥" + bean.getPrice());
        } else {
            holder.tv_menuPrice.setText("¥0");
        }

        // Only the exact values "Y" and "N" set the status views. Any other value leaves them as
        // the recycled row last showed them.
        if (bean.getDisplay().equals("Y")) {
            holder.tv_menuStatus.setText("已上架");
            holder.tv_menuStatus.setTextColor(context.getResources().getColor(R.color.blue_color));
            holder.tv_updateMenuStatus.setText("下架");
            holder.img_entry.setBackgroundResource(R.drawable.bth__unwind_blue);
        } else if (bean.getDisplay().equals("N")) {
            holder.tv_menuStatus.setText("已下架");
            holder.tv_menuStatus.setTextColor(context.getResources().getColor(R.color.gray));
            holder.tv_updateMenuStatus.setText("上架");
            holder.img_entry.setBackgroundResource(R.drawable.bth__unwind_gray);
        }
        // New listeners are created on every bind so that each one refers to the current bean and
        // holder. Listeners built with the two-argument constructor keep postion at 0, and they
        // serve only actions that do not use a position.
        holder.adapter_goods_list_item_lly.setOnClickListener(new OnItemClickListeners(holder, bean));
        holder.tv_menuDetails.setOnClickListener(new OnItemClickListeners(holder, bean));
        holder.tv_updateMenuStatus.setOnClickListener(new OnItemClickListeners(holder, bean, position));
        holder.tv_deleteMenu.setOnClickListener(new OnItemClickListeners(holder, bean, position));

        return convertView;
    }

    public class OnItemClickListeners implements View.OnClickListener {
        private ViewHolder holder;
        private ProductBean bean;
        /**
         * Row index, set only by the three-argument constructor. The status and delete actions use
         * it to reach the row.
         */
        private int postion;

        public OnItemClickListeners(ViewHolder holder, ProductBean bean) {
            this.holder = holder;
            this.bean = bean;
        }

        public OnItemClickListeners(ViewHolder holder, ProductBean bean, int postion) {
            this.holder = holder;
            this.bean = bean;
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            // Compares the clicked view by reference with the views of the holder captured at bind
            // time.
            if (v == holder.adapter_goods_list_item_lly) {
                // 库存模式下点击直接进入库存页面
                if(flag == 4) {
                    context.startActivity(new Intent().setClass(context, InventoryGoodsActivity.class).putExtra("bean", bean));
                } else {
                    // The open or closed state lives on the row's view, not on the bean. A
                    // recycled view therefore keeps whatever panel state it had before.
                    if (holder.ll_setting.getVisibility() == View.GONE) {
                        holder.ll_setting.setVisibility(View.VISIBLE);
                    } else {
                        holder.ll_setting.setVisibility(View.GONE);
                    }
                }
            } else if (v == holder.tv_updateMenuStatus) {
                // The menu id is turned into a String by concatenating it with "".
                updateMenuStatusFunction(bean.getMenuId()+"", postion);
            } else if (v == holder.tv_menuDetails) {
                Intent intent = new Intent(context, AddOrEditGoodsActivity.class);
                intent.putExtra("editPb", bean);
                // Forwards the adapter's mode so that the edit screen knows which list opened it.
                intent.putExtra("intoFlag", flag);
                context.startActivity(intent);
            } else if (v == holder.tv_deleteMenu) {
                // No request is sent here. Deletion starts only from the confirm button of the
                // dialog.
                DialogTip("您要删除该菜品吗？", bean.getMenuId() + "", postion);
            }
        }
    }

    public class ViewHolder {
        private RoundedImageView iv_menuImg;
        private TextView tv_menuName;
        private TextView tv_menuPrice;
        private LinearLayout ll_setting;
        private TextView tv_menuStatus;
        private TextView tv_menuDetails;
        private LinearLayout ll_visibility;
        private TextView tv_updateMenuStatus;
        private TextView tv_deleteMenu;
        private LinearLayout adapter_goods_list_item_lly;
        private ImageView img_entry;
    }

    /*
     * Method:删除对话框提示
     */
    public void DialogTip(String msg, final String id, final int postion) {
        // Stores the returned dialog in tipsDialog, and the confirm listener passes the captured
        // id and position on to deleteMenu.
        tipsDialog = CustomDialog.tipsDialog(context, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMenu(id, postion);
            }
        });
    }

    // 删除商品
    public void deleteMenu(String menuId, final int postion) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // The deletion is sent as a JSON string under "data" to the create-or-update endpoint,
        // with instockType 4, rather than through a separate delete call.
        JsonObject json = new JsonObject();
        json.addProperty("instockType", 4);
        json.addProperty("menuId", menuId);
        json.addProperty("merchantId", App.getMerchantId());
        params.put("data", json.toString());
        client.httpRequest(context, "http://203.0.113.1:8604/menuController.do?createOrUpdateMenu", params, new Response() {

            @Override
            public void onSuccess(Object object) {
                // The dialog is dismissed before the reply is parsed, so it closes even when
                // parsing fails. The failure callback leaves it open.
                tipsDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(object.toString());
                    // The server's "msg" is shown in both branches. Only success triggers the
                    // reload callback.
                    if (json.optBoolean("success")) {
                        ToastUtil.showToast(context, json.optString("msg"));
                        if (del_runnable != null) {
                            del_runnable.run();
                        }
                    } else {
                        ToastUtil.showToast(context, json.optString("msg"));
                    }
                } catch (JSONException e) {
                    ToastManager.makeToast(context, "操作失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Shows the message supplied with the failure when there is one, and a generic
                // delete-failed text otherwise.
                if (strMsg != null)
                    ToastManager.makeToast(context, strMsg);
                else
                    ToastManager.makeToast(context, "删除失败");
            }
        });
    }

    // 更新商品上下架状态
    public void updateMenuStatusFunction(String menuId, final int postion) {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        final String display;
        // The new status is the opposite of the current one. "Y" in any letter case becomes "N",
        // and every other value, including "N", becomes "Y".
        if (list.get(postion).getDisplay().equalsIgnoreCase("Y")) {
            display = "N";
        } else {
            display = "Y";
        }
        params.put("display", display);
        params.put("menuId", menuId);
        params.put("merchantId", App.getMerchantId());
        client.httpRequest(context, "http://203.0.113.1:8604/menuController.do?updateDisplayStatus", params, new Response() {

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject obj = new JSONObject(object.toString());
                    // getBoolean and getString throw JSONException when a key is missing, which
                    // sends control to the catch branch and its operation-failed toast.
                    boolean success = obj.getBoolean("success");
                    if (success) {
                        ToastManager.makeToast(context, obj.getString("msg"));
                        // The local bean changes only after the server confirms success.
                        // notifyDataSetChanged then redraws the status label, the button text and
                        // the arrow colour.
                        list.get(postion).setDisplay(display);
                        notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, "操作失败");
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // Every failure shows the same network-error toast, and the server-supplied
                // message is not shown.
                ToastUtil.showToast(context, "网络异常");
            }
        });
    }

}
