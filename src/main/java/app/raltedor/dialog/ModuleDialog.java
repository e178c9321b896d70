package app.raltedor.dialog;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.g6p.i5x0.pml5s.R;
import com.g6p.i5x0.pml5s.adapter.ModuleAdapter;
import com.leochuan.ScaleLayoutManager;
import com.rd.PageIndicatorView;

import app.raltedor.bean.ModelItem;
import app.raltedor.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

import ui.layer.AnimHelper;
import ui.layer.DialogBuilder;
import ui.layer.DialogLayer;

/**
 * Bottom-sheet carousel for picking one of five fixed phone models. The choice goes out through
 * ModelListener.
 */
public class ModuleDialog
{
    public SPUtils prefs;
    public Context context;
    public List<ModelItem> models;
    public ModelListener listener;
    public ScaleLayoutManager scaleLayoutManager;
    public String source;
    public String selectModule;
    
    public ModuleDialog(Context context, String source)
    {
        prefs = SPUtils.getInstance();
        this.context = context;
        this.source = source;
        models = new ArrayList<>();
    }
    
    public void setListener(ModelListener listener)
    {
        this.listener = listener;
    }
    
    public void show()
    {
        DialogBuilder dialogBuilder = DialogBuilder.with(context);
        dialogBuilder.contentView(R.layout.dialog_module);
        // Not cancelable, so only tvCancel or tvSave closes it.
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
        
        dialogBuilder.bindData((dialog) ->
        {
            // models is reused across shows, so it is emptied before being rebuilt.
            models.clear();
            RecyclerView rvBanner = dialog.getView(R.id.banner);
            PageIndicatorView pageIndicatorView = dialog.getView(R.id.pageIndicatorView);
            scaleLayoutManager = new ScaleLayoutManager(context, SizeUtils.dp2px(8));
            String[] modules = {"华为", "小米", "vivo", "OPPO", "三星"};
            int[] modulesId = {R.mipmap.ic_model_huawei, R.mipmap.ic_model_mi, R.mipmap.ic_model_vivo, R.mipmap.ic_model_oppo, R.mipmap.ic_model_samsung};
            // Starting model, with each later source overriding the earlier ones: 华为 by default,
            // then the detected device brand, then the last save in this instance, then the stored
            // select_phone_model for this source.
            String module = "华为";
            if (RomUtils.isOppo())
            {
                module = "OPPO";
            }
            else if (RomUtils.isVivo())
            {
                module = "vivo";
            }
            else if (RomUtils.isXiaomi())
            {
                module = "小米";
            }
            else if (RomUtils.isSamsung())
            {
                module = "三星";
            }
            if (!TextUtils.isEmpty(selectModule))
            {
                module = selectModule;
            }

            if (source.equals("choose_fast_call_model"))
            {
                module = prefs.getString("select_phone_model", module);
            }

            // The starting model moves to index 0 and the rest keep their order. For example, vivo
            // gives vivo, 华为, 小米, OPPO, 三星. A name that matches none leaves the order unchanged.
            for (int i = 0; i < modules.length; i++)
            {
                if (module.equals(modules[i]))
                {
                    models.add(0, new ModelItem(modules[i], modulesId[i]));
                }
                else
                {
                    models.add(new ModelItem(modules[i], modulesId[i]));
                }
            }
            pageIndicatorView.setCount(models.size());
            scaleLayoutManager.setMaxVisibleItemCount(50);
            scaleLayoutManager.setInfinite(true);
            scaleLayoutManager.setMinScale(1f);
            scaleLayoutManager.setMinAlpha(1f);
            rvBanner.setLayoutManager(scaleLayoutManager);
            // Snaps to a single item after each fling.
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(rvBanner);
            ModuleAdapter adapter = new ModuleAdapter(models);
            
            rvBanner.setAdapter(adapter);
            rvBanner.addOnScrollListener(new ModuleScrollListener(this, pageIndicatorView));
        });
        
        dialogBuilder.onClickToDismiss(R.id.tvCancel);
        
        dialogBuilder.onClick(R.id.tvSave, (dialog, v) ->
        {
            prefs.put("edited_fast_call_model", true);
            prefs.put("change_fast_call_model", true);
            AppConfig.onEvent(context, "click_save_module");
            // Only this source persists the choice. Either way, selectModule keeps it for the next
            // show of this instance.
            if (source.equals("choose_fast_call_model"))
            {
                // The value of getCurrentPosition() indexes models, so the same entry is stored, kept and
                // reported.
                prefs.put("select_phone_model", models.get(scaleLayoutManager.getCurrentPosition()).name);
            }

            selectModule = models.get(scaleLayoutManager.getCurrentPosition()).name;
            if (listener != null)
            {
                listener.onModelSelected(models.get(scaleLayoutManager.getCurrentPosition()).name);
            }
            dialog.dismiss();
        });
        
        dialogBuilder.show();
    }
    
    /**
     * Static accessor used by ModuleScrollListener.
     */
    public static ScaleLayoutManager getLayoutManager(ModuleDialog dialog)
    {
        return dialog.scaleLayoutManager;
    }

    public interface ModelListener
    {
        void onModelSelected(String module);
    }
}
