/*
 * Searches products by a typed keyword for stock counting. Each edit stores the trimmed text in
 * searchStr and restarts a 500 ms timer on a Handler. When the timer fires, the hint image is
 * hidden and initData loads matches. initData refuses an empty keyword, then posts the merchant
 * id, a one-based page number, page size ten and the keyword. The list view merges each reply into
 * the adapter and also drives pull-to-refresh and paging when the last item shows. onResume
 * repeats the current search.
 */
package com.drarilor.business.merchant.goods;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.drarilor.business.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.JsonUtil;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.EptyLayout;
import com.solvirio.salesman.widget.MyPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivity extends BaseActivity implements BaseInitData {
	/**
	 * The what code of a pending search message; removing messages with this code cancels a search
	 * that has not run yet.
	 */
	private final static int DO_SEARCH_CODE=1;
    private GoodsAdapter adapter;
    private EptyLayout layout;
    private BaseClient client=new BaseClient();
    ArrayList<ProductBean> data=new ArrayList<ProductBean>();
    /**
     * Latest trimmed text of the search box, written only in afterTextChanged and read by initData
     * and onResume.
     */
    private String searchStr = "";

    @Bind(R.id.search_goods_et)
    EditText search_goods_et;
    @Bind(R.id.search_goods_delete)
    ImageView search_goods_delete;
    @Bind(R.id.lv_main)
    MyPullToRefreshView lv_main;
    @Bind(R.id.instructions)
    ImageView instructions;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_goods_layout;
    }

    @Override
    public void initView() {
		setTranslucentStatus();
		setListener();
		layout=new EptyLayout(this, lv_main,this);
		layout.setEmptyButtonString("还没有商品可供盘点哦!");
		layout.setEmptyViewImageDraw(R.drawable.grabble);
        lv_main.addFooter();
		adapter=new GoodsAdapter(this, data,3);
		lv_main.setAdapter(adapter);
        lv_main.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down resets the start to 0, so the request asks for page 1 of the current
                // keyword.
                lv_main.setStart(0);
                initData("down");
            }
        });
        lv_main.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(lv_main);
            }
        });
    }
    
    /**
     * Created during field setup, so it uses the activity thread's looper; handleMessage can
     * therefore touch views.
     */
    private Handler doSearchHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DO_SEARCH_CODE:
                // The instructions image is hidden on the first search and nothing here shows it
                // again.
                if (instructions.getVisibility()==View.VISIBLE){
                    instructions.setVisibility(View.GONE);
                }
				initData("down");
				break;

			default:
				break;
			}
		};
    };
    
    /**
     * 监听搜索框内容以及判断搜索框内的内容是否存在逻辑处理
     */
	private void setListener() {
		search_goods_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				searchStr = search_goods_et.getText().toString().trim();
				// Each keystroke cancels the pending search before a new one is scheduled. Typing
				// "abc" quickly therefore sends one request for abc, 500 ms after the last key.
				if (doSearchHandler.hasMessages(DO_SEARCH_CODE)) {// 监听用户是否正在输入
					doSearchHandler.removeMessages(DO_SEARCH_CODE);
				}
				// Clearing the box cancels any pending search without scheduling another, so the
				// list keeps its last results.
				if ("".equalsIgnoreCase(searchStr)) {
					search_goods_delete .setVisibility(View.INVISIBLE);
				} else {
					// 用户输入时500毫秒后自动执行搜索操作
					doSearchHandler.sendEmptyMessageDelayed(DO_SEARCH_CODE, 500);
					search_goods_delete.setVisibility(View.VISIBLE);
				}
			}
		});
	}

    /**
     * 返回
     */
    @OnClick(R.id.cancle)
    public void backClick(){
        finish();
    }

    /**
     * 清除“x”监听事件
     */
    @OnClick(R.id.search_goods_delete)
    public void searchGoodsDeleteClick(){
        // Setting empty text fires afterTextChanged, which hides this icon and cancels any pending
        // search.
        search_goods_et.setText("");
    }

    @Override
    public void initData(Object obj) {
		//根据搜索条件加载数据
		if(searchStr==null || searchStr.length()==0){
			ToastUtil.showToast(this, "搜索关键字不能为空");
			lv_main.onRefreshComplete();
			return;
		}
		if(obj!= null &&obj.toString().equals("down")){
			layout.showLoading();
		}
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		// pageNum is one-based: a start of 0 requests page 1.
		params.put("pageNum", (lv_main.getStart(obj) + 1));
        params.put("pageSize",10);
		params.put("searchWord" ,searchStr);
		client.httpRequest(this, "http://203.0.113.10:8604/menuController.do?selectMenuListByBarcodeOrName", params,new Response() {
			@Override
			public void onSuccess(Object object) {
				// listAdd stays null when parsing fails, and that null is still passed to
				// notifyDataSetChange.
				List<ProductBean> listAdd = null;
				try {
					listAdd = JsonUtil.getRootList((String)object, "obj",new TypeToken<List<ProductBean>>(){});
				} catch (Exception e) {
					e.printStackTrace();
				}
				lv_main.notifyDataSetChange(obj, listAdd, adapter, layout);
			}
			
			@Override
			public void onFailure(HttpException httpException, String s) {
				// Only the error view is shown; unlike the inventory list, no toast appears here.
				layout.showError(lv_main, obj);
			}
		});
    }

	@Override
	protected void onResume() {
		super.onResume();
        // Returning to the screen reruns the current keyword, once one is typed, from page 1.
        if (searchStr.length() > 0) {
            initData("down");
        }
	}

}
