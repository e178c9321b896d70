package app.raltedor.dialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.PageIndicatorView;

/**
 * Moves the page indicator once scrolling settles, using the layout manager's w0() as the page.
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
            indicator.setSelected(ModuleDialog.getLayoutManager(dialog).w0());
        }
    }
    
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
    }
}
