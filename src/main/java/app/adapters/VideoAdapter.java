/*
 * Lists Music items as video rows (title and duration only) in a RecyclerView. When
 * ADMOB_NATIVE_AD_LIST_SHOW is on, it inserts a native-ad row after every two items, using the
 * same row layout as MusicAdapter. toMusicIndex and toListPosition convert between rows and item
 * indices, adSlots keeps the ad bound to each ad row, and loadedAds keeps fetched ads not yet
 * placed. An empty ad row is bound hidden and starts a background load; when the ad arrives it is
 * cached and the requesting row is rebound to take it.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mivevex.coolsleepingsounds99.models.BaseMusic;
import com.mivevex.coolsleepingsounds99.models.Music;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Activity activity;
    /**
     * With the flag on, every third row (2, 5, 8, and so on) is an ad.
     */
    private final int adInterval = 3;

    private List<Music> musicList;
    private final ViewPositionListener clickListener;

    /**
     * Package-visible and replaced by each loadAd call, so it always refers to the latest request.
     */
    AdLoader adLoader;
    /**
     * Slot for ad row k (counting from 1) sits at index k - 1; null means nothing is placed there
     * yet.
     */
    private List<UnifiedNativeAd> adSlots;
    /**
     * Filled by the loader callback and emptied one ad at a time by takeCachedAd.
     */
    private List<UnifiedNativeAd> loadedAds;

    public VideoAdapter(Context context, Activity activity, List<Music> musicList, ViewPositionListener clickListener) {
        this.context = context;
        this.activity = activity;
        this.musicList = new ArrayList<>(musicList);
        this.clickListener = clickListener;

        // adSlots and loadedAds exist only while the flag is on, and every ad path rechecks it. The
        // given list gets its empty ad slots as in setMusicList.
        if (RemoteConfigHelper.getBoolean("ADMOB_NATIVE_AD_LIST_SHOW")) {
            adSlots = new ArrayList<>();
            loadedAds = new ArrayList<>();
            for (int i = 0; i < (musicList.size() - 1) / (adInterval - 1); i++)
                adSlots.add(null);
        }
    }

    /**
     * Removes the ad rows before a row: position 3 gives 3 - 1 = 2 and position 7 gives 7 - 2 = 5;
     * rows below 2, including -1, are returned as given.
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
     * Adds one ad row per two items before the index: index 3 gives 3 + 1 = 4 and index 5 gives 5
     * + 2 = 7.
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
     * Hands out the first non-null cached ad and removes it. With nothing cached it returns null
     * and starts a load for this row in the background, so the row stays hidden until the ad
     * arrives.
     */
    private UnifiedNativeAd takeCachedAd(int position) {
        if (loadedAds.size() == 0){
            AsyncTask.execute(() -> loadAd(position));
            return null;
        }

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
     * Each call creates a new AdLoader for one ad and passes failures to a
     * VideoAdLoadFailureListener. A loaded ad is cached, not placed, so the placement happens on
     * the following bind.
     */
    private void loadAd(final int position) {
        adLoader = new AdLoader.Builder(context, RemoteConfigHelper.getString("ADMOB_NATIVE_AD_LIST_ID"))
                .forUnifiedNativeAd(ad -> {
                    loadedAds.add(ad);

                    // Rebind the slot that requested this ad.
                    if (activity != null) {
                        // Posted to the main thread because the load callback may run elsewhere;
                        // without an activity the row is not rebound now.
                        activity.runOnUiThread(() -> notifyItemChanged(position));
                    }
                    adLoader.isLoading();
                })
                .withAdListener(new VideoAdLoadFailureListener(this))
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
     * Rows where position + 1 is divisible by 3 are ads when the flag is on; all others are video
     * rows.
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
        // Binding follows the row type, so the holder created for this type must be the class cast
        // below.
        final int viewType = getItemViewType(position);

        if (viewType == 0)
        {
            // Only name and duration are read, so the item is typed as BaseMusic; the Music from
            // the list fits that type.
            BaseMusic music = getMusic(toMusicIndex(position));
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.titleText.setText(music.getName());
            videoHolder.durationText.setText(music.getTotalMsec());
        }

        else if (viewType == 1
                && RemoteConfigHelper.getBoolean("ADMOB_NATIVE_AD_LIST_SHOW")) {
            if (position > 0){
                AdViewHolder adHolder = (AdViewHolder)holder;

                // Ad row number counting from 1, e.g. row 8 gives 9 / 3 = 3, stored at slot index
                // 2.
                int adIndex = (position + 1) / adInterval;
                UnifiedNativeAd slotAd;

                // A filled slot is reused so the row keeps the same ad across rebinds; an empty
                // slot takes from the cache only when an ad is available.
                if (adSlots != null && adSlots.size() >= adIndex) {
                    slotAd = adSlots.get(adIndex - 1);
                    if (slotAd == null) {
                        slotAd = takeCachedAd(position);
                        if (slotAd != null) adSlots.set(adIndex - 1, slotAd);
                    }
                }
                else {
                    // Without an existing slot, the result of takeCachedAd is appended, null
                    // included.
                    slotAd = takeCachedAd(position);
                    adSlots.add(slotAd);
                }

                final RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) adHolder.itemView.getLayoutParams();
                // No ad means zero size and GONE, so the row takes no space; an ad makes the row
                // visible at full width and fills it through NativeAdBinder.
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

                adHolder.itemView.setLayoutParams(params);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad rows use the small native-ad layout; all others use list_video.
        if (viewType == 1){
            View adView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.small_admob_native_ad_layout, parent, false);
            return new AdViewHolder(adView);
        }
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_video, parent, false);
        return new VideoViewHolder(listItem);
    }

    public void setMusicList(List<Music> musicList) {
        // A private copy of the list is kept; later edits by the caller do not reach the adapter.
        this.musicList = new ArrayList<>(musicList);
        if (RemoteConfigHelper.getBoolean("ADMOB_NATIVE_AD_LIST_SHOW")) {
            this.adSlots = new ArrayList<>();
            // Slot count matches the constructor's rule; e.g. 4 items give (4 - 1) / 2 = 1 slot,
            // so the rows are v0 v1 ad v2 v3. Ads placed earlier are dropped, and loadedAds is
            // kept.
            int adCount = (musicList.size() - 1) / (adInterval - 1);
            for (int i = 0; i < adCount; i++)
                adSlots.add(null);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces one item and rebinds only the row it maps to; with ads on, index 4 is row 6.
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

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        private final View container;
        private final TextView titleText;
        private final TextView durationText;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            this.container = itemView.findViewById(R.id.mlLayout);
            this.titleText = itemView.findViewById(R.id.mlText);
            this.durationText = itemView.findViewById(R.id.mlTotalMsec);

            // Reports the item index rather than the row to the listener; a holder with no
            // position gives -1, which is passed on unchanged.
            container.setOnClickListener(view -> clickListener.onItemClick(view, toMusicIndex(getAdapterPosition())));
        }
    }
}
