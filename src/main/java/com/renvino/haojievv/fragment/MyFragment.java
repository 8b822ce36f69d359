/*
 * Drives the account page, which shows the stored customer name and mobile and shows or hides an
 * unread marker. Taps on its rows go to the photo picker, RecoveryActivity, MyMsgActivity or
 * CallBackActivity, or open a logout confirmation. onCreateView inflates fragment_my once, then on
 * every call publishes itself in the static myFragment, looks up the views, attaches listeners and
 * reloads the text. These steps run in that order because the later ones use the fields initView
 * fills. ShowCacheDialog builds one confirmation dialog for two uses, chosen by its type argument,
 * and only a non-zero type signs out on confirm.
 */
package com.renvino.haojievv.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvino.haojievv.R;
import com.renvino.haojievv.Utils.AppManager;
import com.renvino.haojievv.Utils.SharedPreferencesUtil;
import com.renvino.haojievv.activity.CallBackActivity;
import com.renvino.haojievv.activity.LoginActivity;
import com.renvino.haojievv.activity.MyMsgActivity;
import com.renvino.haojievv.activity.RecoveryActivity;
import com.renvino.haojievv.bean.GloData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.util.List;

public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the instance that last ran onCreateView, so outside code can reach loadData or
     * setUnRead; it is null until the first view is created.
     */
    public static MyFragment myFragment;
    View myView;
    LinearLayout ll_bak;
    LinearLayout ll_msg;
    LinearLayout ll_look;
    FrameLayout fl_my;
    LinearLayout ll_my_login;
    LinearLayout ll_exit;
    LinearLayout ll_huishou;
    TextView tv_name;
    TextView tv_tel;
    TextView tv_my_qq;
    ImageView iv_head;
    ImageView iv_unread;
    /**
     * Image options: head1 is shown for an empty URI or a failed load, results are cached in
     * memory and on disk, and images fade in over 1000 ms.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.head1)
            .showImageOnFail(R.drawable.head1).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .delayBeforeLoading(0).resetViewBeforeLoading(true)
            .displayer(new FadeInBitmapDisplayer(1000)).build();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (myView == null) {
            myView = inflater.inflate(R.layout.fragment_my, container, false);
        } else {
            ViewParent p = myView.getParent();
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(myView);
            }
        }
        myFragment = this;
        initView(myView);
        initListener();
        loadData();
        return myView;
    }

    /**
     * Both values come from the "custormer" preferences file with "" as the default, so once
     * logout has removed them the page shows two empty fields.
     */
    public void loadData() {
        String mobile = SharedPreferencesUtil.getString(getActivity(), "custormer", "mobile",
                "");
        String name = SharedPreferencesUtil
                .getString(getActivity(), "custormer", "name", "");
        tv_name.setText(name);
        tv_tel.setText(mobile);
    }

    private void initListener() {
        ll_msg.setOnClickListener(this);
        ll_look.setOnClickListener(this);
        ll_bak.setOnClickListener(this);
        fl_my.setOnClickListener(this);
        ll_my_login.setOnClickListener(this);
        ll_huishou.setOnClickListener(this);
        ll_exit.setOnClickListener(this);
        iv_head.setOnClickListener(this);
    }

    private void initView(View myView) {
        ll_msg = (LinearLayout) myView.findViewById(R.id.ll_msg);
        ll_look = (LinearLayout) myView.findViewById(R.id.ll_look);
        ll_bak = (LinearLayout) myView.findViewById(R.id.ll_bak);
        fl_my = (FrameLayout) myView.findViewById(R.id.fl_my);
        ll_my_login = (LinearLayout) myView.findViewById(R.id.ll_my_login);
        tv_name = (TextView) myView.findViewById(R.id.tv_name);
        tv_tel = (TextView) myView.findViewById(R.id.tv_tel);
        iv_head = (ImageView) myView.findViewById(R.id.iv_head);
        iv_unread = (ImageView) myView.findViewById(R.id.iv_unread);
        ll_huishou = (LinearLayout) myView.findViewById(R.id.ll_huishou);
        // The exit row has id ll_logout, which is the id onClick matches for the logout dialog.
        ll_exit = (LinearLayout) myView.findViewById(R.id.ll_logout);
    }

    /**
     * Needs initView to have run, since iv_unread is only set there; true shows the marker and
     * false removes it from layout with GONE.
     */
    public void setUnRead(boolean isLook) {
        if (isLook) {
            iv_unread.setVisibility(View.VISIBLE);
        } else {
            iv_unread.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on fl_my, ll_look and ll_my_login reach the default branch and do nothing.
        switch (v.getId()) {
            case R.id.iv_head:
                Intent intent = new Intent(getActivity(),
                        PhotoSelectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Request code 0 and a limit of 1 pair with onActivityResult, which reads element
                // 0 of the returned "photos" list.
                intent.putExtra("limit", 1);
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_huishou:
                Intent huishou = new Intent(getActivity(), RecoveryActivity.class);
                startActivity(huishou);
                break;
            case R.id.ll_msg:
                Intent msg_intent = new Intent(getActivity(), MyMsgActivity.class);
                startActivity(msg_intent);
                break;

            case R.id.ll_bak:
                Intent set_intents = new Intent(getActivity(), CallBackActivity.class);
                startActivity(set_intents);
                break;

            case R.id.ll_logout:
                ShowCacheDialog(1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Only a non-null result is read; the extras are expected to carry a List<String>
                // under "photos", and an empty list would make get(0) throw.
                if (data != null) {
                    String path = ((List<String>) data.getExtras().getSerializable(
                            "photos")).get(0);
                }

                break;
            default:
                break;
        }
        // super runs after the local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * type 0 labels the dialog for clearing cache and any other value for logging out; the caller
     * in this class passes 1.
     */
    public void ShowCacheDialog(final int type) {
        final Dialog dialog = new Dialog(getActivity(), R.style.RcDialog);
        dialog.setCancelable(false);
        // Dialog.setCanceledOnTouchOutside(true) also switches cancelable back on, so after these
        // two calls both an outside tap and the back key close the dialog.
        dialog.setCanceledOnTouchOutside(true);

        // Inflated without a parent; setContentView below attaches it to the dialog.
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.layout_cache, null);

        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button sure = (Button) view.findViewById(R.id.sure);
        TextView tv_out = (TextView) view.findViewById(R.id.tv_out);
        TextView tv_data_out = (TextView) view.findViewById(R.id.tv_data_out);
        if (type == 0) {
            tv_out.setText("清理缓存");
            tv_data_out.setText("根据缓存文件的大小，清理时间从几秒到几分钟不等，请耐心等待");
        } else {
            tv_out.setText("退出登录");
            tv_data_out.setText("退出当前账号不会删除任何数据，\n下次登录依然可以使用本账号。");
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 0) {
                    // This clears the in-memory customer, blanks the stored "custormer" entry and
                    // removes uid, mobile and name, then exits through AppManager before starting
                    // LoginActivity with the "isexit" extra.
                    GloData.setCustomerDTO(null);
                    SharedPreferencesUtil.putString(getActivity(), "custormer", "custormer", "");
                    SharedPreferencesUtil.removeCustomer(getActivity());
                    AppManager.getAppManager().AppExit(getActivity());
                    Intent intent = new Intent(getActivity(),
                            LoginActivity.class);
                    intent.putExtra("isexit", "isexit");
                    startActivity(intent);
                }
                // The dialog is dismissed on confirm for either type, so type 0 closes without
                // doing anything further.
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
