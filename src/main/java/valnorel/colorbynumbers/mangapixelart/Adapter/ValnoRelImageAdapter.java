/*
 * Shows the level thumbnails in a RecyclerView, each with a badge for its ad lock or coloring
 * progress. A level that is already loaded is bound at once; otherwise a LazyLoadImage task
 * fetches its bitmap off the main thread, sets it, and calls notifyItemChanged so the row is bound
 * again. Tapping a thumbnail notifies the registered listener and builds a game intent carrying
 * the level's index. It then either starts ValnoRelGamingActivity directly or, for an entry that
 * needs an ad, runs an unlock dialog, a rewarded ad and a confirmation dialog first. lastPosition
 * is shared across all binds to decide which rows fade in.
 */
package valnorel.colorbynumbers.mangapixelart.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;

import valnorel.colorbynumbers.mangapixelart.Activity.ValnoRelGamingActivity;
import valnorel.colorbynumbers.mangapixelart.ValnoRelView.ValnoRelGridImageView;
import valnorel.colorbynumbers.mangapixelart.R;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelLevel;
import valnorel.colorbynumbers.mangapixelart.Util.ValnoRelPixerImg;
import valnorel.colorbynumbers.mangapixelart.Util.Tools.CTool;
import valnorel.colorbynumbers.mangapixelart.Util.ZvectorExtension.ZVectorApplication;

public class ValnoRelImageAdapter extends RecyclerView.Adapter<ValnoRelImageAdapter.ViewHolder>{
    private ArrayList<ValnoRelLevel> mListItems;
    private Context context;
    private OnClickItemListener mListener;

    /**
     * Starts at -1 so that the first bound row, position 0, counts as a forward move and fades in.
     */
    private int lastPosition = -1;

    public ValnoRelImageAdapter(Context context, ArrayList<ValnoRelLevel> listItems) {
        this.mListItems = listItems;
        this.context = context;
    }

    public ArrayList<ValnoRelLevel> getListItem() {
        return mListItems;
    }

    public interface OnClickItemListener {
        public void onItemClick(int position);
    }

