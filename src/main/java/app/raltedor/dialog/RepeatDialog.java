package app.raltedor.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.g6p.i5x0.pml5s.R;
import com.g6p.i5x0.pml5s.adapter.IntervalAdapter;
import com.g6p.i5x0.pml5s.adapter.RepeatCountAdapter;

import app.raltedor.bean.OptionItem;
import app.raltedor.bean.RepeatConfig;

import java.util.ArrayList;
import java.util.List;

import ui.layer.AnimHelper;
import ui.layer.DialogBuilder;
import ui.layer.DialogLayer;

/**
 * Bottom-sheet for repeat count (1-6) and interval (1-5 minutes). Taps only update the pending
 * indices, and Save commits them. Dismissing resets the highlighted options to the committed ones.
 */
public class RepeatDialog implements IntervalAdapter.OnIntervalSelectedListener, RepeatCountAdapter.OnRepeatCountSelectedListener
{
    public List<OptionItem> repeatOptions;
    public List<OptionItem> intervalOptions;
    public RepeatCountAdapter repeatAdapter;
    public IntervalAdapter intervalAdapter;
    public Context context;
    public int type;
    public RepeatListener listener;
    public int repeatIndex;
    public int intervalIndex;
    public int pendingRepeatIndex;
    public int pendingIntervalIndex;
    
    public RepeatDialog(Context context, int type)
    {
        this.context = context;
        this.type = type;
        
        repeatOptions = new ArrayList<>();
        intervalOptions = new ArrayList<>();
        // Labels "1" to "6". The first is preselected to match repeatIndex 0.
        for (int i = 0; i < 6; i++)
        {
            repeatOptions.add(new OptionItem(String.valueOf(i + 1), i == 0));
        }
        
        // Labels 1分钟后 to 5分钟后. Position i means i + 1 minutes, matching getIntervalMillis.
        for (int i = 0; i < 5; i++)
        {
            intervalOptions.add(new OptionItem((i + 1) + "分钟后", i == 0));
        }
    }
    
    public void setListener(RepeatListener listener)
    {
        this.listener = listener;
    }
    
    public void show()
    {
        // A pick left by a cancelled showing is dropped: Save without a new pick keeps the saved one.
        pendingRepeatIndex = repeatIndex;
        pendingIntervalIndex = intervalIndex;
        DialogBuilder dialogBuilder = DialogBuilder.with(context);
        dialogBuilder.contentView(R.layout.dialog_repeat_call);
        dialogBuilder.cancelable(false);
        dialogBuilder.backgroundColor(ContextCompat.getColor(context, R.color.bg_90000));
        dialogBuilder.gravity(Gravity.BOTTOM);
        
        dialogBuilder.contentAnim(new DialogLayer.AnimatorCreator()
        {
            @Override
            public Animator inAnim(View rootView)
            {
                return AnimHelper.createInAnim(rootView);
            }
            
            @Override
            public Animator outAnim(View rootView)
            {
                return AnimHelper.createOutAnim(rootView);
            }
        });
        
        dialogBuilder.onDismissListener(new DialogLayer.OnDismissListener()
        {
            @Override
            public void onDismissing(DialogBuilder dialog)
            {
                // This also runs after Save, so Save must commit the pending indices before
                // dismissing or the new choice would lose its highlight. After Cancel, it reverts
                // to the last saved choice.
                for (int j = 0; j < intervalOptions.size(); j++)
                {
                    intervalOptions.get(j).selected = false;
                }
                intervalOptions.get(intervalIndex).selected = true;
                for (int j = 0; j < repeatOptions.size(); j++)
                {
                    repeatOptions.get(j).selected = false;
                }
                repeatOptions.get(repeatIndex).selected = true;
            }
            
            @Override
            public void onDismissed(DialogBuilder dialog)
            {
            }
        });
        
        dialogBuilder.bindData((dialog) ->
        {
            RecyclerView rvRepeatCount = dialog.getView(R.id.rvRepeatCount);
            RecyclerView rvInterval = dialog.getView(R.id.rvInterval);
            TextView tvSave = dialog.getView(R.id.tvSave);
            if (type == 2)
            {
                tvSave.setTextColor(ContextCompat.getColor(context, R.color.bg_57CBBB));
            }

            // Adapters are rebuilt on every show over the same option lists, so the flags set on
            // dismiss carry into the next display.
            repeatAdapter = new RepeatCountAdapter(type, repeatOptions, this);
            rvRepeatCount.setAdapter(repeatAdapter);

            intervalAdapter = new IntervalAdapter(type, intervalOptions, this);
            rvInterval.setAdapter(intervalAdapter);
        });
        
        dialogBuilder.onClickToDismiss(R.id.tvCancel);
        
        dialogBuilder.onClick(R.id.tvSave, (dialog, v) ->
        {
            SPUtils.getInstance().put("edited_fast_call_repeat", true);
            SPUtils.getInstance().put("change_fast_call_repeat", true);
            // Commit before dismiss; onDismissing highlights these indices.
            repeatIndex = pendingRepeatIndex;
            intervalIndex = pendingIntervalIndex;
            long intervalMs = getIntervalMillis();
            String intervalDes = intervalOptions.get(intervalIndex).label;
            // The count is repeatIndex + 1, so 1 to 6. The same interval is passed twice.
            RepeatConfig config = new RepeatConfig(true, true, repeatIndex + 1 , intervalMs, intervalMs, intervalDes);
            
            if (listener != null)
            {
                listener.onRepeatSaved(config);
            }
            dialog.dismiss();
        });
        
        dialogBuilder.show();
    }
    
