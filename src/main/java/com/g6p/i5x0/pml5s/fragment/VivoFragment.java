/*
 * Shows an incoming-call screen for the CallTask carried in the hosting activity's intent and lets
 * the user answer or hang up. onCreateView inflates and binds the layout once, fills in the caller
 * line and location, and wires a vertical slider where progress 100 hangs up and progress 0
 * answers. Both the slider and the onClick taps end in PhoneActivity's answerCall or hangUpCall,
 * so the fragment must be hosted by a PhoneActivity. The slidTo flags keep each end of the slider
 * from acting again while it is held there.
 */
package com.g6p.i5x0.pml5s.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.g6p.i5x0.pml5s.PhoneActivity;
import com.g6p.i5x0.pml5s.R;
import com.g6p.i5x0.pml5s.bean.CallTask;
import com.g6p.i5x0.pml5s.view.VerticalSeekBar;

import app.raltedor.util.AppConfig;

public class VivoFragment extends Fragment {

  @BindView(R.id.tvVivoName)
  public TextView tvVivoName;
  @BindView(R.id.clVivoRingState)
  public ConstraintLayout clVivoRingState;
  @BindView(R.id.ivVivoAnswerHungUp)
  public ImageView ivVivoAnswerHungUp;
  @BindView(R.id.ivVivoMenu)
  public ImageView ivVivoMenu;
  @BindView(R.id.clVivo)
  public ConstraintLayout clVivo;
  @BindView(R.id.tvVivoChronometer)
  public Chronometer tvVivoChronometer;
  @BindView(R.id.ivVivoHungUp)
  public ImageView ivVivoHungUp;
  @BindView(R.id.ivVivoAnswer)
  public ImageView ivVivoAnswer;
  @BindView(R.id.ivVivoIndicator)
  public ImageView ivVivoIndicator;
  @BindView(R.id.tvVivoNumber)
  public TextView tvVivoNumber;

  /**
   * Cached after the first inflate; later onCreateView calls return the same view without binding
   * again or reattaching the slider listener.
   */
  public View rootView;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (rootView != null) {
      return rootView;
    }
    rootView = inflater.inflate(R.layout.fragment_vivo, container, false);
    ButterKnife.bind(this, rootView);
    // Precondition: the activity's intent must carry a CallTask under "callTask", since
    // getParcelableExtra returns null when it is absent and the calls on task below would then
    // throw.
    Intent intent = requireActivity().getIntent();
    CallTask task = intent.getParcelableExtra("callTask");
    clVivo.setVisibility(View.VISIBLE);
    // The stored name is shown only when it is non-empty and differs from the stranger_number
    // string; otherwise the phone number takes its place.
    if (TextUtils.isEmpty(task.getName())) {
      tvVivoName.setText(task.getPhoneNumber());
    } else {
      if (task.getName().equals(getString(R.string.stranger_number))) {
        tvVivoName.setText(task.getPhoneNumber());
      } else {
        tvVivoName.setText(task.getName());
      }
    }
    verticalSeekBar.setOnSlideChangeListener(new VerticalSeekBar.OnSlideChangeListener() {
      @Override
      public void onStop(VerticalSeekBar slideUnlockView, int progress) {
        Log.i("verticalSeekBar", "onStop: " + progress);
        // Released before reaching either end: snap back to the middle
        if (progress < 100 && progress > 50) {
          // Releasing between 51 and 99 clears the hang-up flag so a later drag to 100 can act
          // again; for example, a release at 70 clears the flag and snaps the bar to 50.
          slidToHangUp = false;
          verticalSeekBar.setProgress(50);
        } else if (progress > 0 && progress < 50) {
          // The answer side works the same way for releases between 1 and 49; a release at exactly
          // 0, 50 or 100 leaves both the bar and the flags alone.
          slidToAnswer = false;
          verticalSeekBar.setProgress(50);
        }
      }

      @Override
      public void onStart(VerticalSeekBar slideUnlockView, int progress) {
        Log.i("verticalSeekBar", "onStart: " + progress);
      }

      @Override
      public void onProgress(VerticalSeekBar slideUnlockView, int progress) {
        Log.i("verticalSeekBar", "onProgress: " + progress);
        // onProgress is called repeatedly during a drag; the flags let reaching 100 or 0 act only
        // on the first report until a release in the matching half resets them.
        if (progress >= 100 && !slidToHangUp) {
          slidToHangUp = true;
          ((PhoneActivity) requireActivity()).hangUpCall();
        } else if (progress <= 0 && !slidToAnswer) {
          slidToAnswer = true;
          // These are the same in-call steps as tapping ivVivoAnswer in onClick, so the two paths
          // must be kept in step: hide the slider and ring area, show the menu and hang-up button,
          // and start the timer.
          verticalSeekBar.setVisibility(View.GONE);
          tvVivoChronometer.setVisibility(View.VISIBLE);
          // Setting the base to the current elapsedRealtime makes the Chronometer count up from
          // zero.
          tvVivoChronometer.setBase(SystemClock.elapsedRealtime());
          tvVivoChronometer.start();
          clVivoRingState.setVisibility(View.GONE);
          ivVivoAnswerHungUp.setVisibility(View.VISIBLE);
          ivVivoMenu.setVisibility(View.VISIBLE);
          ((PhoneActivity) requireActivity()).answerCall();
        }
      }
    });
    tvVivoNumber.setText(AppConfig.formatAddress(task.getLocation()));
    return rootView;
  }

  /**
   * Both start false for each new fragment and are set only when the slider reaches an end.
   */
  public boolean slidToHangUp;
  public boolean slidToAnswer;

  @BindView(R.id.verticalSeekBar)
  public VerticalSeekBar verticalSeekBar;

  @OnClick({R.id.ivVivoAnswer, R.id.ivVivoAnswerHungUp, R.id.ivVivoHungUp})
  public void onClick(View view) {
    // ivVivoAnswerHungUp and ivVivoHungUp both hang up; the first is made visible only when the
    // call is answered.
    switch (view.getId()) {
      case R.id.ivVivoAnswer:
        verticalSeekBar.setVisibility(View.GONE);
        tvVivoChronometer.setVisibility(View.VISIBLE);
        tvVivoChronometer.setBase(SystemClock.elapsedRealtime());
        tvVivoChronometer.start();
        clVivoRingState.setVisibility(View.GONE);
        ivVivoAnswerHungUp.setVisibility(View.VISIBLE);
        ivVivoMenu.setVisibility(View.VISIBLE);
        ((PhoneActivity) requireActivity()).answerCall();
        break;
      case R.id.ivVivoAnswerHungUp:
      case R.id.ivVivoHungUp:
        ((PhoneActivity) requireActivity()).hangUpCall();
        break;
    }
  }
}
