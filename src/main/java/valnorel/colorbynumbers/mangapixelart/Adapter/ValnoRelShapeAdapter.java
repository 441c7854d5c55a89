/*
 * Offers a fixed list of four drawing-shape choices. Each position is bound to one shape type and
 * icon. A tap plays a short grow-and-shrink pulse on the tapped view and passes the view and its
 * adapter position to the click callback, if one is set.
 */
package valnorel.colorbynumbers.mangapixelart.Adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import valnorel.colorbynumbers.mangapixelart.ValnoRelView.ValnoRelChooseShapeView;
import valnorel.colorbynumbers.mangapixelart.R;

public class ValnoRelShapeAdapter extends RecyclerView.Adapter<ValnoRelShapeAdapter.ViewHolder> {
    /**
     * Must match the cases in onBindViewHolder's switch, since a position past 3 would be bound
     * with no type and no icon.
     */
    private static final int COUNT_ITEMS = 4;
    private Context mContext;
    private LayoutInflater mInflater;
    private ItemClickListener mClickCallBack;

    public ValnoRelShapeAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public ValnoRelShapeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.valnorel_shape_items, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ValnoRelShapeAdapter.ViewHolder holder, int position) {
        // The order fixes the position-to-shape mapping that the click callback receives: 0
        // normal, 1 lego, 2 heart, 3 circle.
        switch (position) {
            case 0:
                holder.tShape.setType(ValnoRelChooseShapeView.TYPE_NORMAL_SHAPE);
                holder.tShape.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_normal_shape));
                break;
            case 1:
                holder.tShape.setType(ValnoRelChooseShapeView.TYPE_LEGO_SHAPE);
                holder.tShape.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_lego_shape));
                break;
            case 2:
                holder.tShape.setType(ValnoRelChooseShapeView.TYPE_HEART_SHAPE);
                holder.tShape.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_heart_shape));
                break;
            case 3:
                holder.tShape.setType(ValnoRelChooseShapeView.TYPE_CIRCLE_SHAPE);
                holder.tShape.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_circle_shape));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return COUNT_ITEMS;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ValnoRelChooseShapeView tShape;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tShape = itemView.findViewById(R.id.shape_item);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // The posted runnable runs on the main looper after onClick returns, so the callback
            // at the end of onClick fires before the animation starts.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The view grows from 1.0 to 1.4 scale over 210 ms and shrinks back over 160
                    // ms, about 370 ms in all.
                    final ObjectAnimator growX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.4f);
                    growX.setDuration(210);
                    final ObjectAnimator growY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.4f);
                    growY.setDuration(210);
                    final ObjectAnimator shrinkX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.4f, 1.0f);
                    shrinkX.setDuration(160);
                    final ObjectAnimator shrinkY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.4f, 1.0f);
                    shrinkY.setDuration(160);
                    final AnimatorSet launchAnimation = new AnimatorSet();
                    launchAnimation.playTogether(growX,growY);
                    // shrinkX is chained after growX, and playTogether then starts shrinkY with
                    // shrinkX, so both axes grow together and then shrink together.
                    launchAnimation.play(shrinkX).after(growX);
                    launchAnimation.playTogether(shrinkX,shrinkY);
                    launchAnimation.start();
                }
            });

            // Without a listener, a tap only animates. getAdapterPosition gives
            // RecyclerView.NO_POSITION (-1) while the holder is not bound to an adapter position.
            if (mClickCallBack != null) mClickCallBack.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickCallBack = itemClickListener;
    }
}
