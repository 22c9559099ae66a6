package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking stamina dose",
	priority = 8)
public class DrinkStaminaTask extends Task
{
	private static String[] strings;

	private final NpcTracker npcTracker;
	private final RegionRoute route;
	private final TickTimer consumeTimer;

	static
	{
		strings = new String[2];
		strings[0] = decrypt("", "");
		strings[1] = decrypt("", "EfubF");
	}

	@Inject
	public DrinkStaminaTask(NpcTracker npcTracker, RegionRoute route, TickTimer consumeTimer)
	{
		this.npcTracker = npcTracker;
		this.route = route;
		this.consumeTimer = consumeTimer;
	}

	@Override
	public boolean run()
	{
		if (isZero(npcTracker.isLocalPlayerInArea() ? 1 : 0))
		{
			return false;
		}

		if (isZero(isNonZero(npcTracker.isTargetActive() ? 1 : 0) && !isNotNull(route.getCurrentPoint()) ? 1 : 0))
		{
			return false;
		}

		if ((isLessThan(Movement.getRunEnergy(), 30) && !isNonZero(Movement.isStaminaBoosted() ? 1 : 0)))
		{
			Item stamina = Inventory.getFirst(item -> item.getName().startsWith(strings[1]));
			if (isNull(stamina) || isZero(consumeTimer.isSettled() ? 1 : 0))
			{
				return false;
			}
			stamina.interact(strings[0]);
			consumeTimer.markEnd();
			sleep(3);
			return true;
		}

		return false;
	}

	private static boolean isZero(int param) {
		return param == 0;
	}

	private static boolean isNonZero(int param) {
		return param != 0;
	}

	private static boolean isLessThan(int firstParam, int secondParam) {
		return firstParam < secondParam;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	// Decodes an encrypted string constant
	private static String decrypt(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
