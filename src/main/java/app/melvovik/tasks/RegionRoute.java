package app.melvovik.tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class RegionRoute
{
    public static final int regionId;

    private static final List<RegionPoint> routePoints;
    private static final RegionPoint endPoint;
    private static final RegionPoint startPoint;
    private static final RegionPoint exitPoint;

    private static int[] constants;

    private static void initConstants() {
        constants = new int[19];
        constants[0] = (0x90 ^ 0xb4 ^ (0xd ^ 0x60)) & (0x7d ^ 0x5f ^ (0x3b ^ 0x50) ^ -" ".length());
        constants[1] = ~0x122c & 0x3f7e;
        constants[2] = -" ".length();
        constants[3] = " ".length();
        constants[4] = 0x6d ^ 0x76;
        constants[5] = 0x80 ^ 0xa4 ^ (0xb4 ^ 0x88);
        constants[6] = 0xe3 ^ 0xbe ^ (0x63 ^ 0x2f);
        constants[7] = 119 + 119 - 186 + 90 ^ 80 + 39 - 42 + 78;
        constants[8] = 0x77 ^ 0x6d;
        constants[9] = 0x46 ^ 0x54;
        constants[10] = 0x36 ^ 0x38;
        constants[11] = 0 ^ 0x64 ^ (0x7b ^ 0x12);
        constants[12] = 0x6a ^ 0x60;
        constants[13] = 0x2d ^ 0x39;
        constants[14] = 90 + 93 - 134 + 136 ^ 65 + 160 - 220 + 165;
        constants[15] = 0x6d ^ 0x46 ^ (0xb0 ^ 0x8b);
        constants[16] = 0x26 ^ 0x29;
        constants[17] = 0x36 ^ 0x3d;
        constants[18] = 0x51 ^ 0x58;
    }

    private static final HashMap<RegionPoint, Boolean> pointFlags;

    static {
        initConstants();
        regionId = constants[1];
        startPoint = new RegionPoint(constants[4], constants[5], constants[0], constants[1]);
        endPoint = new RegionPoint(constants[4], constants[6], constants[0], constants[1]);
        exitPoint = new RegionPoint(constants[4], constants[7], constants[0], constants[1]);

        pointFlags = new HashMap<>();
        routePoints = new ArrayList<>();

        addPoint(constants[8], constants[9], constants[3] != 0);
        addPoint(constants[8], constants[6], constants[0] != 0);
        addPoint(constants[8], constants[10], constants[3] != 0);
        addPoint(constants[8], constants[11], constants[0] != 0);
        addPoint(constants[8], constants[12], constants[3] != 0);
        addPoint(constants[13], constants[12], constants[3] != 0);
        addPoint(constants[14], constants[12], constants[0] != 0);
        addPoint(constants[15], constants[12], constants[3] != 0);
        addPoint(constants[16], constants[12], constants[0] != 0);
        addPoint(constants[17], constants[10], constants[3] != 0);
        addPoint(constants[18], constants[14], constants[3] != 0);
        addPoint(constants[18], constants[5], constants[3] != 0);
        addPoint(constants[17], constants[8], constants[0] != 0);
        addPoint(constants[16], constants[4], constants[3] != 0);
        addPoint(constants[13], constants[8], constants[3] != 0);
        addPoint(constants[7], constants[8], constants[0] != 0);
        addPoint(constants[5], constants[5], constants[3] != 0);
    }

    private static void addPoint(int regionX, int regionY, boolean flag) {
        RegionPoint point = new RegionPoint(regionX, regionY, constants[0], constants[1]);
        routePoints.add(point);
        pointFlags.put(point, flag);
    }

    // Resolves a region point to the closest matching tile on the player's plane (instance aware)
    public static WorldPoint findNearestLocal(RegionPoint point) {
        Client client = Static.getClient();
        return WorldPoint.toLocalInstance(client, point.toWorld()).stream()
                .filter(px -> { return isEqual(px.getPlane(), client.getPlane()) ? ((constants[3] & (" ".length())) != 0) : ((constants[0] & ("".length())) != 0); })
                .min(Comparator.comparingInt(p -> p.distanceTo(Players.getLocal())))
                .orElse(null);
    }

    public WorldPoint getEndPoint() {
        return findNearestLocal(endPoint);
    }

    public boolean isCurrentFlagged() {
        if (isNonZero(isAtStart()?1:0)) return constants[3] != 0;
        return pointFlags.getOrDefault(getCurrentPoint(), constants[0] != 0);
    }

    public RegionPoint getNextPoint(RegionPoint point) {
        int index = routePoints.indexOf(point);
        if (isEqual(index, constants[2])) return null;
        return routePoints.get((index + constants[3]) % routePoints.size());
    }

    public boolean isAtExit() {
        return Players.getLocal().getWorldLocation().equals(findNearestLocal(exitPoint));
    }

    public WorldPoint getNearestNextPoint() {
        RegionPoint playerPoint = RegionPoint.fromWorld(
                Players.getLocal().getWorldLocation()
        );

        RegionPoint nearest = null;
        double minDistance = Double.MAX_VALUE;

        for (RegionPoint point : routePoints) {
            double distance = point.distanceTo(playerPoint);
            if (isNegative(compareDoubles(distance, minDistance))) {
                minDistance = distance;
                nearest = point;
            }
        }

        return findNearestLocal(getNextPoint(nearest));
    }

    private static int compareDoubles(double a, double b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }


    public RegionPoint getCurrentPoint() {
        WorldPoint playerPos = Players.getLocal().getWorldLocation();

        for (RegionPoint point : routePoints) {
            if (isNonZero(playerPos.equals(findNearestLocal(point)) ? 1 : 0)) return point;
        }

        if (isNonZero(playerPos.equals(findNearestLocal(startPoint)) ? 1 : 0)) return startPoint;
        return null;
    }


    public static boolean isAtStart() {
        return Players.getLocal().getWorldLocation().equals(findNearestLocal(startPoint));
    }

    public RegionPoint getNextRoutePoint() {
        if (isNonZero(isAtStart()?1:0)) return routePoints.get(constants[0]);

        RegionPoint current = getCurrentPoint();
        int index = routePoints.indexOf(current);
        if (isEqual(index, constants[2])) return null;
        return routePoints.get((index + constants[3]) % routePoints.size());
    }

    public WorldPoint getStartWorldPoint() {
        return findNearestLocal(startPoint);
    }

    public WorldPoint getFirstWorldPoint() {
        return findNearestLocal(routePoints.get(constants[0]));
    }

    public boolean isAtEnd() {
        return Players.getLocal().getWorldLocation().equals(findNearestLocal(endPoint));
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNegative(int a) {
        return a < 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }
}
