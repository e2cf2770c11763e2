/*
 * Plain JUnit tests of three static helpers, with no Android runtime: splitting a line on a
 * separator, building lists of tracks from lines of text, and formatting milliseconds as time.
 * MusicListParser keeps one cached list per MediaType, and later reads of that type return the
 * cached list.
 */
package media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mivevex.coolsleepingsounds99.models.BaseMusic;
import com.mivevex.coolsleepingsounds99.utilities.MediaType;
import com.mivevex.coolsleepingsounds99.utilities.NetworkUtils;
import com.mivevex.coolsleepingsounds99.utilities.TimeFormat;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class MusicListParserTest {

    private static InputStream lines(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void splitTakesTheSeparatorLiterallyAndGivesNullForNoLine() {
        // The separator is taken literally, so "." and "|" stay inside the pieces instead of
        // acting as pattern characters.
        assertArrayEquals(new String[] {"a.b", "c|d"}, NetworkUtils.split("a.b_&_c|d", "_&_"));
        // An empty line and a null line both give null, not an empty array.
        assertNull(NetworkUtils.split("", "_&_"));
        assertNull(NetworkUtils.split(null, "_&_"));
    }

    @Test
    public void parserReadsPathAndNameAndCachesByMediaType() {
        // The blank line yields no entry, and "id2", which has no separator, becomes a path with a
        // null name.
        List<BaseMusic> videos = MusicListParser.getMusicList(lines("id1_&_First\n\nid2\n"), MediaType.VIDEO);
        assertEquals(2, videos.size());
        assertEquals("id1", videos.get(0).getFilePath());
        assertEquals("First", videos.get(0).getName());
        assertEquals("id2", videos.get(1).getFilePath());
        assertNull(videos.get(1).getName());

        // a cached list is served without reading the new stream
        assertSame(videos, MusicListParser.getMusicList(lines("other_&_Other"), MediaType.VIDEO));
        // Filling the MUSIC cache leaves the cached VIDEO list untouched, as the next lines check.
        MusicListParser.parseInto(lines("url_&_Rain"), MediaType.MUSIC);
        assertEquals("Rain", MusicListParser.getMusicList(lines(""), MediaType.MUSIC).get(0).getName());
        assertSame(videos, MusicListParser.getMusicList(lines(""), MediaType.VIDEO));
    }

    @Test
    public void timeFormatShowsHoursOnlyFromAnHour() {
        assertEquals("0:00", TimeFormat.format(0));
        // 3599999 ms is one millisecond short of an hour; the leftover 999 ms are dropped, giving
        // 59:59.
        assertEquals("59:59", TimeFormat.format(3599999));
        assertEquals("1:00:00", TimeFormat.format(3600000));
        // 36123000 ms is 10 h 2 min 3 s; the hours are not padded, while minutes and seconds are.
        assertEquals("10:02:03", TimeFormat.format(36123000));
    }
}
