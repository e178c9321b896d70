/*
 * Lists the device ringtones in a bottom dialog, previews each tapped one, and on Save reports the
 * chosen ringtone and the vibrate switch through RingListener.onRingSaved. Two positions are kept:
 * selectedPosition follows taps through onItemSelected, while confirmedPosition changes only on
 * Save and is what loading and dismissal mark as selected. For the choose_fast_call_ring source
 * the confirmed position is restored from and saved to preferences under
 * select_fast_ring_position. One MediaPlayer plays the previews; it is swapped on each tap, paused
 * when the dialog closes and freed by stopPlayer.
 */
package app.raltedor.dialog;

import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.g6p.i5x0.pml5s.R;
import com.g6p.i5x0.pml5s.adapter.CallRingAdapter;

import com.blankj.utilcode.util.SPUtils;
import app.raltedor.model.RingtoneItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ui.layer.AnimHelper;
import ui.layer.DialogBuilder;
import ui.layer.DialogLayer;

/**
 * The ringtone list is filled on a worker thread and read by the dialog, the adapter and the
 * selection handlers. Each addition is posted to the main thread, where those readers run.
 */
public class RingtonePicker implements CallRingAdapter.OnRingSelectListener {

    public interface RingListener {
        void onRingLoaded(boolean playRing, String ringUri, String ringName);

        void onRingSaved(boolean playRing, String ringUri, String ringName);
    }

    /**
     * The preview player, null when none has been created or after stopPlayer; playPreview
     * replaces it on each tap.
     */
    public MediaPlayer mediaPlayer;

    public Context context;
    public List<RingtoneItem> ringtones;

    /**
     * Null until the first showRingDialog; rebuilt on every showing, so the loader's refreshes
     * reach the list that is visible.
     */
    public CallRingAdapter adapter;
    //选中的索引位置
    public int selectedPosition;
    //保存的索引位置
    public int confirmedPosition;
    /**
     * Initial state of the vibrate switch in each showing.
     */
    public boolean vibrate = true;

    public SPUtils prefs;

    public RingListener listener;

    /**
     * Loading starts here; onRingLoaded is posted to the main thread, so it reaches a listener set
     * right after construction.
     */
    public RingtonePicker(Context context, String ringUri) {
        prefs = SPUtils.getInstance();
        this.context = context;
        ringtones = new ArrayList<>();
        // The fast-call picker starts at the position its Save stored.
        if ("choose_fast_call_ring".equals(ringUri)) {
            selectedPosition = confirmedPosition = prefs.getInt("select_fast_ring_position", 0);
        }
        // Loading runs in the constructor, so the list may still be filling when showRingDialog is
        // called.
        loadRingtones();
    }

