/*
 * Shows a fixed help list of common questions under the title "回收攻略". onCreate builds eight
 * HelperCenterInfo groups, each a question with a one-item child list holding its answer. It
 * collects them in order and hands them to HelperCenterAdapter, which fills the
 * ExpandableListView. Nothing is fetched from the network or storage, so changing the help content
 * means editing the literals here.
 */
package com.renvino.haojievv.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.SecondTitle;
import com.renvino.haojievv.adapter.HelperCenterAdapter;
import com.renvino.haojievv.bean.HelperCenterInfo;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity {
    private ExpandableListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcenter);
        SecondTitle title = new SecondTitle(this);
        title.setTitle("回收攻略",null);
        // The lookup must follow setContentView, since el_help only exists once the layout is
        // inflated.
        listView = (ExpandableListView) findViewById(R.id.el_help);
        // Every group repeats one pattern: a parent whose info is the question, and a new
        // single-element child list whose one entry carries the answer.
        HelperCenterInfo info1 = new HelperCenterInfo();
        info1.setInfo("我们是做什么的");
        HelperCenterInfo child1 = new HelperCenterInfo();
        child1.setInfo("我们是国内专业二手手机回收平台，提供优质的回收服务。");
        List<HelperCenterInfo> child1s = new ArrayList<>();
        child1s.add(child1);
        info1.setChilds(child1s);

        HelperCenterInfo info2 = new HelperCenterInfo();
        info2.setInfo("我们回收的手机如何处理？");
        HelperCenterInfo child2 = new HelperCenterInfo();
        // The \n breaks split this answer into a heading line and one line per destination of the
        // collected phones.
        child2.setInfo("货品流向：\n较为优质的新款机型，我们会在合作的经销商进行二次销售。\n货品相对不够优质或者款式落后的，销售到海外欠发达地区。\n有质量问题的机型进行环保拆解。\n部分手机义捐给贫困地区。");
        List<HelperCenterInfo> child2s = new ArrayList<>();
        child2s.add(child2);
        info2.setChilds(child2s);

        HelperCenterInfo info3 = new HelperCenterInfo();
        info3.setInfo("多久可以收到手机款？");
        HelperCenterInfo child3 = new HelperCenterInfo();
        child3.setInfo("我们会在用户确定下单审核通过后支付预付款给用户。");
        List<HelperCenterInfo> child3s = new ArrayList<>();
        child3s.add(child3);
        info3.setChilds(child3s);

        HelperCenterInfo info4 = new HelperCenterInfo();
        info4.setInfo("已提交回收订单，在哪里查看？");
        HelperCenterInfo child4 = new HelperCenterInfo();
        child4.setInfo("在首页下放点击我的，登录后进入我的个人中心-回收记录即可查看订单。");
        List<HelperCenterInfo> child4s = new ArrayList<>();
        child4s.add(child4);
        info4.setChilds(child4s);

        HelperCenterInfo info5 = new HelperCenterInfo();
        info5.setInfo("回收需要提供哪些配件？");
        HelperCenterInfo child5 = new HelperCenterInfo();
        child5.setInfo("全新机：全部配件。");
        List<HelperCenterInfo> child5s = new ArrayList<>();
        child5s.add(child5);
        info5.setChilds(child5s);

        HelperCenterInfo info6 = new HelperCenterInfo();
        info6.setInfo("手机上的数据和信息怎么办？");
        HelperCenterInfo child6 = new HelperCenterInfo();
        child6.setInfo("可以退出您的账户，删除数据，如果您忘记删除，我们会有专人删除您的个人信息，确保隐私不外泄。");
        List<HelperCenterInfo> child6s = new ArrayList<>();
        child6s.add(child6);
        info6.setChilds(child6s);

        HelperCenterInfo info7 = new HelperCenterInfo();
        info7.setInfo("快递费是谁承担，标准是多少？");
        HelperCenterInfo child7 = new HelperCenterInfo();
        child7.setInfo("快递费用户自己承担，到付的用户，会在尾款扣除。");
        List<HelperCenterInfo> child7s = new ArrayList<>();
        child7s.add(child7);
        info7.setChilds(child7s);

        HelperCenterInfo info8 = new HelperCenterInfo();
        info8.setInfo("退货物流费用由谁承担？");
        HelperCenterInfo child8 = new HelperCenterInfo();
        child8.setInfo("山寨机、高仿机及丢失模式机器，退货运费用户承担；如用户设备有密码，但无法提供，所有退货运费也需用户承担，其他情况由我们承担。");
        List<HelperCenterInfo> child8s = new ArrayList<>();
        child8s.add(child8);
        info8.setChilds(child8s);

        // The order of the add calls below sets the group positions, 0 to 7, that the adapter
        // receives, so info1 comes first.
        List<HelperCenterInfo> infos = new ArrayList<>();
        infos.add(info1);
        infos.add(info2);
        infos.add(info3);
        infos.add(info4);
        infos.add(info5);
        infos.add(info6);
        infos.add(info7);
        infos.add(info8);

        // The activity is the adapter's context, and the adapter gets the whole list at once.
        HelperCenterAdapter adapter = new HelperCenterAdapter(this, infos);
        listView.setAdapter(adapter);

    }

}
