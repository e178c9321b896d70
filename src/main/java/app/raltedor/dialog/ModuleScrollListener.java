package app.raltedor.dialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.PageIndicatorView;

/**
 * Moves the page indicator to the layout manager's current position once scrolling settles.
 */
public class ModuleScrollListener extends RecyclerView.OnScrollListener
{
    public final ModuleDialog dialog;
    public final PageIndicatorView indicator;
    
    public ModuleScrollListener(ModuleDialog dialog, PageIndicatorView indicator)
    {
        super();
        this.dialog = dialog;
        this.indicator = indicator;
    }
    
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        // Acts only on idle, so the indicator changes once per swipe rather than on every scroll
        // frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            indicator.setSelected(ModuleDialog.getLayoutManager(dialog).getCurrentPosition());
        }
    }
    
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
    }
}
