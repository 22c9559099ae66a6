package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.melvovik.SquireSaraConfig;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Enabling run", priority = 10)
public class EnableRunTask extends Task
{
    private final SquireSaraConfig config;
    private final NpcTracker npcTracker;

    private static int[] constants;

    static {
        initConstants();
    }

    @Inject
    public EnableRunTask(SquireSaraConfig config, NpcTracker npcTracker) {
        this.config = config;
        this.npcTracker = npcTracker;
    }

    @Override
    public boolean run() {
        if (isNonZero(Movement.isRunEnabled()?1:0)) return constants[0] != 0;

        if (isNonZero(config.turnOffRun()?1:0) && isZero(npcTracker.isTargetActive()?1:0) && isGreater(npcTracker.getRemainingTicks(), constants[1])) return constants[0] != 0;

        Movement.toggleRun();
        return constants[2] != 0;
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = (0xf1 ^ 0xb2) & ~(2 ^ 0x41);
        constants[1] = 0xad ^ 0xa7;
        constants[2] = " ".length();
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }
}
