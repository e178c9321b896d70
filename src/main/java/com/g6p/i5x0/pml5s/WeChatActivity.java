/*
 * WeChat-style call screen that replaces only the layout step of PhoneActivity. It sets the avatar
 * and nickname and wires the hang-up and answer buttons to the inherited hangUpCall and
 * answerCall. Answering hides the prompt and starts a timer from zero.
 */
package com.g6p.i5x0.pml5s;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.raltedor.util.AppConfig;

/**
 * 微信来电页面：昵称和头像（AppConfig.avatarRes 的下标、图片路径或默认头像），接听后计时；
 * 响铃、振动、录音和挂断同 PhoneActivity。
 */
public class WeChatActivity extends PhoneActivity {

    @Override
    public void initCallView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_we_chat);
        ImageView ivWeChatAvatar = findViewById(R.id.ivWeChatAvatar);
        String avatar = callTask.getAvatar();
        // A digits-only string is an index into AppConfig.avatarRes; for example, "2" shows the
        // third image. Any other non-empty string is loaded by Glide as a path or URL. An empty
        // value leaves the layout's default image.
        if (!TextUtils.isEmpty(avatar) && TextUtils.isDigitsOnly(avatar)) {
            ivWeChatAvatar.setImageResource(AppConfig.avatarRes[Integer.parseInt(avatar)]);
        } else if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).into(ivWeChatAvatar);
        }
        ((TextView) findViewById(R.id.tvWeChatName)).setText(callTask.getName());
        findViewById(R.id.tvWeChatHangUp).setOnClickListener(v -> hangUpCall());
        findViewById(R.id.tvWeChatAnswer).setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            findViewById(R.id.tvWeChatTip).setVisibility(View.GONE);
            Chronometer chronometer = findViewById(R.id.tvWeChatChronometer);
            chronometer.setVisibility(View.VISIBLE);
            // Setting the base to the current elapsed time makes the timer start at 00:00 at the
            // moment of answering.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            answerCall();
        });
    }
}
