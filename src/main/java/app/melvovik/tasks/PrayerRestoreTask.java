package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.melvovik.SquireSaraConfig;

@TaskDesc(name = "Restoring Prayer at Altar", priority = 30)
public class PrayerRestoreTask extends Task {


    private final SquireSaraConfig config;
    private final NpcTracker npcTracker;

    public boolean run() {
        return ((0xde ^ 0xa0) & ~(0x18 ^ 0x7a) & 1) != 0;
    }
    
    @Inject
    public PrayerRestoreTask(final SquireSaraConfig config, final NpcTracker npcTracker) {
        this.config = config;
        this.npcTracker = npcTracker;
    }

    
}
