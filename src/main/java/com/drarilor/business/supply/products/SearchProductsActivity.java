/*
 * Lets the user type a product name, send it to a remote match service and see the matching
 * product templates as rows with a thumbnail and name. initView wires the list, the clear icon and
 * the back and search controls. It also puts a shared status view into content_ll, which starts
 * out showing the guidance message. Tapping search stores the text in skey, hides the keyboard and
 * shows the loading state; searchKey then posts skey with the user and industry ids. Its callback
 * either fills items and reveals the list or shows an error in that same status view, and choosing
 * a row hands that SItem to ProductsActivity and closes this screen.
 */
package com.drarilor.business.supply.products;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchProductsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.et_l)
    ImageView et_l;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.et_x)
    ImageView et_x;
    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.content_ll)
    LinearLayout content_ll;

    BaseClient baseClient;
    /**
     * Backing list shared with iAdapter, which was built over this same instance. searchKey
     * replaces its contents in place, so the adapter sees the new rows without being rebuilt.
     */
    List<SItem> items;
    IAdapter iAdapter;
    /**
     * One view reused for three states: loading (spinner plus searching text), error or guidance
     * (message only), and hidden once results arrive.
     */
    View loadingView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_products_search;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        items = new ArrayList<>();
        iAdapter = new IAdapter(this, items);
        baseClient = new BaseClient();

        // Inflated without a parent and then added to content_ll. The match-parent, centred params
        // are set afterwards so the message sits in the middle of the area the list would
        // otherwise fill.
        loadingView = View.inflate(this, R.layout.view_loading, null);
        content_ll.addView(loadingView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(params);

        // The list stays hidden until a search succeeds, so at first only the status view is
        // visible.
        listview.setVisibility(View.GONE);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly, which holds because the adapter is built over
                // this same list and no header rows are added here.
                SItem sItem = items.get(position);
                Intent myintent = new Intent();
                // SItem is Serializable, which is what lets it travel as an Intent extra. intoFlag
                // 2 goes along with it, and finish() removes this search screen once
                // ProductsActivity starts.
                myintent.putExtra("item", sItem);
                myintent.putExtra("intoFlag", 2);
                myintent.setClass(SearchProductsActivity.this, ProductsActivity.class);
                startActivity(myintent);
                finish();
            }
        });
        listview.setAdapter(iAdapter);

        et_x.setVisibility(View.INVISIBLE);
        et_x.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        et_search.setHint("请输入要入库的商品名称");
        et_search.requestFocus();

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only when the trimmed text is non-empty; for example,
                // three spaces keep it invisible. INVISIBLE rather than GONE keeps its space, so
                // the layout does not shift.
                if (s.toString().trim().length() < 1) {
                    et_x.setVisibility(View.INVISIBLE);
                } else {
                    et_x.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shows the default guidance message before any search has run.
        showError(loadingView);
    }

    /**
     * Copies the text of a tapped TextView into the search box and moves the cursor to its end.
     * The Spannable check guards the cast, because Selection.setSelection only works on spannable
     * text.
     */
    void setSearch(View view) {
        String s = ((TextView) view).getText().toString();
        et_search.setText(s);
        CharSequence charSequence = et_search.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    void search() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        // Hides the previous results before the new request, so old rows do not stay visible
        // beside the loading message.
        listview.setVisibility(View.GONE);

        showLoading(loadingView);

        // search reads no text itself, so skey must already be set, as onClick does before calling
        // it.
        searchKey();
    }

    /**
     * Last submitted search text, written by onClick and read by searchKey. It is the raw text,
     * not trimmed, so any leading or trailing spaces are sent as typed.
     */
    String skey;

    void searchKey() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // The user and industry ids are read from the global App.user at request time, so it must
        // be populated before a search runs.
        params.put("userId", App.user.getUserId());
        params.put("name", skey);
        params.put("industryId", App.user.getProfessionType());

        baseClient.otherHttpRequest("http://203.0.113.10:8605/itemOpenApiController/matchItem", params, new Response() {
            @Override
            public void onFailure(HttpException exception, String strMsg) {
                showError(loadingView);
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    // The reply is cast to String and parsed. A non-zero code shows the server's
                    // msg and leaves the list hidden; only code 0 goes on to read the product list
                    // from response under the key body.
                    JSONObject jsonObject = new JSONObject((String) object);
                    int code = jsonObject.optInt("code");
                    if (code != 0) {
                        showError(loadingView, jsonObject.optString("msg"));
                        return;
                    }

                    List<SItem> list = JsonUtil.getObj(jsonObject.optJSONObject("response"), "body", new TypeToken<List<SItem>>() {
                    });

                    // Clears and then refills the shared list before notifying, so the adapter
                    // redraws with only the new matches. A failure in parsing or here falls to the
                    // catch, which shows the default message instead.
                    items.clear();
                    items.addAll(list);
                    iAdapter.notifyDataSetChanged();

                    hibeLoading(loadingView);
                    listview.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    showError(loadingView);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The clear icon resets the screen to its first state: guidance message shown, text
        // emptied and old results hidden.
        if (v.getId() == R.id.et_x) {
            showError(loadingView);
            et_search.setText("");
            listview.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_search) {
            skey = et_search.getText().toString();
            // Whitespace-only input is rejected with a toast, and no request is sent.
            if (skey.trim().length() < 1) {
                ToastUtil.show(this, "请输入商品名称");
                return;
            }
            search();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }

    }

    /**
     * Static helpers that switch the shared status view. This one makes the view visible with both
     * the spinner image and the searching message.
     */
    public static void showLoading(View loadView) {
        loadView.setVisibility(View.VISIBLE);
        loadView.findViewById(R.id.imageViewLoading).setVisibility(View.VISIBLE);
        TextView tv = ((TextView) loadView.findViewById(R.id.textViewMessage));
        tv.setVisibility(View.VISIBLE);
        tv.setText("搜索中，请耐心等待");
    }

    /**
     * Hides the whole status view, so the spinner and message disappear together.
     */
    public static void hibeLoading(View loadView) {
        loadView.setVisibility(View.GONE);
    }

    public static void showError(View loadView) {
        showError(loadView, "请检查后台是否录入你所需入库的\n商品模板，如未录入，请先录入~");
    }

    /**
     * Keeps the status view visible but hides the spinner, so the text reads as a message rather
     * than progress. The one-argument form supplies the default guidance text.
     */
    public static void showError(View loadView, String info) {
        loadView.setVisibility(View.VISIBLE);
        loadView.findViewById(R.id.imageViewLoading).setVisibility(View.GONE);
        TextView tv = ((TextView) loadView.findViewById(R.id.textViewMessage));
        tv.setVisibility(View.VISIBLE);
        tv.setText(info);
    }


    class Holder {
        TextView btn;
        RoundedImageView iv;
        TextView name;
    }

    class IAdapter extends BaseGenericAdapter<SItem> {

        public IAdapter(Context context, List<SItem> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder;
            // Reuses a recycled row when one is passed in and reads its Holder from the tag, so
            // findViewById runs only when a row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_products_search, null);
                holder = new Holder();

                holder.iv = (RoundedImageView) convertView.findViewById(R.id.item_pic);
                holder.name = (TextView) convertView.findViewById(R.id.txt_itemName);
                holder.btn = (TextView) convertView.findViewById(R.id.txt_add);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            SItem item = (SItem) getItem(position);

            holder.name.setText(item.getName());

            // Appends an image-processing query to the icon URL that asks for a 100 by 100 fill
            // crop, so a small image is loaded for the row thumbnail.
            ImageLoader.getInstance().displayImage(item.getIcon() + "?x-oss-process=image/resize,m_fill,w_100,h_100", holder.iv);
            return convertView;
        }
    }


    /**
     * Product template returned by the match service and handed to ProductsActivity. It implements
     * Serializable so it can be put into an Intent.
     */
    public static class SItem implements Serializable{
        private String barcode; //条形码
        private String icon;    //图片url
        private String itemTypeName;    //商品分类名
        private String itemUnitName;    //单位名称
        private double marketPrice; //商品参考价

        /**
         * Returns an empty string instead of null, so callers can display the value directly.
         */
        public String getProposalPrice() {
            return proposalPrice==null?"":proposalPrice;
        }
        public void setProposalPrice(String proposalPrice) {
            this.proposalPrice = proposalPrice;
        }

        private String proposalPrice; //建议零售价
        private String description;
        private int itemTemplateId;
        private String name;    //商品名称
        private int warehouseId;
        private double costPrice;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getItemTemplateId() {
            return itemTemplateId;
        }

        public void setItemTemplateId(int itemTemplateId) {
            this.itemTemplateId = itemTemplateId;
        }

        public int getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(int warehouseId) {
            this.warehouseId = warehouseId;
        }

        public String getName() {
            return name;
        }
        public void setName(String name) {
            this.name = name;
        }

        public String getBarcode() {
            return barcode;
        }
        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }
        public String getIcon() {
            return icon;
        }
        public void setIcon(String icon) {
            this.icon = icon;
        }
        public String getItemTypeName() {
            return itemTypeName;
        }
        public void setItemTypeName(String itemTypeName) {
            this.itemTypeName = itemTypeName;
        }
        public String getItemUnitName() {
            return itemUnitName;
        }
        public void setItemUnitName(String itemUnitName) {
            this.itemUnitName = itemUnitName;
        }
        public double getMarketPrice() {
            return marketPrice;
        }
        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public double getCostPrice() {
            return costPrice;
        }
        public void setCostPrice(double costPrice) {
            this.costPrice = costPrice;
        }

    }
}
