package app.melvovik.tasks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.melvovik.overlay.SaraInfoBox;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class LifecycleAndOverlayTest extends PluginScenario
{
    @Test
    void startAddsTheOverlayAndTrackersAndClearsTheBankingFlagAndStopUndoesIt() throws Exception
    {
        start();
        NpcTracker npcTracker = get(NpcTracker.class);
        PrayerTracker prayerTracker = get(PrayerTracker.class);

        assertFalse(plugin.isBanking());
        assertEquals(List.of(SaraInfoBox.class), host.overlayManager.getOverlays().stream().map(Object::getClass).toList());
        assertTrue(host.eventBus.isRegistered(npcTracker));
        assertTrue(host.eventBus.isRegistered(prayerTracker));

        host.stop();
        plugin = null;

        assertTrue(host.overlayManager.getOverlays().isEmpty());
        assertFalse(host.eventBus.isRegistered(npcTracker));
        assertFalse(host.eventBus.isRegistered(prayerTracker));
    }

    @Test
    void overlayDrawsTheRoomTheCurrentTaskAndTheBankingFlagUnlessPaintIsDisabled() throws Exception
    {
        outside();
        start();
        int[] outside = pixels();

        inRoom();
        int[] inside = pixels();
        assertFalse(Arrays.equals(outside, inside));

        plugin.setBanking(true);
        int[] banking = pixels();
        assertFalse(Arrays.equals(inside, banking));

        tick();
        assertEquals("Flicking prayers", plugin.getManager().getCurrentTask());
        assertFalse(Arrays.equals(banking, pixels()));

        plugin.setPaintDisabled(true);
        assertNull(host.overlayManager.getOverlays().get(0).render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics()));
        assertArrayEquals(new int[240 * 120], pixels());
    }

    private int[] pixels()
    {
        BufferedImage image = host.render(240, 120);
        int[] data = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        for (int i = 0; i < data.length; i++)
        {
            data[i] &= 0xFFFFFF;
        }
        return data;
    }
}
