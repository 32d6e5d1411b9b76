/*
 * Shows supply items as list rows whose quantity in a shared shopping cart can be changed, and
 * keeps a separate cart summary bar (total count, total price, confirm button colour) in step with
 * the cart. Quantities change through each row's plus and minus buttons or through a number-entry
 * dialog. Each change goes through a ShopCart entry and then notifyDataSetChanged, which redraws
 * the rows and repaints the summary from ShopCart's static totals. Row holders are recycled and
 * rebound to the current item on every getView, so clicks act on whatever item the row shows at
 * that moment. The dialog path stores the tapped holder in click_holder, and onClickNum later
 * applies the entered value to it.
 */
package com.drarilor.business.supply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilor.business.supply.bean.ShopCart;
import com.drarilor.business.supply.bean.SupplyItem;
import com.drarilor.business.util.BuyCountInputDialog;
import com.drarilor.business.util.NumInputView;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.ImageLoaders;
import com.solvirio.salesman.utils.ViewUtil;
import com.solvirio.salesman.widget.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 价格显示界面，购物车模式
 */
public class SupplyItemAdapter extends BaseGenericAdapter<SupplyItem> implements NumInputView.NumInputListener {
    /**
     * Subtracted from window y coordinates in setAnim, both when placing the flying dot and when
     * computing how far it travels.
     */
    private float cartTopHeight;
    /**
     * One builder shared by every getView call, so each bind must empty it before building the
     * row's name text.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Overlay that hosts each flying dot only while its animation runs.
     */
    private FrameLayout anilayout;
    private TextView shopCartCountTxt, shopCartPriceTxt;
    private ImageView buyImg;
    private View shopcart_myorders;
    private View shopcart_okBtn;
    private TextView shopcart_okBtn_txt;
    private int type;
    /**
     * Row whose count was last tapped. It is set before the dialog is shown and read by
     * onClickNum; while it is null, onClickNum rejects input.
     */
    private ViewHolder click_holder;
    /**
     * Created once and reused for every row; it reports back through onClickNum and onMax.
     */
    private BuyCountInputDialog buyCountInputDialog;

    /**
     * 统计名称
     */
    public String selectOkEventName, itemDetailsEventName;

