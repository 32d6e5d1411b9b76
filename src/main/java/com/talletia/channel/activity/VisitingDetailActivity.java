/*
 * Shows one visit record taken from the Intent extras: visitor, visit time, visit log, address,
 * comment time and text, user name, up to three visit photos and an avatar. The twelve view fields
 * are filled by the ViewBinder through their @Bind annotations before initView reads them. All
 * data comes from the VisitBean; nothing is fetched apart from the images Glide loads.
 */
package com.talletia.channel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.channel.bean.VisitBean;
import com.bumptech.glide.Glide;
import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VisitingDetailActivity extends BaseActivity {

    @Bind(R.id.tv_visit_name_avd)
    TextView tv_visit_name_avd;
    @Bind(R.id.tv_visit_time_avd)
    TextView tv_visit_time_avd;
    @Bind(R.id.tv_visit_content_avd)
    TextView tv_visit_content_avd;
    @Bind(R.id.tv_address_avd)
    TextView tv_address_avd;
    @Bind(R.id.tv_boss_time_avd)
    TextView tv_boss_time_avd;
    @Bind(R.id.tv_boss_comment_avd)
    TextView tv_boss_comment_avd;
    @Bind(R.id.tv_name_avd)
    TextView tv_name_avd;
    @Bind(R.id.ll_img_layout_avd)
    LinearLayout ll_img_layout_avd;

    @Bind(R.id.iv_visiting_img1_avd)
    ImageView iv_visiting_img1_avd;
    @Bind(R.id.iv_visiting_img2_avd)
    ImageView iv_visiting_img2_avd;
    @Bind(R.id.iv_visiting_img3_avd)
  ImageView iv_visiting_img3_avd;
    @Bind(R.id.civ_user_img_avd)//头像
  CircleImageView civ_user_img_avd;

    /**
     * The record being shown, read once from the extras in initView.
     */
    private VisitBean bean;
    public int getContentViewId() {
        return R.layout.activity_visiting_detail;
    }

    /**
     * Expects the starting Intent to carry extras with a Serializable VisitBean under the key
     * "bean".
     */
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("详情");
        setLeftBack();
        bean = (VisitBean) getIntent().getExtras().getSerializable("bean");
        // Only the visitor name gets a label prefix; the other fields are shown as the bean
        // returns them.
        tv_visit_name_avd.setText("拜访人："+bean.getCourier());
        tv_visit_time_avd.setText(bean.getVistTime());
        tv_visit_content_avd.setText(bean.getVisitLog());
        tv_address_avd.setText(bean.getAddress());
        tv_boss_time_avd.setText(bean.getCommentTime());
        tv_boss_comment_avd.setText(bean.getComment());
        tv_name_avd.setText(bean.getUserName());

        // Backslashes, the text "(null)" and newlines are stripped from the image string before it
        // is split on commas.
        String str=bean.getImg().replace("\\", "").replace("(null)", "").replace("\n", "");
        // An empty string hides the image row. Trailing
        // commas are dropped, so "a,b," gives two entries. Beyond three entries, e.g. four, only
        // the first three are shown.
        String[] srr =str.split(",");
        // The isEmpty check is what catches a blank string, because "".split(",") returns one
        // empty element, so length alone would be 1.
        if(srr==null||srr.length==0||str.isEmpty()){
            ll_img_layout_avd.setVisibility(View.GONE);
        }else if(srr.length==1){
            // The same drawable serves as placeholder while loading and as the image on failure.
            Glide.with(this)
                    .load(srr[0])
                    .placeholder(R.drawable.umeng_socialize_oauth_check_off)
                    .error(R.drawable.umeng_socialize_oauth_check_off)
                    .into(iv_visiting_img1_avd);
            // Unused slots are made INVISIBLE rather than GONE, so they keep their width and the
            // loaded images stay in the same positions.
            iv_visiting_img2_avd.setVisibility(View.INVISIBLE);
            iv_visiting_img3_avd.setVisibility(View.INVISIBLE);
        }else if(srr.length==2){
            Glide.with(this)
                    .load(srr[0])
                    .placeholder(R.drawable.umeng_socialize_oauth_check_off)
                    .error(R.drawable.umeng_socialize_oauth_check_off)
                    .into(iv_visiting_img1_avd);
            Glide.with(this)
                    .load(srr[1])
                    .placeholder(R.drawable.umeng_socialize_oauth_check_off)
                    .error(R.drawable.umeng_socialize_oauth_check_off)
                    .into(iv_visiting_img2_avd);
            iv_visiting_img3_avd.setVisibility(View.INVISIBLE);
        }else if(srr.length>=3){
            Glide.with(this)
                    .load(srr[0])
                    .placeholder(R.drawable.umeng_socialize_oauth_check_off)
                    .error(R.drawable.umeng_socialize_oauth_check_off)
                    .into(iv_visiting_img1_avd);
            Glide.with(this)
                    .load(srr[1])
                    .placeholder(R.drawable.umeng_socialize_oauth_check_off)
                    .error(R.drawable.umeng_socialize_oauth_check_off)
                    .into(iv_visiting_img2_avd);
            Glide.with(this)
                    .load(srr[2])
                    .placeholder(R.drawable.umeng_socialize_oauth_check_off)
                    .error(R.drawable.umeng_socialize_oauth_check_off)
                    .into(iv_visiting_img3_avd);
        }
        //头像
        String ustr=bean.getUrl()==null?null:bean.getUrl().replace("\\", "").replace("(null)", "").replace("\n", "");
        if(ustr!=null){
            String[] usrr =ustr.split(",");
            if(usrr.length>0){
                Glide.with(this).load(usrr[0]).error(R.mipmap.left_hp1).into(civ_user_img_avd);
            }
        }
    }
}