    @Override
    public void onIntervalSelected(int index)
    {
        // Every row is notified, not just the old and new ones, because the previous selection is
        // not tracked.
        pendingIntervalIndex = index;
        
        // 遍历所有时间选项，并将除当前选中的选项外的其余选项设置为未选中状态
        for (int i = 0; i < intervalOptions.size(); i++)
        {
            intervalOptions.get(i).selected = false;
            intervalAdapter.notifyItemChanged(i); // 通知时间选项列表更新
        }
        intervalOptions.get(index).selected = true; // 将选中的时间选项设置为选中状态
        intervalAdapter.notifyItemChanged(index); // 通知时间选项列表更新
    }
    
    @Override
    public void onRepeatCountSelected(int index)
    {
        pendingRepeatIndex = index;
        
        // 遍历所有重播次数选项，并将除当前选中的选项外的其余选项设置为未选中状态
        for (int i = 0; i < repeatOptions.size(); i++)
        {
            repeatOptions.get(i).selected = false;
            repeatAdapter.notifyItemChanged(i); // 通知重播次数列表更新
        }
        repeatOptions.get(index).selected = true; // 将选中的重播次数选项设置为选中状态
        repeatAdapter.notifyItemChanged(index); // 通知重播次数列表更新
    }
    
    /**
     * Committed index plus one, times 60000 ms. Index 2 gives 180000 ms, or 3 minutes, matching
     * the 3分钟后 label. Any index outside 0-4 gives 0.
     */
    public final long getIntervalMillis()
    {
        switch (intervalIndex)
        {
            case 0:
                return 60000;
            case 1:
                return 120000;
            case 2:
                return 180000;
            case 3:
                return 240000;
            case 4:
                return 300000;
            default:
                return 0;
        }
    }

    /**
     * These accessors return the live lists held by the dialog.
     */
    public static List getIntervalOptions(RepeatDialog dialog)
    {
        return dialog.intervalOptions;
    }

    public static int getIntervalIndex(RepeatDialog dialog)
    {
        return dialog.intervalIndex;
    }

    public static List getRepeatOptions(RepeatDialog dialog)
    {
        return dialog.repeatOptions;
    }

    public static int getRepeatIndex(RepeatDialog dialog)
    {
        return dialog.repeatIndex;
    }

    public interface RepeatListener
    {
        void onRepeatSaved(RepeatConfig config);
    }
}
