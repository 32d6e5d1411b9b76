/*
 * Shows a paged list of users that the server returns for the logged-in user's id, above a header
 * with their total, verified and unverified counts. initView builds the header, the adapter and
 * the refresh and last-item listeners, then starts the first load through initData("down").
 * initData posts the user id, page number and page size, parses the JSON reply into TuiData,
 * passes the page of UserInfo to the list view to merge into the adapter, and fills the header
 * counts. TAdapter draws each row from a UserInfo, and changeStr masks the middle characters of a
 * string.
 */
package com.drarilor.business.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvirio.salesman.App;
import com.solvirio.salesman.R;
import com.solvirio.salesman.activity.MainActivity;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.common.ToastUtil;
import com.solvirio.salesman.domain.BaseInitData;
import com.solvirio.salesman.utils.BaseClient;
import com.solvirio.salesman.utils.GsonUtil;
import com.solvirio.salesman.utils.ILstItemVisibleListener;
import com.solvirio.salesman.utils.Response;
import com.solvirio.salesman.widget.MyPullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 推荐用户
 */
public class TuiActivity extends BaseActivity implements BaseInitData{
    /**
     * The generated binder sets this from the t_list view and sets it to null on unbind.
     */
    @Bind(R.id.t_list)MyPullToRefreshView listView;
    BaseClient client=new BaseClient();

    TAdapter adapter;
    /**
     * The list the adapter wraps; the list view merges each loaded page into it through the
     * adapter.
     */
    List<UserInfo> userInfos;
    /**
     * These live in the inflated header and change only after a successful response.
     */
    TextView tv_all_count,tv_ok_count,tv_no_count;

