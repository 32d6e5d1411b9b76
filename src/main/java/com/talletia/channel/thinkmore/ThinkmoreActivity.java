/*
 * Shows a two-level pick list of engine fault entries and returns the user's selection to the
 * calling screen as an activity result. getContentViewId supplies the layout resource, and
 * initView fills it: it builds the flat NodeResource list in initNodeTree, wraps that list in a
 * TreeListView and adds the view to the main relative layout. The button listener and finish(View)
 * both read the current selection through listView.get(), put it under the "listobj" extra and
 * close the screen with result code 200.
 */
package com.talletia.channel.thinkmore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.drarilor.business.base.BaseActivity;
import com.solvirio.salesman.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThinkmoreActivity extends BaseActivity {

    /**
     * Assigned only in initView and read by both submit paths, so any call to get() before
     * initView has run would hit a null field.
     */
    private TreeListView listView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_thinkmore;
    }

    @Override
    public void initView() {
        setLeftBack();
        // The title text means "problem part selection".
        setCenterTxt("问题部件选择");

        // The TreeListView goes into this container, so the inflated layout must contain this id;
        // otherwise findViewById returns null and addView below throws.
        RelativeLayout relativeLayout =  findViewById(R.id.main_relative_layout);

        // A separate full-width, wrap-content container that holds the submit button.
        RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // initNodeTree runs once here, and the view receives the whole flat list when it is
        // constructed.
        listView = new TreeListView(this, initNodeTree());

        relativeLayout.addView(listView);
        Button button = new Button(this);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setText("提交");
        // addView(child, params) applies these RelativeLayout params, which replace the plain
        // ViewGroup params set on the button just above.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins in layout params are in pixels, not dp, so this gap looks different on screens
        // with different densities.
        layoutParams.topMargin = 800;

        rl.addView(button, layoutParams);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Adds an empty Bundle under "node". finish(View) does not add this extra, so a
                // caller only finds "node" when the screen closes through this listener.
                intent.putExtra("node", bundle);
                // The cast selects the Serializable overload of putExtra. If get() returns an
                // object that is not Serializable at runtime, this line throws ClassCastException.
                intent.putExtra("listobj", (Serializable) listView.get());
                // 200 is a custom result code rather than RESULT_OK (-1), so the caller's
                // onActivityResult must test for 200.
                ThinkmoreActivity.this.setResult(200, intent);
                // setResult has to run before finish, or the caller would not receive the result.
                ThinkmoreActivity.this.finish();
            }
        });
    }

    /**
     * @description 初始化树形结构数据
     */
    public List<NodeResource> initNodeTree() {
        // The list is flat, and the tree is encoded in the first two constructor arguments. An
        // entry whose first argument is "0" is a section header, and the second argument is its
        // id. An item points to its section by repeating that id as its first argument. For
        // example, header "3" has the items "102", "103" and "104", each starting with "3".
        List<NodeResource> list = new ArrayList<NodeResource>();
        NodeResource nodeTypes1 = new NodeResource("0", "1", "一、气缸盖（包括气门间隙调整孔螺盖、左右盖）", "dfs");
        // Item ids run from 100 to 144 and never overlap section ids 1 to 15. Any new entry must
        // keep its id unique, because an item finds its section only through a matching id string.
        NodeResource nodeTypes2 = new NodeResource("1", "100", "1、严重漏气、漏油", "dfs");
        NodeResource nodeTypes3 = new NodeResource("0", "2", "二、进排气门", "dfs");
        NodeResource nodeTypes4 = new NodeResource("2", "101", "1、气门烧蚀关闭不严，经研磨不能排除、气门弯曲或断裂", "dfs");

        NodeResource nodeTypes5 = new NodeResource("0", "3", "三、缸盖", "dfs");
        NodeResource nodeTypes6 = new NodeResource("3", "102", "1、气门座严重烧蚀，造成吻合不严。", "dfs");
        NodeResource nodeTypes7 = new NodeResource("3", "103", "2、砂眼，因缸盖原因引起动力不足", "dfs");
        NodeResource nodeTypes8 = new NodeResource("3", "104", "3、缸盖裂纹、裂纹、气门导管脱落。", "dfs");

        NodeResource nodeTypes9 = new NodeResource("0", "4", "四、气门弹簧", "dfs");
        NodeResource nodeTypes10 = new NodeResource("4", "105", "1、断裂、失效", "dfs");

        NodeResource nodeTypes11 = new NodeResource("0", "5", "五、气门摇臂", "dfs");
        NodeResource nodeTypes12 = new NodeResource("5", "106", "1、断裂、严重磨损", "dfs");

        NodeResource nodeTypes13 = new NodeResource("0", "6", "六、曲轴连杆", "dfs");
        NodeResource nodeTypes14 = new NodeResource("6", "107", "1、断裂、变形", "dfs");
        NodeResource nodeTypes15 = new NodeResource("6", "108", "2、连杆头烧蚀、破裂、弯曲", "dfs");
        NodeResource nodeTypes16 = new NodeResource("6", "109", "4、曲轴主轴连杆轴严重磨损", "dfs");
        NodeResource nodeTypes17 = new NodeResource("6", "110", "5、曲轴定位销断或磨损", "dfs");

        NodeResource nodeTypes18 = new NodeResource("0", "7", "七、凸轮轴", "dfs");
        NodeResource nodeTypes19 = new NodeResource("7", "111", "1、凸轮磨损严重、断裂、烧蚀、轴颈磨损严重。", "dfs");
        NodeResource nodeTypes20 = new NodeResource("7", "112", "2、凸轮轴间隙过小卡死或过大松旷。", "dfs");

        NodeResource nodeTypes21 = new NodeResource("0", "8", "八、机油泵/水泵", "dfs");
        NodeResource nodeTypes22 = new NodeResource("8", "113", "1、卡死或内外转子严重磨损无法供油。", "dfs");

        NodeResource nodeTypes23 = new NodeResource("0", "9", "九、正时大小齿轮", "dfs");
        NodeResource nodeTypes24 = new NodeResource("9", "114", "1、断齿、齿面严重磨损或剥落", "dfs");

        NodeResource nodeTypes25 = new NodeResource("0", "10", "十、正时链条", "dfs");
        NodeResource nodeTypes26 = new NodeResource("10", "115", "1、断裂", "dfs");
        NodeResource nodeTypes27 = new NodeResource("10", "116", "2、严重磨损，影响发动机正常使用。", "dfs");

        NodeResource nodeTypes28 = new NodeResource("0", "11", "十一、曲后端盖", "dfs");
        NodeResource nodeTypes29 = new NodeResource("11", "117", "1、裂纹、砂眼、螺钉紧固部位破裂。", "dfs");

        NodeResource nodeTypes30 = new NodeResource("0", "12", "十二、活塞", "dfs");
        NodeResource nodeTypes31 = new NodeResource("12", "118", "1、破裂、掉顶、卡死。", "dfs");
        NodeResource nodeTypes32 = new NodeResource("12", "119", "2、因活塞环、活塞销卡簧断开、脱落使活塞重拉伤。", "dfs");

        NodeResource nodeTypes33 = new NodeResource("0", "13", "十三、缸体", "dfs");
        NodeResource nodeTypes34 = new NodeResource("13", "120", "1、缸体严重裂纹、砂眼使缸体报废。", "dfs");
        NodeResource nodeTypes35 = new NodeResource("13", "121", "2、缸套明显拉痕，活塞与缸套粘连、缸颈超标。", "dfs");

        NodeResource nodeTypes36 = new NodeResource("0", "14", "十四、气门挺住", "dfs");
        NodeResource nodeTypes37 = new NodeResource("14", "122", "1、磨损、影响发动机正常工作", "dfs");

        // Section 15 is the largest: it has 22 items with ids 123 to 144.
        NodeResource nodeTypes38 = new NodeResource("0", "15", "十五、发动机不愿意维修要求退货", "dfs");
        NodeResource nodeTypes39 = new NodeResource("15", "123", "1、发动机曲轴断裂、不愿意维修", "dfs");
        NodeResource nodeTypes40 = new NodeResource("15", "124", "2、发动机连杆断裂、不愿意维修", "dfs");
        NodeResource nodeTypes41 = new NodeResource("15", "125", "3、发动机水道油道混合、不愿意维修", "dfs");
        NodeResource nodeTypes42 = new NodeResource("15", "126", "4、发动机气门断裂、不愿意维修", "dfs");
        NodeResource nodeTypes43 = new NodeResource("15", "127", "5、发动机气门弹簧断裂、不愿意维修", "dfs");
        NodeResource nodeTypes44 = new NodeResource("15", "128", "6、发动机拉缸、拉瓦、不愿意维修", "dfs");
        NodeResource nodeTypes45 = new NodeResource("15", "129", "7、发动机凸轮轴抱死、不愿意维修", "dfs");
        NodeResource nodeTypes46 = new NodeResource("15", "130", "8、发动机曲轴抱死、不愿意维修", "dfs");
        NodeResource nodeTypes47 = new NodeResource("15", "131", "9、发动机烧机油严重、不愿意维修", "dfs");
        NodeResource nodeTypes48 = new NodeResource("15", "132", "10、发动机高温、不愿意维修", "dfs");
        NodeResource nodeTypes49 = new NodeResource("15", "133", "11、发动机气门密封不严、严重漏气、不愿意维修", "dfs");
        NodeResource nodeTypes50 = new NodeResource("15", "134", "12、发动机异响、无法判断故障原因", "dfs");
        NodeResource nodeTypes51 = new NodeResource("15", "135", "13、发动机无法启动，且无法判断原因", "dfs");
        NodeResource nodeTypes52 = new NodeResource("15", "136", "14、发货时型号匹配不正确", "dfs");
        NodeResource nodeTypes53 = new NodeResource("15", "137", "15、曲轴后油封漏油、不愿意维修", "dfs");
        NodeResource nodeTypes54 = new NodeResource("15", "138", "16、机油泵不上油、不愿意维修", "dfs");
        NodeResource nodeTypes55 = new NodeResource("15", "139", "17、汽缸垫烧蚀、不愿意维修", "dfs");
        NodeResource nodeTypes56 = new NodeResource("15", "140", "18、缺水拉缸、无法修复", "dfs");
        NodeResource nodeTypes57 = new NodeResource("15", "141", "19、正时系统异响、不愿意维修", "dfs");
        NodeResource nodeTypes58 = new NodeResource("15", "142", "20、气门异响、不愿意维修", "dfs");
        NodeResource nodeTypes59 = new NodeResource("15", "143", "21、怠速不稳、未找到原因、不愿意维修", "dfs");
        NodeResource nodeTypes60 = new NodeResource("15", "144", "22、非产品质量原因烧机油、未找到原因、不愿意维修", "dfs");
        // Entries are added in declaration order, so each header comes directly before its own
        // items.
        list.add(nodeTypes1);
        list.add(nodeTypes2);
        list.add(nodeTypes3);
        list.add(nodeTypes4);
        list.add(nodeTypes5);
        list.add(nodeTypes6);
        list.add(nodeTypes7);
        list.add(nodeTypes8);
        list.add(nodeTypes9);
        list.add(nodeTypes10);
        list.add(nodeTypes11);
        list.add(nodeTypes12);
        list.add(nodeTypes13);
        list.add(nodeTypes14);
        list.add(nodeTypes15);
        list.add(nodeTypes16);
        list.add(nodeTypes17);
        list.add(nodeTypes18);
        list.add(nodeTypes19);
        list.add(nodeTypes20);
        list.add(nodeTypes21);
        list.add(nodeTypes22);
        list.add(nodeTypes23);
        list.add(nodeTypes24);
        list.add(nodeTypes25);
        list.add(nodeTypes26);
        list.add(nodeTypes27);
        list.add(nodeTypes28);
        list.add(nodeTypes29);
        list.add(nodeTypes30);
        list.add(nodeTypes31);
        list.add(nodeTypes32);
        list.add(nodeTypes33);
        list.add(nodeTypes34);
        list.add(nodeTypes35);
        list.add(nodeTypes36);
        list.add(nodeTypes37);
        list.add(nodeTypes38);
        list.add(nodeTypes39);
        list.add(nodeTypes40);
        list.add(nodeTypes41);
        list.add(nodeTypes42);
        list.add(nodeTypes43);
        list.add(nodeTypes44);
        list.add(nodeTypes45);
        list.add(nodeTypes46);
        list.add(nodeTypes47);
        list.add(nodeTypes48);
        list.add(nodeTypes49);
        list.add(nodeTypes50);
        list.add(nodeTypes51);
        list.add(nodeTypes52);
        list.add(nodeTypes53);
        list.add(nodeTypes54);
        list.add(nodeTypes55);
        list.add(nodeTypes56);
        list.add(nodeTypes57);
        list.add(nodeTypes58);
        list.add(nodeTypes59);
        list.add(nodeTypes60);

        // Every call builds a new list of 60 entries: 15 headers and 45 items.
        return list;
    }

    /**
     * Returns the same "listobj" selection with result code 200 as the button listener does, but
     * without the empty "node" bundle. It also depends on initView having assigned listView.
     */
    public void finish(View view){
        Intent intent = new Intent();
        intent.putExtra("listobj", (Serializable) listView.get());
        setResult(200, intent);
        // this.finish() resolves to the no-argument Activity.finish(), not to this View overload,
        // so the call does not recurse.
        this.finish();
    }

}
