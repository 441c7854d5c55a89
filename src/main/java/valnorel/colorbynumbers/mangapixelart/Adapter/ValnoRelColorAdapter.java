/*
 * Shows palette colours in a RecyclerView while tracking one selected position and a list of
 * completed positions; a completed row shows the complete state even when selected. A row click
 * first calls the listener, then moves the selection, redraws the old and new rows, and may show
 * an interstitial ad. Outside code moves the selection with setSelectedPos and marks finished
 * colours with addCompletePosition, and each change redraws only the affected rows.
 */
package valnorel.colorbynumbers.mangapixelart.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import valnorel.colorbynumbers.mangapixelart.ValnoRelView.ValnoRelChooseColorView;
import valnorel.colorbynumbers.mangapixelart.R;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelColorPixer;
import valnorel.colorbynumbers.mangapixelart.Util.ZAds.ValnoRelAdmobPopup;

public class ValnoRelColorAdapter extends RecyclerView.Adapter<ValnoRelColorAdapter.ViewHolder> {

    private ItemClickListener mClickListener;
    private List<ValnoRelColorPixer> mListColor = Collections.emptyList();
    private LayoutInflater mInflater;
    /**
     * Starts at 0, so the first colour shows as selected before any click.
     */
    private int selectedPos = 0;
    private int lastSelectedPos = 0;
    /**
     * Duplicates can be added; lookup only needs one match, so they change nothing but scan time.
     */
    private List<Integer> completePos =new ArrayList<>();
    /**
     * Time in milliseconds of creation or of the last ad shown; the ad check measures from here.
     */
    private long checkTimePoint = 0;

    public ValnoRelColorAdapter(Context context,List<ValnoRelColorPixer> backgroundItems) {
        mInflater = LayoutInflater.from(context);
        mListColor = backgroundItems;
        checkTimePoint = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.valnorel_color_items_layout, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int color = mListColor.get(position).getColor();
        holder.colorView.setColor(color);
        holder.colorView.setPosition(position);
        boolean completed=false;
        // Linear scan; i is unboxed for ==, so values are compared, not Integer identities.
        for(Integer i:completePos){
            if(i==position) completed =true;
        }
        if(completed){
            holder.colorView.updateState(ValnoRelChooseColorView.COMPLETE);
        }
        else{
            holder.colorView.updateState(selectedPos==position ? ValnoRelChooseColorView.SELECTED : ValnoRelChooseColorView.NONE);
        }
    }

    @Override
    public int getItemCount() {
        return mListColor.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ValnoRelChooseColorView colorView;

        public ViewHolder(View itemView) {
            super(itemView);

            colorView = itemView.findViewById(R.id.backgroundColor);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener runs before selectedPos changes, so during the callback the adapter
            // still holds the old selection. getAdapterPosition gives RecyclerView.NO_POSITION
            // while the row's position is unknown.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
            lastSelectedPos=selectedPos;
            selectedPos= getAdapterPosition();
            // Both rows are redrawn so the old one loses its selected state; clicking the same row
            // twice just redraws it twice.
            notifyItemChanged(selectedPos);
            notifyItemChanged(lastSelectedPos);
            checkAdEvent();
        }
    }

    public void checkAdEvent() {
        long newTimePoint = Calendar.getInstance().getTimeInMillis();
        // 100000 ms is 100 seconds. Example: a click 120 s after the last ad shows one and resets
        // the clock, while a click at 90 s doesn't.
        if (newTimePoint - checkTimePoint > 100000) {
            ValnoRelAdmobPopup.showInterstitialNotDelay();
            checkTimePoint = newTimePoint;
        }
    }

    /**
     * Same selection move as a click, but with no listener call and no ad check.
     */
    public void setSelectedPos(int position){
        lastSelectedPos=selectedPos;
        selectedPos=position;
        notifyItemChanged(selectedPos);
        notifyItemChanged(lastSelectedPos);
    }

    public void addCompletePosition(int position){
        completePos.add(position);
        notifyItemChanged(position);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }



    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
