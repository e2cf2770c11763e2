/*
 * Reads a track list from a text stream, one track per line, and caches the result per media type
 * in a static map. getMusicList serves a cached non-empty list, or else calls parseInto, which
 * fills the cache. The same list object is handed to every caller, so changes made to it are seen
 * by later calls.
 */
package media;

import com.mivevex.coolsleepingsounds99.models.BaseMusic;
import com.mivevex.coolsleepingsounds99.utilities.MediaType;
import com.mivevex.coolsleepingsounds99.utilities.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicListParser {

    /**
     * Holds the last list parsed for each media type; an empty list is stored but parsed again on
     * the next call.
     */
    private static final HashMap<MediaType, List<BaseMusic>> cache = new HashMap<>();

    public static List<BaseMusic> getMusicList(InputStream stream, MediaType mediaType) {
        // A cached non-empty list is returned without reading the stream, which is closed unread.
        if(cache.get(mediaType) != null && cache.get(mediaType).size() > 0){
            try{
                stream.close();
            }catch (IOException e){
                e.printStackTrace();
            }
            return cache.get(mediaType);
        }
        // parseInto always stores a list, possibly empty, so this returns non-null.
        parseInto(stream, mediaType);
        return cache.get(mediaType);
    }

    public static void parseInto(InputStream stream, MediaType mediaType) {
        List<BaseMusic> musicList = new ArrayList<>();

        // Bytes are decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line;

        try{
            while ((line = reader.readLine()) != null) {
                String[] parsed = NetworkUtils.split(line, "_&_");
                // Lines the splitter returns null for are skipped; element 0 becomes the file
                // path, element 1 the name, and any further elements are ignored.
                if (parsed != null) {
                    BaseMusic music = new BaseMusic();
                    if (parsed.length > 0) {
                        music.setFilePath(parsed[0]);
                    }
                    if (parsed.length > 1) {
                        music.setName(parsed[1]);
                    }
                    musicList.add(music);
                }
            }
        }catch (IOException e){
            // On a read error the lines read so far are kept and still cached.
            e.printStackTrace();
        }finally {
            try{
                stream.close();
            }catch (IOException e){
                e.printStackTrace();
            }

        }
        cache.put(mediaType, musicList);
    }
}
