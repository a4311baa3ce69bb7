package app.catalog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.datalayer.factory.DataLayer;

import com.talrerel.osmose.android.services.SampleCatalog;
import com.talrerel.osmose.core.model.enums.FillMode;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.Video;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The videos a furniture is filled with (FurnitureData.fillFurnitures, FillMode.ALL): those its video
 * links name, each with its video file, given once to every furniture of that id.
 */
@RunWith(RobolectricTestRunner.class)
public class FurnitureVideosTest {
    @Rule
    public final SampleCatalog catalog = SampleCatalog.downloaded();

    @Test
    public void aFurnitureIsGivenTheVideosItsLinksNameOnce() {
        FurnitureData furnitures = DataLayer.getFurnitureData();
        Furniture oslo = furnitures.furniture(100L);
        Furniture osloAgain = furnitures.furniture(100L);
        Furniture bergen = furnitures.furniture(101L);

        furnitures.fillFurnitures(List.of(oslo, osloAgain, bergen), FillMode.ALL);
        // filled again: nothing is added twice
        furnitures.fillFurnitures(List.of(oslo), FillMode.ALL);

        assertEquals(1, oslo.videos.size());
        Video video = oslo.videos.get(0);
        assertEquals("Montage du canapé Oslo", video.name);
        assertTrue(video.videoPathOrUrl(), video.videoPathOrUrl().endsWith("oslo_assembly.mp4"));
        assertEquals(oslo.videos, osloAgain.videos);
        assertTrue(bergen.videos.isEmpty());
    }
}