    @NonNull
    @Override
    public ValnoRelImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.valnorel_image_items_layout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ValnoRelImageAdapter.ViewHolder holder, final int position) {
        // Stored so that LazyLoadImage knows which item to load and which row to rebind when it
        // finishes.
        holder.position = position;
        if(mListItems.get(position).isLoaded()) {
            int p = mListItems.get(position).getProgress();
            // An ad-locked level shows the AD badge whatever its progress is, and the badge card
            // stays visible.
            if(mListItems.get(position).isRequireWatchAds()) {
                holder.textProgress.setBackgroundResource(R.drawable.ic_ads_reward);
                holder.textProgress.setText("AD");
                holder.cardView.setVisibility(View.VISIBLE);
            } else {
                // A progress of 0 shows the "new" text with the card hidden, 100 shows "100%" in
                // the complete color, and any other value, such as 42, shows "42%" in the pending
                // color.
                if(p == 0) {
                    holder.textProgress.setBackgroundColor(context.getResources().getColor(R.color.img_new_color));
                    holder.textProgress.setText(context.getResources().getString(R.string.level_new_txt));
                    holder.cardView.setVisibility(View.INVISIBLE);
                } else if(p == 100) {
                    holder.textProgress.setText(String.valueOf(p) + "%");
                    holder.textProgress.setBackgroundColor(context.getResources().getColor(R.color.img_complete_color));
                    holder.cardView.setVisibility(View.VISIBLE);
                } else {
                    holder.textProgress.setText(String.valueOf(p) + "%");
                    holder.textProgress.setBackgroundColor(context.getResources().getColor(R.color.img_pending_color));
                    holder.cardView.setVisibility(View.VISIBLE);
                }
            }
            Bitmap b = mListItems.get(position).getBitmap();
            holder.image.setBitmap(b);
            setAnim(holder.image, position);
            holder.progressBar.setVisibility(View.GONE);
        } else if(mListItems.get(position) != null) {
            // The holder passed to execute is ignored by doInBackground, which works from mHolder
            // set in the constructor.
            new LazyLoadImage(holder).execute(holder);
            holder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onPreExecute shows the spinner and hides the badge card on the main thread, doInBackground
     * fetches the bitmap on a worker thread, and onPostExecute sets it back on the main thread.
     */
    private class LazyLoadImage extends AsyncTask<Object, Void, Bitmap> {
        ViewHolder mHolder;
        public LazyLoadImage(ViewHolder holder) {
            mHolder =  holder;
        }

        @Override
        protected Bitmap doInBackground(Object... objects) {
            return mListItems.get(mHolder.position).getBitmap();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            mHolder.image.setBitmap(bitmap);
            setAnim(mHolder.image, mHolder.position);
            mHolder.progressBar.setVisibility(View.GONE);
            // Rebinding lets onBindViewHolder redraw the badge and card, which onPreExecute hid
            // and this method does not restore.
            rebind(mHolder);
        }

        @Override
        protected void onPreExecute() {
            mHolder.progressBar.setVisibility(View.VISIBLE);
            mHolder.cardView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mListItems.size();
    }

    public void setOnItemClickListener(OnClickItemListener listener) {
        this.mListener = listener;
    }

    private void rebind(ViewHolder holder) {
        notifyItemChanged(holder.position);
    }
    private void setAnim(View image, int position) {
        // lastPosition holds the last animated row, not the furthest one. With lastPosition 5, row
        // 6 fades in (forward), row 4 also fades in (backward but above 2), while row 2 and
        // another bind of row 5 do not.
        if(position > lastPosition || (position < lastPosition && position > 2)) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            image.startAnimation(animation);
            lastPosition = position;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set on each bind. The click handling uses getAdapterPosition instead.
         */
        private int position;
        private ProgressBar progressBar;
        private ValnoRelGridImageView image;
        private TextView textProgress;
        private CardView cardView;
        /**
         * Set in onClick and read again in startGameAfterRewarded, so the reward clears the lock
         * on the same application entry that was checked.
         */
        private ValnoRelPixerImg mValnoRelPixerImg;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
            image = itemView.findViewById(R.id.image_content);
            textProgress = itemView.findViewById(R.id.progress_text);
            cardView = itemView.findViewById(R.id.card_view);
            image.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // mListener must be set through setOnItemClickListener before any click, because it
            // is called without a null check.
            mListener.onItemClick(getAdapterPosition());
            Intent intent = new Intent(context, ValnoRelGamingActivity.class);
            // The "path" extra carries the level's index in the application's valnoRelPixerImgs
            // list, the same index used to look the level up below.
            intent.putExtra("path", mListItems.get(getAdapterPosition()).getPositionInList());
            // The ad check below reads the application-wide entry, not the list item's
            // isRequireWatchAds flag that drives the badge.
            mValnoRelPixerImg = ZVectorApplication.getInstance(context).valnoRelPixerImgs.get(mListItems.get(getAdapterPosition()).getPositionInList());
            if(mValnoRelPixerImg.isWatchAds()) {
                // The spinner stays visible through the unlock flow and is hidden only by Cancel
                // in this dialog.
                progressBar.setVisibility(View.VISIBLE);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle("UNLOCK ART");
                alertDialog.setMessage(context.getString(R.string.require_watch_ads_unlock));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The listener runs only when the rewarded ad reports that the user earned
                        // the reward, so a skipped ad leaves the level locked.
                        CTool.showDialogRewardedVideoAd(context, CTool.REASON_UNLOCK, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                intent.putExtra("rewarded", false);
                                startGameAfterRewarded(intent);
                            }
                        });
                    }
                });

                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
            } else {
                // A level without an ad lock starts the game straight away, with the spinner shown
                // while the activity launches.
                progressBar.setVisibility(View.VISIBLE);
                context.startActivity(intent);
            }
        }

        /**
         * Clears the lock on both the list item and the application entry, so later binds no
         * longer show the AD badge and later taps skip the ad. It then asks for confirmation: OK
         * starts the game, while Cancel leaves the level unlocked without starting it.
         */
        private void startGameAfterRewarded(Intent intent) {
            // getAdapterPosition is read when the reward arrives, so it gives the holder's
            // position at that moment.
            mListItems.get(getAdapterPosition()).setRequireWatchAds(false);
            mValnoRelPixerImg.enableWatchAds(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            AlertDialog alertDialog = builder.create();
            alertDialog.setTitle("YOU UNLOCKED THE PICTURE");
            alertDialog.setMessage("Color It Now!");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    context.startActivity(intent);
                }
            });

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

}