    public final void loadRingtones() {
        // Reads off the main thread; the list and the listener are served on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // Cursor rows and RingtoneManager indexes are the same positions, so index i gives
                // both the Ringtone for its title and the uri.
                RingtoneManager ringtoneManager = new RingtoneManager(context);
                Cursor cursor = ringtoneManager.getCursor();
                if (null == cursor) {
                    return;
                }
                try {
                    int count = cursor.getCount();
                    for (int i = 0; i < count; i++) {
                        // A cursor closed during the loop ends loading early; the finally block
                        // still runs.
                        if (cursor.isClosed()) {
                            return;
                        }
                        Ringtone ringtoneItem = ringtoneManager.getRingtone(i);
                        String title = ringtoneItem.getTitle(context);
                        Uri uri = ringtoneManager.getRingtoneUri(i);
                        // Rows with no uri are skipped, as are rows where both title and uri
                        // string are empty, so list positions need not match cursor indexes.
                        if (uri != null) {
                            String uriStr = uri.toString();
                            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(uriStr)) {
                                mainHandler.post(() -> {
                                    ringtones.add(new RingtoneItem(false, title, uriStr));
                                    if (null != adapter) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // After every addition the confirmed item, once loaded, is marked
                                    // selected again and reported, so onRingLoaded fires once per loaded
                                    // ringtone from then on.
                                    if (ringtones.size() > confirmedPosition) {
                                        ringtones.get(confirmedPosition).selected = true;
                                        if (null != listener) {
                                            listener.onRingLoaded(true, ringtones.get(confirmedPosition).uri, ringtones.get(confirmedPosition).title);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } finally {
                    // Closes the cursor on normal end and on each early return.
                    cursor.close();
                }

            } catch (Exception e) {
                // Any failure is only printed; the items already posted stay in the list.
                e.printStackTrace();
            }
        }).start();
    }

    public final void playPreview(String data) {
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // The previous player is released whether it plays, is paused or has finished.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // prepare is synchronous and runs on the calling thread; only IOException is caught, and
        // on it no sound plays.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, Uri.parse(data));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing the dialog only pauses the player, so it is held until this is called.
     */
    public void stopPlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setListener(RingListener listener) {
        this.listener = listener;
    }

    /**
     * Only when source is choose_fast_call_ring does Save store the position under the same
     * preferences key the constructor reads.
     */
    public void showRingDialog(String source) {
        DialogBuilder dialogBuilder = DialogBuilder.with(context);
        dialogBuilder.contentView(R.layout.dialog_call_ring)
                .cancelable(false)
                .backgroundColor(ContextCompat.getColor(context, R.color.bg_90000))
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
                        // Pausing, not stopping, keeps the player prepared; stopPlayer releases
                        // it.
                        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        for (int i = 0; i < ringtones.size(); i++) {
                            ringtones.get(i).selected = false;
                        }
                        // All flags were cleared just above, so the toggle selects only the
                        // confirmed item, once it is loaded.
                        if (confirmedPosition < ringtones.size()) {
                            ringtones.get(confirmedPosition).selected = !ringtones.get(confirmedPosition).selected;
                        }
                    }

                    @Override
                    public void onDismissed(DialogBuilder dialog) {

                    }
                })
                .bindData(dialog -> {
                    RecyclerView recyclerView = dialog.getView(R.id.rvCallRing);
                    // The adapter reports taps to onItemSelected on this object.
                    adapter = new CallRingAdapter(ringtones, this);
                    recyclerView.setAdapter(adapter);
                    ((Switch) dialog.getView(R.id.switchVibrator)).setChecked(vibrate);
                })
                .onClickToDismiss(R.id.tvCancel)
                .onClick(R.id.tvSave, (dialog, view) -> {
                    // Both flags are stored on every Save, whatever the source.
                    SPUtils.getInstance().put("edited_fast_call_ring", true);
                    SPUtils.getInstance().put("change_fast_call_ring", true);
                    Switch switchView = dialog.getView(R.id.switchVibrator);
                    if (source.equals("choose_fast_call_ring")) {
                        prefs.put("select_fast_ring_position", selectedPosition);
                    }
                    // Save is the only place confirmedPosition moves, so Cancel leaves the
                    // previously confirmed ringtone in effect when onDismissing resets the flags.
                    confirmedPosition = selectedPosition;
                    if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    // With no ringtone loaded yet there is nothing to save, and the dialog just closes.
                    if (confirmedPosition < ringtones.size()) {
                        String selectedId = ringtones.get(confirmedPosition).title;
                        String uri = ringtones.get(confirmedPosition).uri;
                        // The vibrate switch is read only when a ringtone is saved; otherwise
                        // vibrate keeps its old value.
                        vibrate = switchView.isChecked();
                        if (null != listener) {
                            listener.onRingSaved(vibrate, uri, selectedId);
                        }
                    }
                    dialog.dismiss();
                }).show();

    }

    @Override
    public void onItemSelected(int position) {
        if (position < 0) {
            return;
        }
        // The tapped position becomes the pending choice; confirmedPosition waits for Save.
        selectedPosition = position;
        for (int i = 0; i < ringtones.size(); i++) {
            ringtones.get(i).selected = false;
            adapter.notifyItemChanged(i);
        }
        // All flags were just cleared, so this toggle always sets the tapped row selected, then
        // the tapped ringtone starts previewing.
        ringtones.get(position).selected = !ringtones.get(position).selected;
        adapter.notifyItemChanged(position);
        playPreview(ringtones.get(position).uri);//播放选择铃声
    }
}
