/*
 * Shows a second incoming-call screen for the CallTask carried in the hosting activity's intent,
 * with animated answer, message and hang-up buttons. onCreateView inflates and binds the layout
 * once and fills in the name and number lines. It then posts an empty CallTask on the default
 * EventBus and starts the looping bounce animations and the top indicator blink. Tapping answer
 * switches to the in-call layout and starts the timer. Both taps end in PhoneActivity's answerCall
 * or hangUpCall. onDestroy cancels the hang-up set and every bounce kept in bounces.
 */
package com.g6p.i5x0.pml5s.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.g6p.i5x0.pml5s.PhoneActivity;
import com.g6p.i5x0.pml5s.R;
import com.g6p.i5x0.pml5s.bean.CallTask;

import app.raltedor.util.AppConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class XiaoMiFragment extends Fragment {
  @BindView(R.id.tvMiChronometer)
  public Chronometer tvMiChronometer;
  @BindView(R.id.tvMiSpeaker)
  public TextView tvMiSpeaker;
  @BindView(R.id.tvMiKeyboard)
  public TextView tvMiKeyboard;
  @BindView(R.id.clXiaoMi)
  public ConstraintLayout clXiaoMi;
  @BindView(R.id.ivMiAnswer)
  public ImageView ivMiAnswer;
  /**
   * Reused by later onCreateView calls, so the views are bound, the event posted and the
   * animations started only on the first call.
   */
  public View rootView;
  /**
   * Assigned by bounceHangUp during onCreateView, and cancelled on any tap and in onDestroy.
   */
  public AnimatorSet animatorSet;
  // The message and answer bounces; they run until the fragment is destroyed.
  public final List<Animator> bounces = new ArrayList<>();
  @BindView(R.id.ivMiHungUp)
  public ImageView ivMiHungUp;
  @BindView(R.id.ivMiMessage)
  public ImageView ivMiMessage;
  @BindView(R.id.ivTopIndicator)
  public ImageView ivTopIndicator;
  @BindView(R.id.tvMiName)
  public TextView tvMiName;
  @BindView(R.id.tvMiNumber)
  public TextView tvMiNumber;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (rootView != null) {
      return rootView;
    }
    rootView = inflater.inflate(R.layout.fragment_xiao_mi, container, false);
    ButterKnife.bind(this, rootView);
    Intent intent = requireActivity().getIntent();
    CallTask task = intent.getParcelableExtra("callTask");
    // With no name, the number goes in the name slot and the second line shows only the location;
    // with a name, the second line reads number, " | ", then location.
    if (TextUtils.isEmpty(task.getName())) {
      tvMiName.setText(task.getPhoneNumber());
      tvMiNumber.setText(AppConfig.formatAddress(task.getLocation()));
    } else {
      tvMiName.setText(task.getName());
      tvMiNumber.setText(String.format("%s | %s", task.getPhoneNumber(), AppConfig.formatAddress(task.getLocation())));
    }

    // Posts a new, empty CallTask to the default EventBus; any subscriber for CallTask receives it
    // once per inflation of this view.
    EventBus.getDefault().post(new CallTask());

    // Start offsets in pixels: the message button bounces from -25 and the answer button from -90
    // back to rest; only the answer bounce gets the repeat listener.
    bounceView(false, ivMiMessage, -25);
    bounceView(true, ivMiAnswer, -90);
    bounceHangUp();
    blinkIndicator();
    return rootView;
  }

  /**
   * The set is kept in animatorSet so onClick can stop it. The message and answer bounces are kept
   * in bounces, which onClick does not cancel.
   */
  public final void bounceHangUp() {
    // The translationX animator runs from 0 to 0 and so moves nothing; only translationY moves the
    // button between -30 and 0 over each 800 ms pass.
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivMiHungUp, "translationX", 0f, 0f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivMiHungUp, "translationY", -30f, 0f);
    // INFINITE with REVERSE makes each pass run back the other way, so the button moves up and
    // down until cancel is called.
    scaleX.setRepeatCount(ObjectAnimator.INFINITE);
    scaleX.setRepeatMode(ObjectAnimator.REVERSE);
    scaleY.setRepeatCount(ObjectAnimator.INFINITE);
    scaleY.setRepeatMode(ObjectAnimator.REVERSE);
    animatorSet = new AnimatorSet();
    animatorSet.playTogether(scaleX, scaleY);
    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    animatorSet.setDuration(800);
    animatorSet.start();
  }

  public final void blinkIndicator() {
    // Fades ivTopIndicator from transparent to opaque over 800 ms; a repeat count of 1 plays the
    // fade twice, 1600 ms in total.
    AlphaAnimation blink = new AlphaAnimation(0.0f, 1.0f);
    blink.setDuration(800);
    blink.setRepeatCount(1);
    ivTopIndicator.startAnimation(blink);
  }

  /**
   * repeat chooses whether a listener is added to this bounce; start is the translationY, in
   * pixels, that the view bounces from.
   */
  public final void bounceView(final boolean repeat, ImageView imageView, float start) {
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "translationX", 0f, 0f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "translationY", start, 0f);
    scaleX.setRepeatCount(ObjectAnimator.INFINITE);
    scaleX.setRepeatMode(ObjectAnimator.REVERSE);
    scaleY.setRepeatCount(ObjectAnimator.INFINITE);
    scaleY.setRepeatMode(ObjectAnimator.REVERSE);
    AnimatorSet as = new AnimatorSet();
    as.playTogether(scaleX, scaleY);
    as.setInterpolator(new AccelerateDecelerateInterpolator());
    as.setDuration(800);
    as.start();
    // Recorded before the listener is added; the list grows by one per call and is read only in
    // onDestroy.
    bounces.add(as);
    if (repeat) {
      // Restart the indicator blink each time the bounce repeats
      as.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
          ivTopIndicator.setAlpha(0f);
          blinkIndicator();
        }
      });
    }
  }

  @OnClick({R.id.ivMiAnswer, R.id.ivMiHungUp})
  public void onClick(View view) {
    // Only the hang-up bounce stops on a tap; the message and answer bounces keep running, though
    // answering hides both buttons.
    animatorSet.cancel();
    switch (view.getId()) {
      case R.id.ivMiAnswer:
        ivTopIndicator.setVisibility(View.GONE);
        // Switches to the in-call look: light background, and the menu, speaker, keyboard and
        // timer shown while answer and message are hidden. The timer counts from zero because its
        // base is the current elapsedRealtime.
        clXiaoMi.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.bg_f9));
        ivMiMenu.setVisibility(View.VISIBLE);
        ivMiAnswer.setVisibility(View.GONE);
        ivMiMessage.setVisibility(View.GONE);
        tvMiSpeaker.setVisibility(View.VISIBLE);
        tvMiKeyboard.setVisibility(View.VISIBLE);
        tvMiChronometer.setVisibility(View.VISIBLE);
        tvMiChronometer.setBase(SystemClock.elapsedRealtime());
        tvMiChronometer.start();
        ((PhoneActivity) requireActivity()).answerCall();
        break;
      case R.id.ivMiHungUp:
        ((PhoneActivity) requireActivity()).hangUpCall();
        break;
    }
  }

  @BindView(R.id.ivMiMenu)
  public ImageView ivMiMenu;

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The bounces repeat forever, so they are stopped here or they keep the views alive.
    if (animatorSet != null) {
      animatorSet.cancel();
    }
    for (Animator bounce : bounces) {
      bounce.cancel();
    }
  }
}
