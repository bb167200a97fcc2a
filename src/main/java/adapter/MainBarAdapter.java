/*
 * Binds the bottom bar's items into a RecyclerView and routes taps to one listener. The selected
 * type and the red dot are adapter-wide state: setSelectedType and setRedDot store them and rebind
 * every row, and onBindViewHolder compares them with each item's string type. A tap on the row
 * that was selected when bound goes to onScrollToTop. Any other tap goes to onItemClick with the
 * row's current position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bkquestionbank_institute.R;
import com.prisavan.bean.MainBarList;

import java.util.List;

/**
 * The bottom bar: icon and title an item (the backend's items carry no icon and show a placeholder),
 * the item of the selected type selected, and a red dot on the item of type 8 when asked for. A tap
 * on the selected item asks to scroll to the top.
 */
public class MainBarAdapter extends RecyclerView.Adapter<MainBarAdapter.ViewHolder> {
    /**
     * Compared with MainBarList.getType, which stores the int type as a string.
     */
    private static final String RED_DOT_TYPE = "8";
    private int selectedType;
    private final Context context;
    private final List<MainBarList> items;
    private boolean redDot;
    private OnBarItemClickListener listener;

    /**
     * The list is held by reference, so later changes to it show only after a notify call.
     */
    public MainBarAdapter(int selectedType, Context context, List<MainBarList> items, int templateId,
                          boolean isResetItem, boolean isFirst) {
        this.selectedType = selectedType;
        this.context = context;
        this.items = items;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
        notifyDataSetChanged();
    }

    public void setOnBarItemClickListener(OnBarItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MainBarList item = items.get(position);
        // Types are compared as strings, so selectedType 3 matches an item whose type is "3".
        boolean selected = String.valueOf(selectedType).equals(item.getType());
        holder.icon.setImageResource(item.getIcon() != 0 ? item.getIcon() : R.drawable.main_bar_placeholder_selector);
        holder.title.setText(item.getTitle());
        holder.itemView.setSelected(selected);
        holder.dot.setVisibility(redDot && RED_DOT_TYPE.equals(item.getType()) ? View.VISIBLE : View.GONE);
        // selected is captured at bind time, and setSelectedType rebinds every row, so the
        // captured value stays current.
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (selected) {
                listener.onScrollToTop(v);
            } else {
                // getAdapterPosition gives the row's position now rather than when it was bound.
                // It is RecyclerView.NO_POSITION while the row is being removed.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnBarItemClickListener {
        void onItemClick(View itemView, int position);

        void onScrollToTop(View itemView);
    }

    /**
     * Holds the three views found once per inflated row, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final View dot;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.main_bar_iv);
            title = itemView.findViewById(R.id.main_bar_tv);
            dot = itemView.findViewById(R.id.main_bar_dot);
        }
    }
}
