/*
 * Keeps one app-wide shopping cart in static state. A map gives lookup by item id and a list keeps
 * insertion order; only the ShopCartItem constructor adds to them, and the delete methods and
 * removeAll take lines out. Each cart line prices itself from ladder tiers, or from a base price
 * plus a hidden price for units past a buy-control limit, and the static getters sum those prices
 * over all lines or only the selected ones, formatted to two decimals. Quantity changes through
 * add, del and set increment CLIENT_PULL_CART_TIME. pullServerCartdData loads the server cart,
 * makes both stamps equal, and starts a 20-second Handler loop that uploads the whole cart
 * whenever the stamps differ.
 */
package com.drarilor.business.supply.bean;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.drarilor.business.supply.ItemLadderPrice;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.utils.Arith;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCart
{
    /**可以合并下单商家总金额***/
    public static double supply_merchantMoney;
    /***合单商品总金额，发票页面***/
    public static double select_all_price;
    /**合单商家总金额***/
    public static double hui_merchantMoney;

    public static SupplyAddress supplyAddress;

    /***购物车更新为待提交状态****/
    public static boolean cartUpdate=false;
    /**
     * Two-decimal pattern shared by every price getter here, so 3.5 is shown as 3.50 and 12 as
     * 12.00.
     */
    private static DecimalFormat df = new DecimalFormat("0.00");

    public static String getTowDouble(double d){
        return df.format(d);
    }

    /**
     * The map and the list hold the same ShopCartItem objects, and the delete methods remove from
     * both so they stay in step.
     */
    private static Map<Integer, ShopCartItem> itemMaps = new HashMap<Integer, ShopCartItem>();
    private static List<ShopCartItem> itemLists = new ArrayList<ShopCartItem>();
    
    /**
     * Created on the first pull and reused by the upload runnable, which is only ever posted from
     * pullServerCartdData.
     */
    private static BaseClient baseClient=null;
    /**
     * 从缓存购物车内获取商品数据
     */
    public static ShopCartItem getCartItem(int id) {
        // Returns null when no cart line exists for this id.
        return itemMaps.get(id);
    }
    
    public static ShopCartItem getCartItemBySupplyItem(SupplyItem item) {
    	// Besides the lookup, it points the found line at the passed SupplyItem, so later stock
    	// and price checks read that object; it returns null if the item is not in the cart.
    	ShopCartItem ss = itemMaps.get(item.getId());
    	if(ss!=null){
    		ss.srcItem=item;
    	}
        return ss;
    }
    
    /**
     * 创建购物车实体
     */
    public static ShopCartItem newShopCartItem(SupplyItem item) {
    	// Reuses an existing line for the same id, so the cart never holds two lines per id. A new
    	// ShopCartItem starts at count 0 and registers itself in the map and the list from its
    	// constructor.
    	ShopCartItem top = getCartItem(item.getId());
    	if(top!=null){
    		//将商品放入缓存内(商品实体 与 上一次购物车一致)
    		top.srcItem=item;
    		Log.e("cqjf", "重复的添加 了商品 "+item.getId());
    		return top;
    	}else{
    		return new ShopCartItem(item);
    	}
    }
    
    
    public static void delShopCartItem(SupplyItem item) {
    	//从缓存删除商品
    	ShopCartItem top = itemMaps.remove(item.getId());
    	if(top==null){
    		Log.e("cqjf","购物车列表没有找到该商品 "+item.getId());
    		return;
    	}
    	for(int i=0;i<itemLists.size();i++){
    		ShopCartItem sci = itemLists.get(i);
    		if(sci.id==top.id){
    			itemLists.remove(i);
    			break;
    		}
    	}
    }
    
    private static void delShopCartItem_(SupplyItem item) {
    	// Same two-step removal, called by ShopCartItem when its quantity reaches zero.
    	ShopCartItem top = itemMaps.remove(item.getId());
    	if(top==null){
    		Log.e("cqjf","购物车列表没有找到该商品 "+item.getId());
    		return;
    	}
    	for(int i=0;i<itemLists.size();i++){
    		ShopCartItem sci = itemLists.get(i);
    		if(sci.id==top.id){
    			itemLists.remove(i);
    			break;
    		}
    	}
    }
    
    /**
     * Empties the lines and the submission groups, zeroes select_all_price and
     * supply_merchantMoney, and sets cartUpdate; hui_merchantMoney and both sync stamps keep their
     * values.
     */
    public static void removeAll() {
    	itemLists.clear();
        itemMaps.clear();
        if(models!=null){
            models.clear();
        }
        
        select_all_price=0;
        supply_merchantMoney=0;
        cartUpdate=true;
    }

   /***清除选择***/
   public static void clearAllSelect(){
       for(int i=0;i<itemLists.size();i++){
           ShopCartItem citem = itemLists.get(i);
           citem.setSelected(false);
       }
   }

   public static void setAllSelect(){
       for(int i=0;i<itemLists.size();i++){
           ShopCartItem citem = itemLists.get(i);
           citem.setSelected(true);
       }
   }
    
    public static List<SupplyItem> getItems() {
        // Returns a new list of the source SupplyItems in cart order, so adding or removing
        // entries does not change the cart.
        List<SupplyItem> items=new ArrayList<SupplyItem>();
        for(int i=0;i<itemLists.size();i++){
            ShopCartItem sitem = itemLists.get(i);
            items.add(sitem.srcItem);
        }
        return items;
    }
    
    public static List<ShopCartItem> getCarItems() {
    	// A new list, but its entries are the live cart lines, so editing a returned line changes
    	// the cart.
    	List<ShopCartItem> items=new ArrayList<ShopCartItem>();
        for(int i=0;i<itemLists.size();i++){
        	ShopCartItem sitem = itemLists.get(i);
            items.add(sitem);
        }
        return items;
    }

	public static String twoPrice(String item_total) {
		// Double.parseDouble throws for null or non-numeric text, so the caller must pass a
		// numeric string.
		return df.format(Double.parseDouble(item_total));
	}

    /**
     * Counts units on every line whether selected or not; lines of 2 and 3 give 5.
     */
    public static int getCartCount() {
        int count=0;
        for(int i=0;i<itemLists.size();i++){
            ShopCartItem citem = itemLists.get(i);
            count=count+citem.count;
        }
        return count;
    }
    
    /**
     * Sums getSelectedPrice over every line, so ladder and hidden-price rules apply to unselected
     * lines too.
     */
    public static String getCartPrice() {
        double price=0.0;
        for(int i=0;i<itemLists.size();i++){
            ShopCartItem citem = itemLists.get(i);
            price=price+citem.getSelectedPrice();
        }
        return df.format(price);
    }
    
    public static int getSelectCount() {
        int count=0;
        for(int i=0;i<itemLists.size();i++){
            ShopCartItem citem = itemLists.get(i);
            if(citem.isSelected()){
                count=count+citem.count;
            }
        }
        return count;
    }
    
    public static String getSelectPrice() {
        double price=0.0;
        for(int i=0;i<itemLists.size();i++){
            ShopCartItem citem = itemLists.get(i);
            if(citem.isSelected()){
                price=price+citem.getSelectedPrice();
            }
        }
        return df.format(price);
    }

    /**
     * These three getters only format static totals that other code fills in; select_all_price
     * grows through ShopCartSelectItem.setShopCartItems.
     */
    public static String getSelectAllPrice() {
        return df.format(select_all_price);
    }

    public static String getMerchantMoney() {
        return df.format(supply_merchantMoney);
    }

    public static String getHuiMerchantMoney() {
        return df.format(hui_merchantMoney);
    }

	public static List<ShopCartItem> getSelectItems() {
		List<ShopCartItem> items = new ArrayList<ShopCartItem>();
		for (int i = 0; i < itemLists.size(); i++) {
			ShopCartItem citem = itemLists.get(i);
			if (citem.isSelected()) {
				items.add(citem);
			}
		}
		return items;
	}

    /**
     * Null until setSubmitItems first runs, so getCartSelectItems may return null.
     */
    private static List<ShopCartSelectItem> models;
    public static void setSubmitItems(List<ShopCartSelectItem> items){
        if(models==null){
            models=new ArrayList<ShopCartSelectItem>();
        }
            // Replaces the previous groups instead of appending to them.
            models.clear();
            models.addAll(items);
    }

    public static void clearSubmitItems(){
        if(models!=null){
            models.clear();
        }
    }

    public static List<ShopCartSelectItem> getCartSelectItems(){
        return models;
    }

	/**
	 * One cart line per product id: count is units, price is the parsed sell price, and hibe_price
	 * is the per-unit price for units past buyControl when the product has a hidden price.
	 */
	public static class ShopCartItem {
		public int id;
		public int count;
		private double price;
		public SupplyItem srcItem;
		public double hibe_price;
		public boolean selected;

		protected ShopCartItem(SupplyItem item) {
			this.id = item.getId();
			this.count = 0;
			// Prices are parsed before registration, so a null or non-numeric sell price throws
			// here and the line never enters the cart.
			price = Double.parseDouble(item.getSellPrice());
			srcItem = item;
			// hibe_price stays 0 unless isHidePrice holds, which also needs buyControl above 0.
			if (item.isHidePrice()) {
				hibe_price = Double.parseDouble(item.getHidePrice());
			}
			ShopCart.itemMaps.put(id, this);
            ShopCart.itemLists.add(this);
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		/***
		 * 增加
		 * 
		 * @return false：增加失败
		 */
		public boolean add() {
			// Every call marks the cart dirty and bumps the client stamp, even when it returns
			// false. The first add of an item with a minimum jumps straight to it: minSales 6 at
			// count 0 gives 6, and it fails only when 6 exceeds stock plus parent stock. Later
			// adds step by 1 with no stock check.
			cartUpdate=true;
			CLIENT_PULL_CART_TIME++;
			int buyc = 1;
			if (count == 0 && srcItem.getMinSales() > 0) {
				buyc = srcItem.getMinSales();
				if (buyc > srcItem.getInventory()) {
					return false;
				}
			}
			count = count + buyc;
			return true;
		}

		public void setBuyCount(int cc){
		    // Adds cc to count instead of setting it, and leaves cartUpdate and the client stamp
		    // unchanged, so this alone does not trigger an upload.
		    count=count+cc;
        }

		public boolean del() {
			 // At count equal to minSales the whole line is dropped: minSales 6 and count 6 goes
			 // to 0, not 5. Otherwise it steps down by 1 and drops the line at 0. Returns true
			 // only when the line left the cart.
			 cartUpdate=true;
			CLIENT_PULL_CART_TIME++;
			if (count == srcItem.getMinSales()) {
				count = 0;
				delShopCartItem_(srcItem);
				return true;
			}
			count--;
			if (count < 1) {
				count = 0;
				delShopCartItem_(srcItem);
				return true;
			}
			return false;
		}

		public boolean set(int v) {
			// With a minimum, v is raised to it: minSales 6 and v 2 give 6, so the line cannot
			// reach 0 here. With no minimum, v 0 removes the line and returns true.
			cartUpdate = true;
			CLIENT_PULL_CART_TIME++;
			int minSale = srcItem.getMinSales();
			if (minSale > 0) {
				if (v < minSale) {
					count = minSale;
				} else {
					count = v;
				}
			} else {
				count = v;
			}
			if (count == 0) {
				delShopCartItem_(srcItem);
				return true;
			}
			return false;
		}

		public double getSelectedPrice() {
			// Ladder tiers are checked in list order with no sorting, and the first whose
			// minQuantity is at most count prices every unit. Tiers [min 10 at 4.0, min 1 at 5.0]
			// with count 12 give 48.0. With no matching tier it falls back to getSrcSelectedPrice.
			List<ItemLadderPrice> jt_price = srcItem.getItemLadderPrices();
			if (jt_price != null && jt_price.size() > 0) {
				ItemLadderPrice tp;
				for (int i = 0; i < jt_price.size(); i++) {
					tp = jt_price.get(i);
					if (count >= tp.getMinQuantity()) {
						return count * tp.getExpectPrice();
					}
				}
			}
			return getSrcSelectedPrice();
		}

		/**
		 * 商品进货单价
		 */
		public double getShowPrice() {
			// Uses the same tier choice as getSelectedPrice but returns the unit price; the
			// fallback is the plain sell price, ignoring the hidden-price split.
			List<ItemLadderPrice> jt_price = srcItem.getItemLadderPrices();
			if (jt_price != null && jt_price.size() > 0) {
				ItemLadderPrice tp;
				for (int i = 0; i < jt_price.size(); i++) {
					tp = jt_price.get(i);
					if (count >= tp.getMinQuantity()) {
						return tp.getExpectPrice();
					}
				}
			}
			return price;
		}

		/**
		 * For hidden-price items, units up to buyControl cost price and the rest cost hibe_price:
		 * buyControl 5, count 8, price 10 and hibe_price 12 give 5*10 + 3*12 = 86.
		 */
		private double getSrcSelectedPrice() {
			double temp_price = 0.0;
			double p;
			int src_count=count;
			int hibe_count = 0;
			if (srcItem.isHidePrice()) {
				if (count > srcItem.getBuyControl()) {
					hibe_count = count - srcItem.getBuyControl();
					src_count = srcItem.getBuyControl();
				}
			}
			p=src_count * price;
			temp_price=Arith.add(temp_price, p);
			if (hibe_count > 0) {
			    p=hibe_count * hibe_price;
			    temp_price=Arith.add(temp_price, p);
			}
			return temp_price;
		}
	}

	/**
	 * One submission group: the selected lines under one split bean and their total including
	 * delivery.
	 */
	public static class ShopCartSelectItem {
		public List<ShopCartItem> cartSelectItems;
		public ShopCartSplitBean splitBean;
		public double warehouse_all_price;

		/**
		 * splitBean must be set first, because the delivery fee is read from it. Lines of 30 and
		 * 20 with a fee of 5 add 55. The sum is added to both warehouse_all_price and
		 * ShopCart.select_all_price without resetting either, so each call adds to both.
		 */
		public void setShopCartItems(List<ShopCartItem> items) {
			if (cartSelectItems == null) {
				cartSelectItems = new ArrayList<ShopCartItem>();
			}
			cartSelectItems.clear();
			cartSelectItems.addAll(items);
			for (int i = 0; i < items.size(); i++) {
				ShopCartItem citem = items.get(i);
				double price = citem.getSelectedPrice();
				warehouse_all_price = Arith.add(warehouse_all_price, price);
			}
			//获取配送在运费
			double delive = Double.parseDouble(splitBean.getWarehouseDeliveryFee());

			warehouse_all_price = Arith.add(warehouse_all_price, delive);
			ShopCart.select_all_price = Arith.add(ShopCart.select_all_price, warehouse_all_price);
			Log.e("cqjf", "cartSelectItems=" + cartSelectItems.size());
		}

		public String getWarehouseAllPrice() {
			return df.format(warehouse_all_price);
		}

	}

   /**
    * Sends a GET with the user id. On code 0 it copies updateTime into both stamps, so the loop
    * sees nothing pending, then merges shoppingCartItem into the cart. Lines with the same itemId
    * are reused and get the server quantity, and lines missing from the response stay. The upload
    * loop is scheduled 20 seconds after the request goes out, whatever its result.
    */
   public static void pullServerCartdData(final Context context){
       if(baseClient == null){
           baseClient = new BaseClient();
       }
       BaseClient.NetRequestParams params= BaseClient.NetRequestParams.getNetRequestParams();
       params.put("userId",App.user.getUserId());
       baseClient.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.1:8606/goodsController.do?pullShoppingCartData", params, new Response() {
           @Override
           public void onSuccess(Object obj) {
               try {
                   JSONObject json = new JSONObject((String) obj);
                   int code = json.optInt("code");
                   if(code==0){
                       json=json.optJSONObject("response");
                       JSONObject data = json.optJSONObject("shoppingCartData");
                       SERVER_PULL_CART_TIME=data.optLong("updateTime");
                       CLIENT_PULL_CART_TIME=SERVER_PULL_CART_TIME;
                       JSONArray items = data.optJSONArray("shoppingCartItem");
                       JSONObject jo;
                       SupplyItem si;
                       ShopCartItem sci;
                       for(int i=0;i<items.length();i++){
                           // Each entry is parsed in its own try, so one bad entry is skipped and
                           // the rest still load.
                           try {
                           jo=items.getJSONObject(i);
                           si=new SupplyItem();
                           si.setImgURL(jo.optString("imgUrl"));
                           si.setId(jo.optInt("itemId"));
                           si.setName(jo.optString("itemName"));
                           si.setStock(jo.optInt("inventory"));
                           si.setBuyControl(jo.optInt("buyControl"));
                           si.setHidePrice(jo.optString("hidePrice"));
                           si.setSellPrice(jo.optString("sellPrice"));
                           si.setUnitName(jo.optString("unit"));
                           JSONArray itemLadderPrices = jo.optJSONArray("itemLadderPrices");
                           if(itemLadderPrices!=null&&itemLadderPrices.length()>0){
                               List<ItemLadderPrice> prices=new ArrayList<>();
                               JSONObject jso;
                               ItemLadderPrice p;
                               for(int j=0;j<itemLadderPrices.length();j++){
                                   jso = itemLadderPrices.getJSONObject(j);
                                   p=new ItemLadderPrice();
                                   p.setExpectPrice(jso.optDouble("expectPrice"));
                                   p.setMaxQuantity(jso.optInt("maxQuantity"));
                                   p.setMinQuantity(jso.optInt("minQuantity"));
                                   prices.add(p);
                               }
                               si.setItemLadderPrices(prices);
                           }
                           sci=newShopCartItem(si);
                           // Quantity is set directly, bypassing add and set, so there is no
                           // minimum clamp and no stamp change.
                           sci.count=jo.optInt("quantity");
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       }
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }

           @Override
           public void onFailure(HttpException error, String msg) {
               Log.e("cqjf","拉取 购物车 失败");
           }
       });
       updateCartHandler.postDelayed(updateCartRunnable,20000);
   }



    /**
     * The stamps are equal when the local cart matches the last pull or upload; add, del and set
     * raise the client stamp so they differ.
     */
    private static long SERVER_PULL_CART_TIME=0;
    public static long CLIENT_PULL_CART_TIME=0;
    /***每20秒检查一次，本地购物车有改动时提交到服务器***/
    private static Runnable updateCartRunnable=new Runnable() {
        @Override
        public void run() {
            // When nothing changed, nothing is sent and the check is rescheduled. Otherwise the
            // whole cart is posted as a JSON object mapping item id to quantity, both as strings,
            // such as {"12":"3"}.
            if(CLIENT_PULL_CART_TIME==SERVER_PULL_CART_TIME){
                updateCartHandler.postDelayed(this,20000);
                return;
            }
           BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
            params.put("userId",App.user.getUserId());
            JSONObject items=new JSONObject();
            ShopCartItem sci;
            for(int i=0;i<itemLists.size();i++){
                sci=itemLists.get(i);
                try {
                    items.put(sci.srcItem.getId()+"",sci.count+"");
                }catch (Exception e){
                }
            }
            params.put("items",items.toString());
            // Remembers which stamp was sent; on success the stamps are made equal only if no edit
            // happened while the request was in flight, so later edits stay pending for the next
            // tick.
            final long sentTime=CLIENT_PULL_CART_TIME;
            baseClient.otherHttpRequest(HttpRequest.HttpMethod.POST, "http://203.0.113.1:8606/goodsController.do?updateShoppingCart", params, new Response() {
                @Override
                public void onSuccess(Object obj) {
                    // The loop is rescheduled on success and on failure alike; a failed upload
                    // leaves the stamps different and is retried 20 seconds later.
                    updateCartHandler.postDelayed(updateCartRunnable,20000);
                    try {
                        Log.e("cqjf", "提交 购物车 成功");
                        JSONObject json = new JSONObject((String) obj);
                        if(json.optInt("code")==0&&CLIENT_PULL_CART_TIME==sentTime){
                            CLIENT_PULL_CART_TIME=SERVER_PULL_CART_TIME;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Log.e("cqjf", "提交 购物车 失败");
                    updateCartHandler.postDelayed(updateCartRunnable,20000);
                }
            });
        }
    };

    /**
     * Built during class initialisation, so it uses the Looper of the thread that first touches
     * ShopCart, and the upload runnable runs on that thread.
     */
    private static Handler updateCartHandler=new Handler();

}
