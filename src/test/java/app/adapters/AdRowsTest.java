/*
 * Checks that the music and video list adapters place ad rows among their song rows, and that an
 * ad row stays collapsed until its ad loads. The bind helper creates and binds a holder as the
 * list would, first giving it fixed 100 by 100 layout params, so a height of 0 read back
 * afterwards comes from the adapter.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.coolsleepingsounds99.R;
import com.mivevex.coolsleepingsounds99.models.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class AdRowsTest {

    /**
     * Song k is named namek, so adapter position 3, the third song once the ad slot at 2 is
     * skipped, maps to name2.
     */
    private static List<Music> musics(int count) {
        List<Music> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Music music = new Music();
            music.setFilePath("path" + i);
            music.setName("name" + i);
            list.add(music);
        }
        return list;
    }

    private static RecyclerView.ViewHolder bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, FrameLayout parent, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void adRowsSitAfterEveryTwoRowsAndShowOnceAnAdLoads() throws Exception {
        AndroidHost host = new AndroidHost();
        // Turns the list ad on and gives it a unit id before any adapter exists; the loaded ad's
        // headline is later expected to contain that id.
        host.remoteSettings("ADMOB_NATIVE_AD_LIST_SHOW", "true", "ADMOB_NATIVE_AD_LIST_ID", "list-unit");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);

        // These adapters start empty and get seven songs through setMusicList, while the two below
        // take the list in the constructor, so both paths are checked.
        MusicAdapter musicAdapter = new MusicAdapter(activity, activity, new ArrayList<>(), (v, i) -> { });
        musicAdapter.setMusicList(musics(7));
        VideoAdapter videoAdapter = new VideoAdapter(activity, activity, new ArrayList<>(), (v, i) -> { });
        videoAdapter.setMusicList(musics(7));
        List<RecyclerView.Adapter<RecyclerView.ViewHolder>> adapters = new ArrayList<>();
        adapters.add(musicAdapter);
        adapters.add(videoAdapter);
        // a list handed to the constructor gets its ad slots too
        assertEquals(10, new MusicAdapter(activity, activity, musics(7), (v, i) -> { }).getItemCount());
        assertEquals(10, new VideoAdapter(activity, activity, musics(7), (v, i) -> { }).getItemCount());

        for (RecyclerView.Adapter<RecyclerView.ViewHolder> adapter : adapters) {
            // 7 rows and (7 - 1) / 2 ad slots, at positions 2, 5 and 8
            assertEquals(10, adapter.getItemCount());
            // View type 1 marks an ad slot and 0 a song; one ad follows every two songs, so slot n
            // sits at 3n + 2, e.g. slot 1 at position 5.
            assertEquals(1, adapter.getItemViewType(2));
            assertEquals(0, adapter.getItemViewType(3));
            assertEquals(1, adapter.getItemViewType(5));

            // position 3 is the third row
            RecyclerView.ViewHolder row = bind(adapter, parent, 3);
            assertEquals("name2", ((TextView) row.itemView.findViewById(R.id.mlText)).getText().toString());

            // with no ad loaded yet the ad row collapses, and the load it starts fills it
            AdViewHolder adRow = (AdViewHolder) bind(adapter, parent, 2);
            assertEquals(View.GONE, adRow.itemView.getVisibility());
            assertEquals(0, adRow.itemView.getLayoutParams().height);
            // the load runs in the background and answers on the main looper
            for (int i = 0; i < 200 && adRow.itemView.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                // Rebinding on each pass lets the adapter pick up the loaded ad; after 200 passes
                // of 10 ms, about two seconds, the loop gives up and the next check fails.
                adapter.onBindViewHolder(adRow, 2);
            }
            assertEquals(View.VISIBLE, adRow.itemView.getVisibility());
            assertTrue(((TextView) adRow.getAdView().getHeadlineView()).getText().toString().contains("list-unit"));
        }
    }
}
