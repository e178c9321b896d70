/*
 * Shows a bottom sheet with start, stop and cancel buttons that drives one MediaRecorder. Start
 * creates a timestamped .m4a file and begins recording from the microphone. Stop finalizes the
 * file and hands its name and absolute path to the listener. Dismissing the sheet by any route
 * releases a recorder that is still running. The recorder field is the shared state: it is
 * non-null exactly while a recording is in progress.
 */
package app.raltedor.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.g6p.i5x0.pml5s.R;

import java.io.File;
import java.io.IOException;

import ui.layer.AnimHelper;
import ui.layer.DialogBuilder;
import ui.layer.DialogLayer;

/**
 * 录音：用麦克风录到应用 files/record 目录下的文件，停止后回调 (名称, 路径)
 */
public class RecordPicker {

    public interface RecordListener {
        void onRecordSelected(String name, String path);
    }

    public Activity activity;
    //弹框模式，2为绿色主题
    public int type;
    public RecordListener listener;
    /**
     * Non-null only between a successful start and the next stop, cancel or dismiss. The start,
     * stop and dismiss paths all branch on it.
     */
    public MediaRecorder recorder;
    /**
     * Both values are set on each start and read by the stop handler, so they always describe the
     * most recent recording.
     */
    public File recordFile;
    public String recordName;

    public RecordPicker(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void show() {
        DialogBuilder.with(activity)
                .contentView(R.layout.dialog_record)
                .backgroundColor(ContextCompat.getColor(activity, R.color.bg_90000))
                .gravity(Gravity.BOTTOM)
                .contentAnim(new DialogLayer.AnimatorCreator() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createOutAnim(target);
                    }
                })
                .onDismissListener(new DialogLayer.OnDismissListener() {
                    @Override
                    public void onDismissing(DialogBuilder dialog) {
                        // 取消时丢弃未保存的录音
                        if (null != recorder) {
                            recorder.release();
                            recorder = null;
                        }
                    }

                    @Override
                    public void onDismissed(DialogBuilder dialog) {

                    }
                })
                .bindData(dialog -> {
                    // Type 2 only swaps the two button backgrounds. Every other type keeps the
                    // layout's default look.
                    if (type == 2) {
                        dialog.getView(R.id.tvRecordStart).setBackgroundResource(R.drawable.shape_bg_green_corner_20);
                        dialog.getView(R.id.tvRecordStop).setBackgroundResource(R.drawable.shape_bg_green_corner_20);
                    }
                })
                .onClick(R.id.tvRecordStart, (dialog, view) -> {
                    startRecord();
                    ((TextView) dialog.getView(R.id.tvRecordStatus)).setText(null != recorder ? "录音中…" : "录音失败");
                })
                .onClick(R.id.tvRecordStop, (dialog, view) -> {
                    // Stop without a running recording is ignored, and the sheet stays open.
                    if (null == recorder) {
                        return;
                    }
                    // The listener fires only when stop succeeded. recordFile and recordName still
                    // hold the values from the matching start.
                    boolean saved = stopRecord();
                    if (saved && null != listener) {
                        listener.onRecordSelected(recordName, recordFile.getAbsolutePath());
                    }
                    // By the time this dismiss runs, stopRecord has already set recorder to null,
                    // so onDismissing finds nothing to release and cannot release it twice.
                    dialog.dismiss();
                })
                .onClickToDismiss(R.id.tvCancel)
                .show();
    }

    public final void startRecord() {
        // A second start tap during a recording is ignored, so the current file is kept.
        if (null != recorder) {
            return;
        }
        File dir = new File(activity.getFilesDir(), "record");
        // The return value is ignored. mkdirs returns false when the folder already exists, which
        // is the normal case after the first recording.
        dir.mkdirs();
        long now = System.currentTimeMillis();
        recordName = "录音" + TimeUtils.millis2String(now, "MMdd HH:mm:ss");
        // The raw millisecond time keeps file names unique across recordings. The display name
        // only resolves to seconds.
        recordFile = new File(dir, "record_" + now + ".m4a");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(recordFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On a prepare or start failure the recorder is dropped, so the status shows failure
            // and the next tap tries again with a new file.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 停止录音，录音过短时 stop 会抛出异常，此时不回调
     */
    public final boolean stopRecord() {
        // MediaRecorder.stop throws a RuntimeException when no valid audio was captured. That is
        // caught here and turned into a false result.
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            saved = false;
        }
        // Release runs whether or not stop succeeded, so the recorder is always freed and reset to
        // null.
        recorder.release();
        recorder = null;
        return saved;
    }
}
