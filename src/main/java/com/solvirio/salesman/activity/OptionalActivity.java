/*
 * Shows a titled multi-select list built from the JSON strings in the data extra and hands the
 * edited list back. initView binds the views, sets the title, parses the data into listBeans and
 * installs the adapter. Tapping a row flips that entry's chosen flag. Saving turns each entry back
 * into a JSON string and returns them as an OK result with isType set to 1, while back closes the
 * screen without setting a result.
 */
package com.solvirio.salesman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.OptionalAdapter;
import com.solvirio.salesman.domain.OptionalItemBean;
import com.solvirio.salesman.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 多选列表页面
 */
public class OptionalActivity extends BaseActivity {

    @Bind(R.id.ll_back_optional)
    LinearLayout ll_back_optional;
    @Bind(R.id.tv_title_optional)
    TextView tv_title_optional;
    @Bind(R.id.tv_save_optional)
    TextView tv_save_optional;
    @Bind(R.id.rcv_list_optional)
    RecyclerView rcv_list_optional;
    /**
     * Starts empty, so it is never null before the data extra is parsed.
     */
    private List<OptionalItemBean.ListBean> listBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_optional);
        initView();
    }

    @Override
    public void initView() {
        // Must run before any bound field is used, because the generated binder fills those
        // fields.
        ButterKnife.bind(this);
        setTranslucentStatus();

        Intent intent = getIntent();
        final String titleStr = intent.getStringExtra("title");
        tv_title_optional.setText(titleStr);
        try {
            ArrayList<String> jsonArray =getIntent().getStringArrayListExtra("data");
            // Wraps the string list as a JSON array under obj: [{...}, {...}] turns into
            // {"obj":[{...}, {...}]}.
            String json = "{\"obj\":" +jsonArray.toString()+"}";
            listBeans = JsonUtil.getBodyList(json, "obj", new TypeToken<List<OptionalItemBean.ListBean>>(){});
            // The adapter is created only after a successful parse; on failure the screen closes
            // without listeners.
            setAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }

        ll_back_optional.setOnClickListener(this);
        tv_save_optional.setOnClickListener(this);
    }

    private void setAdapter() {
        final OptionalAdapter adapter = new OptionalAdapter(this, listBeans);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcv_list_optional.setLayoutManager(manager);
        rcv_list_optional.setAdapter(adapter);
        adapter.setOnItemClickListener(new OptionalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OptionalItemBean.ListBean listBean,int position) {

                // Reads the flag from the tapped bean, writes the inverse into listBeans at the
                // same position, then redraws that row.
                boolean choose = listBean.isChoose();
                listBeans.get(position).setChoose(!choose);
                adapter.updataAdapter(listBeans,position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_optional:
                finish();
                break;
            case R.id.tv_save_optional:
                Gson gson = new Gson();
                ArrayList<String> jsonArray = new ArrayList<>();
                for (int i=0;i<listBeans.size();i++) {
                    OptionalItemBean.ListBean optionalItemBean = listBeans.get(i);
                    // Every entry, chosen or not, is returned, so the caller gets the full list
                    // with its current flags.
                    jsonArray.add(gson.toJson(optionalItemBean));
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("data",jsonArray);
                intent.putExtra("isType",1);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
