/*
 * Builds the settings page and handles its four rows in one click handler. Editing the fast call
 * opens EditRalteDorActivity. Buying and restoring go through MainActivity, so this fragment works
 * only when hosted there. The privacy row stores the current policy marker and posts an event so
 * the dot is hidden.
 */
package com.g6p.i5x0.pml5s.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.g6p.i5x0.pml5s.EditRalteDorActivity;
import com.g6p.i5x0.pml5s.MainActivity;
import com.g6p.i5x0.pml5s.R;
import com.g6p.i5x0.pml5s.util.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页（首页第三个 tab）：编辑快速来电、开通VIP、恢复购买、隐私政策（清除红点）。
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.flEditFastCall).setOnClickListener(this);
        view.findViewById(R.id.flBuyVip).setOnClickListener(this);
        view.findViewById(R.id.flRestorePay).setOnClickListener(this);
        view.findViewById(R.id.flPrivacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. All four rows registered in onViewCreated arrive here, and any
        // other id falls through to the empty default.
        switch (v.getId()) {
            case R.id.flEditFastCall:
                startActivity(new Intent(requireActivity(), EditRalteDorActivity.class));
                break;
            // The cast throws ClassCastException unless the host activity is MainActivity. Buy and
            // restore pass the same product string.
            case R.id.flBuyVip:
                ((MainActivity) requireActivity()).showPayDialog("015_.1.1.0_paid10");
                break;
            case R.id.flRestorePay:
                ((MainActivity) requireActivity()).onRestorePay("015_.1.1.0_paid10");
                break;
            // Storing the current PrivacyPolicy value under HomeFragment_point records it as seen.
            // RefreshEvent code 10 then reaches subscribed pages so they hide the dot.
            case R.id.flPrivacy:
                //隐私协议：记下当前版本，隐藏红点
                PreferenceUtil.put("HomeFragment_point", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                EventBus.getDefault().post(new RefreshEvent(10));
                break;
            default:
        }
    }
}