    /**
     * Finds the summary views inside shopCartLayout by id, wires their clicks and paints the
     * starting totals from ShopCart.
     */
    public SupplyItemAdapter(final Context context, List<SupplyItem> list, View shopCartLayout, FrameLayout anilayout, float cartTopHeight) {
        super(context, list);
        buyCountInputDialog = new BuyCountInputDialog(context, this, 4);
        this.shopCartCountTxt = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_allcount);
        this.shopCartPriceTxt = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_allprice);
        this.anilayout = anilayout;
        this.shopcart_myorders = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_myorders);
        this.shopcart_okBtn = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_okBtn);
        this.shopcart_okBtn_txt = ViewUtil.findViewById(shopCartLayout, R.id.shopcart_okBtn_txt);
        this.type = type;
        this.cartTopHeight = cartTopHeight;
        shopCartLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the summary bar does nothing while the cart is empty. Otherwise it logs
                // an analytics event, labelled with selectOkEventName when that is set, and opens
                // the cart screen.
                if (ShopCart.getCartCount() < 1) return;
                if (selectOkEventName == null) {
                    MobclickAgent.onEvent(context, "supply_item_select_ok");
                } else {
                    MobclickAgent.onEvent(context, "supply_item_select_ok", selectOkEventName);
                }
                // The cast requires the adapter's context to be an Activity; any other Context
                // throws ClassCastException here.
                Intent intent = new Intent(context, ShopCartActivity2.class);
                ((Activity) context).startActivity(intent);
            }
        });
        // Starting totals use the same rule as notifyDataSetChanged, so the bar is right before
        // the first refresh.
        if (ShopCart.getCartCount() > 0) {
            shopCartCountTxt.setText("共" + ShopCart.getCartCount() + "件");
            shopCartPriceTxt.setText("¥ " + ShopCart.getCartPrice());
        } else {
            shopCartCountTxt.setText("共0件");
            shopCartPriceTxt.setText("¥ 0");
        }
        if (ShopCart.getCartCount() > 0) {
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
        } else {
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        }
        shopcart_myorders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SupplyOrderListActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 外部清空datas
     */
    public Runnable clear_runnable;

    /**
     * Runs the clear_runnable supplied from outside and does nothing when none is set. del calls
     * it once the cart becomes empty.
     */
    public void clearAllDatas() {
        if (clear_runnable != null) clear_runnable.run();
    }

    public Runnable selectall_runnable;

    @Override
    public void notifyDataSetChanged() {
        // Overridden so that every refresh, including those from row buttons and the dialog, also
        // repaints the summary bar. An empty cart shows "共0件", "¥ 0" and the grey line colour. A
        // cart of 3 shows "共3件", "¥ " followed by ShopCart's price string as given, and a blue
        // button.
        super.notifyDataSetChanged();
        int cartCount = ShopCart.getCartCount();
        String cartPrice = ShopCart.getCartPrice();
        if (cartCount > 0) {
            shopCartCountTxt.setText("共" + cartCount + "件");
            shopCartPriceTxt.setText("¥ " + cartPrice);
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.blue_color));
        } else {
            shopCartCountTxt.setText("共0件");
            shopCartPriceTxt.setText("¥ 0");
            shopcart_okBtn.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null cart entry means the item is not in the cart yet; the holder keeps that null so
        // add can create an entry lazily.
        final SupplyItem item = list.get(position);
        ShopCart.ShopCartItem shopCartItem = ShopCart.getCartItemBySupplyItem(item);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.widget_supply_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 绑定当前的adapter
        holder.adapter = this;
        // Rebinding on every call matters because a recycled row may have shown a different item,
        // and the holder's click handlers read these fields.
        holder.supplyItem = item;
        holder.shopCartItem = shopCartItem;

        // 绑定数据
        sb.delete(0, sb.length());
        // An item with a minimum order above 1 gets HTML: a black name plus a small grey suffix.
        // For a minimum of 5 and unit 箱 this reads "name(5箱起购)". Other items get plain text.
        if (item.getMinSales() > 1) {
            sb.append("<html><font color=black>");
            if (item.isNewItemBool()) {
                holder.txt_salet.setVisibility(View.VISIBLE);
                // Each visible badge reserves seven spaces ahead of the name so the text starts
                // after the badges. Html.fromHtml collapses plain spaces, so this branch needs
                // &nbsp;.
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            } else {
                holder.txt_salet.setVisibility(View.GONE);
            }

            if (item.isTeItemBool()) {
                holder.txt_salet_a.setVisibility(View.VISIBLE);
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            } else {
                holder.txt_salet_a.setVisibility(View.GONE);
            }

            if (item.isCuItemBool()) {
                holder.txt_salet_b.setVisibility(View.VISIBLE);
                sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
            } else {
                holder.txt_salet_b.setVisibility(View.GONE);
            }

            sb.append(item.getNewName());
            sb.append("</font><font color=gray><small>(").append(item.getMinSales()).append(item.getUnitName());
            sb.append("起购)</small></font></html>");
            holder.txt_itemName.setText(Html.fromHtml(sb.toString()));
        } else {

            if (item.isNewItemBool()) {
                holder.txt_salet.setVisibility(View.VISIBLE);
                // This branch uses plain spaces because setText shows them literally. Seven per
                // visible badge matches the HTML branch.
                sb.append("       ");
            } else {
                holder.txt_salet.setVisibility(View.GONE);
            }
            if (item.isTeItemBool()) {
                holder.txt_salet_a.setVisibility(View.VISIBLE);
                sb.append("       ");
            } else {
                holder.txt_salet_a.setVisibility(View.GONE);
            }
            if (item.isCuItemBool()) {
                holder.txt_salet_b.setVisibility(View.VISIBLE);
                sb.append("       ");
            } else {
                holder.txt_salet_b.setVisibility(View.GONE);
            }
            sb.append(item.getNewName());
            holder.txt_itemName.setText(sb.toString());
        }

        holder.txt_sale.setText("月销量:" + (item.getSales()));
        holder.txt_count.setText("库存:" + (item.getInventory()));

        // An item in the cart shows the entry's display price formatted through getTowDouble.
        // Otherwise the item's sell price is shown unformatted.
        if (shopCartItem != null) {
            holder.txt_price.setText("¥" + ShopCart.getTowDouble(shopCartItem.getShowPrice()));
        } else {
            holder.txt_price.setText("¥" + (item.getSellPrice()));
        }

        holder.unit_name_txt.setText(" /" + item.getUnitName());

        // With no stock, the stepper is hidden and item_pic_no is shown. INVISIBLE keeps the
        // controls' space, so the row layout does not shift.
        if (item.getInventory() < 1) {
            holder.tv_num.setVisibility(View.INVISIBLE);
            holder.ll_sub.setVisibility(View.INVISIBLE);
            holder.ll_add.setVisibility(View.INVISIBLE);
            holder.item_pic_no.setVisibility(View.VISIBLE);
        } else {
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.ll_sub.setVisibility(View.VISIBLE);
            holder.ll_add.setVisibility(View.VISIBLE);
            holder.item_pic_no.setVisibility(View.INVISIBLE);
        }
        // Shows 0 when the item has no cart entry.
        holder.tv_num.setText(shopCartItem != null ? "" + shopCartItem.count : "0");

        holder.select_img.setVisibility(View.GONE);

        // The struck-through reference price is the hidden price when isHidePrice is set and the
        // market price otherwise; it is hidden when null or empty.
        String hide_price = item.isHidePrice() ? item.getHidePrice() : item.getMarketPrice();
        if (hide_price != null && hide_price.length() >= 1) {
            holder.src_price.setVisibility(View.VISIBLE);
            holder.src_price.setText("传统批发价：¥" + hide_price + " /" + item.getUnitName());
            // Sets the whole flag set rather than adding to it, so any other paint flags on this
            // view are dropped.
            holder.src_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 删除线
        } else {
            holder.src_price.setVisibility(View.GONE);
        }

        // A discount text made only of whitespace is treated as absent.
        if (item.getDiscountShow() != null && item.getDiscountShow().trim().length() > 0) {
            holder.sale_info.setVisibility(View.VISIBLE);
            holder.sale_info.setText(item.getDiscountShow());
        } else {
            holder.sale_info.setVisibility(View.GONE);
        }

        // Only the last row gets 100 px of bottom padding, and only in lists of more than six
        // rows. With 8 items position 7 is padded; with 5 items no row is. Other rows are reset
        // because recycled views may carry the padding.
        if (position > 5 && position == getCount() - 1) {
            convertView.setPadding(0, 0, 0, 100);
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }

        holder.tv_jt_price.setText(item.getMark());

        // Appends an image-processing query asking the image host for a 100 by 100 fill-resized
        // thumbnail.
        ImageLoaders.display(context, holder.item_pic, item.getImgURL() + "?x-oss-process=image/resize,m_fill,w_100,h_100");
        // Whole-row clicks go to the holder's onClick, which routes by view id.
        convertView.setOnClickListener(holder);
        return convertView;
    }

    /**
     * Caches one row's views and handles its clicks. Its item and cart-entry fields always
     * describe the item last bound to the row.
     */
    class ViewHolder implements View.OnClickListener {
        SupplyItemAdapter adapter;
        TextView txt_itemName, txt_sale, txt_price, txt_count, tv_jt_price, tv_num, src_price, sale_info, unit_name_txt;
        RoundedImageView item_pic;
        /**
         * < -------绑定当前数据的bean----->
         */
        SupplyItem supplyItem;
        ShopCart.ShopCartItem shopCartItem;
        ImageView ll_add, ll_sub;
        ImageView select_img;

        TextView txt_salet;
        TextView txt_salet_a;
        TextView txt_salet_b;
        View item_pic_no;

        ViewHolder(View view) {
            this.item_pic = (RoundedImageView) view.findViewById(R.id.item_pic);
            this.txt_itemName = (TextView) view.findViewById(R.id.txt_itemName);
            this.txt_sale = (TextView) view.findViewById(R.id.txt_sale);
            this.txt_price = (TextView) view.findViewById(R.id.txt_price);
            this.src_price = (TextView) view.findViewById(R.id.src_price);
            this.unit_name_txt = (TextView) view.findViewById(R.id.unit_name_txt);
            this.sale_info = (TextView) view.findViewById(R.id.sale_info);
            this.txt_count = (TextView) view.findViewById(R.id.txt_count);
            this.tv_jt_price = (TextView) view.findViewById(R.id.jt_price);
            this.tv_num = (TextView) view.findViewById(R.id.tv_name);
            this.ll_sub = (ImageView) view.findViewById(R.id.ll_sub);
            this.ll_add = (ImageView) view.findViewById(R.id.ll_add);
            this.select_img = (ImageView) view.findViewById(R.id.select_img);
            this.txt_salet = (TextView) view.findViewById(R.id.txt_salet);
            this.txt_salet_a = (TextView) view.findViewById(R.id.txt_salet_a);
            this.txt_salet_b = (TextView) view.findViewById(R.id.txt_salet_b);
            this.item_pic_no = view.findViewById(R.id.item_pic_no);

            // The four controls share this listener; onClick tells them apart by id.
            this.ll_add.setOnClickListener(this);
            this.ll_sub.setOnClickListener(this);
            this.select_img.setOnClickListener(this);
            this.tv_num.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_add) {
                add(v);
            } else if (id == R.id.ll_sub) {
                del(v);
            } else if (id == R.id.select_img) {
                // Selection is toggled only for items already in the cart.
                if (shopCartItem != null) {
                    boolean selected= shopCartItem.isSelected();
                    shopCartItem.setSelected(!selected);
                    if (shopCartItem.isSelected()) {
                        select_img.setImageResource(R.drawable.shop_button_choice_click);
                    } else {
                        select_img.setImageResource(R.drawable.shop_button_choice_none);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (id == R.id.tv_name) {
                // Stores this holder so onClickNum knows which row the typed value is for. The
                // dialog starts from the current count (0 when not in the cart) with inventory as
                // its limit.
                adapter.click_holder = this;
                if (shopCartItem == null) {
                    adapter.buyCountInputDialog.setTxtValue("0", supplyItem.getInventory());
                } else {
                    adapter.buyCountInputDialog.setTxtValue(shopCartItem.count + "", supplyItem.getInventory());
                }
                adapter.buyCountInputDialog.show();
            } else if (id == R.id.ll_child) {
                // Opens the detail screen with request code 200. putExtra needs SupplyItem to be
                // Parcelable or Serializable to compile.
                if (itemDetailsEventName != null) {
                    MobclickAgent.onEvent(context, "supply_item_details", itemDetailsEventName);
                } else {
                    MobclickAgent.onEvent(context, "supply_item_details");
                }
                Intent intent = new Intent();
                intent.setClass(v.getContext(), SupplyItemDetaiActivity.class);
                intent.putExtra("item", supplyItem);
                ((Activity) v.getContext()).startActivityForResult(intent, 200);
            }
        }

        void add(View v) {
            // The checks run in order: not for sale, no stock, entry created lazily, count already
            // at inventory, then add() refusing. Each failure shows a toast and stops before any
            // refresh.
            if (supplyItem.isCanSale() == false) {
                ToastUtil.show(ll_sub.getContext(), "测试产品，非工厂价，我们会有更优惠的价格，敬请期待！", false);
                return;
            }
            if (supplyItem.getInventory() <= 0) {
                // 判断是否还有库存
                ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
                return;
            }
            if (shopCartItem == null) {
                // The entry is kept on the holder, so the next tap reuses it until getView rebinds
                // the row.
                shopCartItem = ShopCart.newShopCartItem(supplyItem);
            }
            // With inventory 3 and count 3, the tap is refused before add is tried.
            if (shopCartItem.count >= supplyItem.getInventory()) {
                ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
                return;
            }
            if (!shopCartItem.add()) {
                ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
                return;
            }
            // Refreshes totals first; the dot animation that follows is only visual.
            adapter.notifyDataSetChanged();
            // 以下代码只做动画,和逻辑无关请忽略
            int[] start_location = new int[2];
            // The dot starts from the tapped button's position in window coordinates.
            v.getLocationInWindow(start_location);
            adapter.setAnim(start_location);
        }

        void del(View v) {
            // Falls back to looking the entry up by item id when the holder has none.
            if (shopCartItem == null) {
                shopCartItem = ShopCart.getCartItem(supplyItem.getId());
            }
            if (shopCartItem == null || shopCartItem.count == 0) {
                return;
            }
            // The row's text is updated directly, then the full refresh rebinds every visible row
            // from ShopCart.
            shopCartItem.del();
            if (shopCartItem.count > 0) {
                tv_num.setText("" + shopCartItem.count);
            } else {
                ll_sub.setVisibility(View.INVISIBLE);
            }
            txt_count.setText("库存:" + (supplyItem.getInventory() - shopCartItem.count));
            adapter.notifyDataSetChanged();
            // 判断所有产品是否有购买，没有则清空datas，返回到全部商品模块
            if (ShopCart.getCartCount() < 1) {
                adapter.clearAllDatas();
            }
        }
    }

    /**
     * 以下代码只做动画,和逻辑无关请忽略 加入购物车的动画
     */
    private void setAnim(final int[] start_location) {
        // The dot is placed at the button's window position, converted into anilayout coordinates.
        int x = start_location[0];
        int y = start_location[1];

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        // For y = 800 and cartTopHeight = 200 the top margin is 800 - 200 - 30 = 570.
        lp.topMargin = (int) (y - cartTopHeight) - 30;

        final ImageView red_dot = new ImageView(context);

        anilayout.addView(red_dot);
        red_dot.setLayoutParams(lp);

        red_dot.setImageResource(R.mipmap.red_dot);

        int[] end_location = new int[2];
        shopCartCountTxt.getLocationInWindow(end_location);

        // The horizontal travel ends at the centre of the count text. For a start x of 600, an end
        // x of 100 and a width of 80: -600 + 100 + 40 = -460.
        int endX = 0 - start_location[0] + end_location[0] + shopCartCountTxt.getWidth() / 2;
        // For an end y of 1700, a start y of 800 and cartTopHeight = 200: 1700 - 800 - 200 + 150 =
        // 850.
        int endY = (int) (end_location[1] - start_location[1] - cartTopHeight + 150);

        // Linear horizontal motion combined with accelerating vertical motion makes the dot fall
        // along a curve.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(false);

        // false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // The duration set on the group applies to both moves, so they start and end together.
        set.setDuration(500);

        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                red_dot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted rather than done inside the end callback, so the view tree is
                // not changed while the animation is being finished.
                red_dot.setVisibility(View.GONE);
                anilayout.post(new Runnable() {
                    @Override
                    public void run() {
                        anilayout.removeView(red_dot);
                    }
                });
            }
        });
        red_dot.startAnimation(set);
    }

    @Override
    public boolean onClickNum(final String value) {
        if (click_holder == null) return false;
        try {
            int count = Integer.parseInt(value);
            // The cart entry is created before the checks, so a rejected value still leaves the
            // holder with an entry.
            if (click_holder.shopCartItem == null) {
                click_holder.shopCartItem = ShopCart.newShopCartItem(click_holder.supplyItem);
            }
            if (count > click_holder.supplyItem.getInventory()) {
                ToastUtil.showDebug(context, "已超出库存");
                return false;
            }
            // With a minimum of 5, entering 3 (or 0) shows a toast, resets the dialog text to 5
            // and returns false.
            if (click_holder.supplyItem.getMinSales() > 1 && count < click_holder.supplyItem.getMinSales()) {
                ToastUtil.showDebug(context, "最低起购量是" + click_holder.supplyItem.getMinSales());
                buyCountInputDialog.setTxtValue("" + click_holder.supplyItem.getMinSales(), click_holder.supplyItem.getInventory());
                return false;
            }
            // set replaces the count rather than adding to it; the refresh then repaints rows and
            // totals.
            click_holder.shopCartItem.set(count);
            notifyDataSetChanged();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onMax() {
        ToastUtil.showDebug(context, "购买数量不能超过 9999 哦！");
    }
}
