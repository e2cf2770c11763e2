/*
 * Shows a list of Music items in a RecyclerView; when the remote flag ADMOB_NATIVE_AD_LIST_SHOW is
 * on, it puts a native-ad row after every two tracks. toMusicIndex and toListPosition convert
 * between row positions and track indices. adSlots holds the ad bound to each ad row, and
 * loadedAds holds fetched ads not yet placed. Binding an empty ad row takes an ad from loadedAds;
 * if none is cached, it starts a background load whose callback caches the ad and asks for that
 * row to be rebound. Clicks report the track index, not the row position.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.NativeAdBinder;

import listeners.ViewPositionListener;

import media.RemoteConfigHelper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.mivevex.coolsleepingsounds99.R;
import com.mivevex.coolsleepingsounds99.models.Music;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Activity activity;
    /**
     * With the flag on, rows 2, 5, 8 and so on are ads and the other rows are tracks.
     */
    private final int adInterval = 3;
    private List<Music> musicList;
    private final ViewPositionListener clickListener;
    /**
     * Package-visible so that AdLoadFailureListener can reach it; each loadAd call replaces it, so
     * it refers to the most recent request.
     */
    AdLoader adLoader;
    /**
     * One entry per ad row, at index (position + 1) / adInterval - 1; null means that row has no
     * ad yet.
     */
    private List<UnifiedNativeAd> adSlots;
    /**
     * Ads waiting for a row; the loader callback fills this list and takeCachedAd drains it.
     */
    private List<UnifiedNativeAd> loadedAds;

    public MusicAdapter(Context context, Activity activity, List<Music> musicList, ViewPositionListener clickListener) {

        this.context = context;
        this.activity = activity;
        this.musicList = new ArrayList<>(musicList);
        this.clickListener = clickListener;

        // adSlots and loadedAds exist only when the flag is on. Every ad path checks the same flag
        // first, so the flag must not change while the adapter is alive. The given list gets its
        // empty ad slots as in setMusicList.
        if (RemoteConfigHelper.getBoolean("ADMOB_NATIVE_AD_LIST_SHOW")) {
            adSlots = new ArrayList<>();
            loadedAds = new ArrayList<>();
            for (int i = 0; i < (musicList.size() - 1) / (adInterval - 1); i++)
                adSlots.add(null);
        }
    }

    /**
     * Converts a row to a track index by subtracting the ad rows before it, e.g. position 4 gives
     * 4 - 4 / 3 = 3 and position 6 gives 6 - 2 = 4. Rows 0 and 1 map to themselves, and -1 passes
     * through unchanged.
     */
    private int toMusicIndex(int position) {
        if (RemoteConfigHelper.getBoolean("ADMOB_NATIVE_AD_LIST_SHOW")){
            if (position < 2){
                return position;
            }
            return position - position / adInterval;
        }

        return position;
    }

    /**
     * Inverse of toMusicIndex: it adds one ad row for every two tracks before the index, so index
     * 2 maps to row 3 and index 4 to 4 + 2 = 6.
     */
    private int toListPosition(int index) {
        if (RemoteConfigHelper.getBoolean("ADMOB_NATIVE_AD_LIST_SHOW")){
            if (index < 2){
                return index;
            }
            return index + index / (adInterval - 1);
        }
        return index;
    }

    /**
     * Returns a cached ad and removes it from loadedAds, or returns null. With an empty cache it
     * starts loadAd for this row on AsyncTask's shared background executor and returns null at
     * once, so the row is first bound hidden.
     */
    private UnifiedNativeAd takeCachedAd(int position) {
        if (loadedAds.size() == 0){
            AsyncTask.execute(() -> loadAd(position));
            return null;
        }

        // Null entries are skipped but stay in the list.
        for (int i = 0; i < loadedAds.size(); i++){
            final UnifiedNativeAd ad = loadedAds.get(i);
            if (ad != null){
                loadedAds.remove(i);
                return ad;
            }
        }
        return  null;
    }

    /**
     * Builds a fresh AdLoader with the unit id from remote config and requests one ad. The ad goes
     * into loadedAds rather than straight into a slot; the rebind of position then picks it up
     * through takeCachedAd.
     */
    private void loadAd(final int position) {
        adLoader = new AdLoader.Builder(context, RemoteConfigHelper.getString("ADMOB_NATIVE_AD_LIST_ID"))
                .forUnifiedNativeAd(ad -> {
                    loadedAds.add(ad);

                    // Rebind the slot that requested this ad.
                    if (activity != null) {
                        // RecyclerView change notifications belong on the main thread, so this
                        // call is posted through the activity. With a null activity the ad stays
                        // cached until the row is next bound.
                        activity.runOnUiThread(() -> notifyItemChanged(position));
                    }
                    adLoader.isLoading();
                })
                .withAdListener(new AdLoadFailureListener(this))
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public int getItemCount() {
        // The count includes the ad slots, which the constructor and setMusicList size.
        if (RemoteConfigHelper.getBoolean("ADMOB_NATIVE_AD_LIST_SHOW"))
            return musicList.size() + adSlots.size();
        return musicList.size();
    }

    /**
     * With the flag on, a row is an ad (type 1) when position + 1 is a multiple of 3, e.g. rows 2
     * and 5; every other row, and every row with the flag off, is a track (type 0).
     */
    @Override
    public int getItemViewType(int position) {
        if (RemoteConfigHelper.getBoolean("ADMOB_NATIVE_AD_LIST_SHOW")) {
            if (position == 0) return 0;
            if (position > 0) {
                if ((position + 1) % adInterval == 0) return 1;
                else return 0;
            }
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The type decides the cast below, so it must match the holder class that
        // onCreateViewHolder built for this row.
        final int viewType = getItemViewType(position);
        
        if (viewType == 0)
        {
            // The row position is converted first; indexing musicList by the raw position would
            // skip tracks and could run past the end.
            Music music = getMusic(toMusicIndex(position));
            MusicViewHolder musicHolder = (MusicViewHolder)holder;
            musicHolder.titleText.setText(music.getName());
            // isPlaying is read only at bind time, so the play or pause icon changes only when the
            // row is rebound, for example through setMusicAt.
            if(music.isPlaying()){
                musicHolder.playImage.setImageResource(R.drawable.pause);
            }
            else{
                musicHolder.playImage.setImageResource(R.drawable.play);
            }

            musicHolder.durationText.setText(music.getTotalMsec());
        }

        else if (viewType == 1
                && RemoteConfigHelper.getBoolean("ADMOB_NATIVE_AD_LIST_SHOW")) {
            if (position > 0){
                AdViewHolder adHolder = (AdViewHolder)holder;

                // Ad rows are numbered from 1: position 2 gives 1 and position 5 gives 2, stored
                // at adSlots index adIndex - 1.
                int adIndex = (position + 1) / adInterval;
                UnifiedNativeAd slotAd;

                // An existing slot keeps its ad; an empty one is filled from the cache, and a null
                // result leaves it empty for the next bind.
                if (adSlots != null && adSlots.size() >= adIndex) {
                    slotAd = adSlots.get(adIndex - 1);
                    if (slotAd == null) {
                        slotAd = takeCachedAd(position);
                        if (slotAd != null) adSlots.set(adIndex - 1, slotAd);
                    }
                }
                else {
                    // When no slot exists for this row, the result is appended even if it is null.
                    slotAd = takeCachedAd(position);
                    adSlots.add(slotAd);
                }

                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) adHolder.itemView.getLayoutParams();
                // A row without an ad is collapsed to zero size and GONE so it leaves no gap; a
                // filled row is shown full width and passed to NativeAdBinder.
                if (slotAd != null) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    adHolder.itemView.setVisibility(View.VISIBLE);

                    NativeAdBinder.populateNativeAdView(slotAd, adHolder.getAdView());
                } else {
                    params.height = 0;
                    params.width = 0;
                    adHolder.itemView.setVisibility(View.GONE);
                }

                // Setting the params again applies the size changes made above.
                adHolder.itemView.setLayoutParams(params);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the small native-ad layout; every other type gets a track row.
        if (viewType == 1){
            View adView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.small_admob_native_ad_layout, parent, false);
            return new AdViewHolder(adView);
        }
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_music, parent, false);
        return new MusicViewHolder(listItem);
    }

    public void setMusicList(List<Music> musicList) {
        // The list is copied, so later changes to the caller's list do not reach the adapter.
        this.musicList = new ArrayList<>(musicList);
        if (RemoteConfigHelper.getBoolean("ADMOB_NATIVE_AD_LIST_SHOW")) {
            this.adSlots = new ArrayList<>();
            // Rebuilding the slots drops ads already placed in rows, while loadedAds keeps
            // unplaced ones. For example, 5 tracks give (5 - 1) / 2 = 2 empty slots.
            int adCount = (musicList.size() - 1) / (adInterval - 1);
            for (int i = 0; i < adCount; i++)
                adSlots.add(null);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces one track and rebinds only its row; with ads on, index 2 is row 3.
     */
    public void setMusicAt(int index, Music music) {
        musicList.set(index, music);
        notifyItemChanged(toListPosition(index));
    }

    public int getMusicCount() {
        return musicList.size();
    }

    public Music getMusic(int index) {
        return musicList.get(index);
    }

    private class MusicViewHolder extends RecyclerView.ViewHolder {
        private final View layout;
        private final TextView titleText;
        private final ImageView playImage;
        private final TextView durationText;

        MusicViewHolder(@NonNull View itemView) {
            super(itemView);

            this.layout = itemView.findViewById(R.id.mlLayout);
            this.titleText = itemView.findViewById(R.id.mlText);
            this.playImage = itemView.findViewById(R.id.mlPlayImage);
            this.durationText = itemView.findViewById(R.id.mlTotalMsec);

            // The row position is turned into a track index before it reaches the listener; when
            // the holder has no position it is -1, which toMusicIndex returns unchanged.
            layout.setOnClickListener(view -> clickListener.onItemClick(view, toMusicIndex(getAdapterPosition())));
        }
    }
}