    @Override
    public int getContentViewId() {
        return R.layout.activity_tui_user;
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              MainActivity.showFxActivity();
            }
        });
        // The header is inflated without a parent and added before setAdapter, an order that older
        // ListView versions require.
        View v=View.inflate(this,R.layout.activity_tui_user_head,null);
        listView.getRefreshableView().addHeaderView(v);

        userInfos=new ArrayList<>();
        adapter=new TAdapter(this,userInfos);
        listView.setAdapter(adapter);
        listView.addFooter();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The paging start is reset before the reload, so a pull-down asks for the page
                // computed from that reset value.
                listView.setStart(0);
                initData("down");
            }
        });
        // Reaching the last row hands this list view to the shared helper's onLastItemVisible2.
        listView.setOnLastItemVisibleListener(new ILstItemVisibleListener(this){
            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listView);
            }
        });
        tv_all_count= (TextView) v.findViewById(R.id.tv_all_count);
        tv_ok_count=(TextView)v.findViewById(R.id.tv_ok_count);
        tv_no_count=(TextView)v.findViewById(R.id.tv_no_count);
        // The first load runs at once as a "down" refresh, the same kind as a pull-down.
        initData("down");
    }

    @Override
    public void initData(Object refresType) {
        String url = "http://203.0.113.1:8600/AppUserMerchantController/getMerchantInvitedUserInfo.do";
        BaseClient.NetRequestParams params2 = BaseClient.NetRequestParams.getNetRequestParams();
        // The page sent is the list's start for this refresh type plus one, so a start of 0
        // requests page 1.
        int pageIndex=listView.getStart(refresType)+1;
        params2.put("userId", App.user.getUserId());
        params2.put("page",pageIndex );
        // Each request asks for at most 20 rows.
        params2.put("rows",20);
        client.otherHttpRequest(HttpRequest.HttpMethod.POST, url, params2, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject jsonObj = new JSONObject((String) object);
                    // optBoolean gives false when "success" is missing, so a reply without it is
                    // handled like a rejection: the server's msg is toasted and the list and
                    // counts stay as they were.
                    if (!jsonObj.optBoolean("success")) {
                        ToastUtil.showToast(TuiActivity.this, jsonObj.optString("msg"));
                    } else {
                        // If the parsed data has no userInfoList, the chained getter throws, and
                        // the catch below only prints the trace, leaving the list and counts
                        // unchanged.
                        TuiData tuiData= GsonUtil.fromJson(jsonObj.optString("obj"), TuiData.class);
                        List<UserInfo> infos=tuiData.getUserInfoList().getResultList();
                        // The list view merges this page into the adapter according to refresType;
                        // the other arguments are passed through unchanged.
                        listView.notifyDataSetChange(refresType,infos,adapter,null, 1000);
                        tv_all_count.setText(String.valueOf(tuiData.getUserNumber()));
                        // Each count is prefixed with a fixed label, one for verified users and
                        // one for unverified users.
                        tv_ok_count.setText("已认证："+tuiData.getAuthenticatedUsers());
                        tv_no_count.setText("未认证："+tuiData.getNotAuthenticatedUsers());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                // On a network failure the refresh indicator is closed and the footer set to
                // status 0 before the message is toasted, so the list does not stay in a loading
                // state.
                listView.onRefreshComplete();
                listView.footerStatus(0);
                ToastUtil.showToast(TuiActivity.this, strMsg);
            }
        });

    }








    /**
     * One row of the list; getView treats an isIdentification of 1 as verified.
     */
    class UserInfo{
        private String headImage;
        private String userName;
        private String telephone;
        private int isIdentification;

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getIsIdentification() {
            return isIdentification;
        }

        public void setIsIdentification(int isIdentification) {
            this.isIdentification = isIdentification;
        }
    }

    /**
     * Holds the nested object whose resultList carries the rows of one page.
     */
    class UserInfoList{
        List<UserInfo> resultList;

        public List<UserInfo> getResultList() {
            return resultList;
        }

        public void setResultList(List<UserInfo> resultList) {
            this.resultList = resultList;
        }
    }

    /**
     * The shape of the reply's "obj" field: three counts for the header plus one page of rows.
     */
    class TuiData{
        private int userNumber;//推荐的总数量
        private int notAuthenticatedUsers;//未认证用户数量
        private  int authenticatedUsers;//已经认证用户数量
        private UserInfoList userInfoList;

        public UserInfoList getUserInfoList() {
            return userInfoList;
        }

        public void setUserInfoList(UserInfoList userInfoList) {
            this.userInfoList = userInfoList;
        }

        public int getUserNumber() {
            return userNumber;
        }

        public void setUserNumber(int userNumber) {
            this.userNumber = userNumber;
        }

        public int getNotAuthenticatedUsers() {
            return notAuthenticatedUsers;
        }

        public void setNotAuthenticatedUsers(int notAuthenticatedUsers) {
            this.notAuthenticatedUsers = notAuthenticatedUsers;
        }

        public int getAuthenticatedUsers() {
            return authenticatedUsers;
        }

        public void setAuthenticatedUsers(int authenticatedUsers) {
            this.authenticatedUsers = authenticatedUsers;
        }
    }

    /**
     * Row views for UserInfo items; rows are recycled, so each call sets every child view again.
     */
    class TAdapter extends BaseGenericAdapter<UserInfo> {

        public TAdapter(Context context, List<UserInfo> list) {
            super(context, list);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            final UserInfo userInfo=(UserInfo) getItem(position);
            // A recycled row is reused as it is, and a new one is inflated only when none is
            // given.
            if(convertView==null)
                convertView= LayoutInflater.from(context).inflate(R.layout.adapter_tui,null);
            final ImageView iv= (ImageView) convertView.findViewById(R.id.head);
            String himg=userInfo.getHeadImage();
            // A head image that is null or only whitespace skips loading and shows the default
            // picture.
            if(himg!=null&&himg.trim().length()>0) {
                ImageLoader.getInstance().displayImage(userInfo.getHeadImage(), iv, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // A failed load puts the default picture back, so a recycled row does not
                        // keep the previous user's image.
                        iv.setImageResource(R.drawable.user_head_img);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        // A cancelled load also falls back to the default picture.
                        iv.setImageResource(R.drawable.user_head_img);
                    }
                });
            }
            else
                iv.setImageResource(R.drawable.user_head_img);
            String n=userInfo.getUserName();
            // With a name, the name is the title and the phone appears below it; without one, the
            // phone becomes the title and the phone line is hidden. Both branches set visibility
            // because a recycled row may come from the other branch.
            if(n!=null&&n.length()>0) {
                ((TextView) convertView.findViewById(R.id.tname)).setText(n);
                TextView phoneTxt=(TextView)convertView.findViewById(R.id.phone);
                phoneTxt.setVisibility(View.VISIBLE);
                phoneTxt.setText(userInfo.getTelephone());
            }
            else {
                ((TextView) convertView.findViewById(R.id.tname)).setText(userInfo.getTelephone());
                convertView.findViewById(R.id.phone).setVisibility(View.GONE);
            }

            // Only the value 1 shows the verified badge; any other value, such as 0 or 2, shows
            // the unverified badge.
            if(userInfo.getIsIdentification()==1){
                ((ImageView)convertView.findViewById(R.id.rz)).setImageResource(R.drawable.rz_ok);
            }else{
                ((ImageView)convertView.findViewById(R.id.rz)).setImageResource(R.drawable.rz_no);
            }
            return convertView;
        }
    }
    /**
     * Keeps the first startCount and the last endCount characters and replaces each one between
     * them with an asterisk, so changeStr("abcdef", 1, 2) gives "a***ef". If the two counts
     * together reach the length, nothing is masked, and a null name throws.
     */
    public static String changeStr(String name, int startCount, int endCount) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            if (i < startCount || i >= (name.length() - endCount)) {
                char ch = name.charAt(i);
                builder.append(ch);
            } else {
                builder.append("*");
            }
        }
        return builder.toString();
    }
}
