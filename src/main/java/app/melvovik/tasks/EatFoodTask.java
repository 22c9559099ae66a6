package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.melvovik.SquireSaraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food",
	priority = 8)
public class EatFoodTask extends Task
{
	private static String[] strings;

	private final NpcTracker npcTracker;
	private final RegionRoute route;
	private final TickTimer consumeTimer;

	private final SquireSaraConfig saraConfig;

	static
	{
		strings = new String[4];
		strings[0] = xorDecrypt("", "");
		strings[1] = xorDecrypt("", "");
		strings[2] = decrypt("", "");
		strings[3] = xorDecrypt("", "");
	}

	@Inject
	public EatFoodTask(NpcTracker npcTracker, RegionRoute route, TickTimer consumeTimer, SquireSaraConfig saraConfig)
	{
		this.npcTracker = npcTracker;
		this.route = route;
		this.consumeTimer = consumeTimer;
		this.saraConfig = saraConfig;
	}

	@Override
	public boolean run()
	{
		if (isZero(npcTracker.isLocalPlayerInArea() ? 1 : 0))
		{
			return returnFalse();
		}

		if (isNonZero(npcTracker.isTargetActive() ? 1 : 0) && isNotNull(route.getCurrentPoint()))
		{
			return returnFalse();
		}

		if (isLessOrEqual(Combat.getCurrentHealth(), saraConfig.eatFoodAt()) && isNonZero(consumeTimer.isIdle() ? 1 : 0))
		{
			Item food = Inventory.getFirst(item -> isZero(item.getName().equals(strings[2]) ? 1 : 0) && isNonZero(item.hasAction(s -> strings[3].equals(s)) ? 1 : 0));

			if (isNull(food))
			{
				food = Inventory.getFirst(strings[0]);
			}

			if (isNull(food))
			{
				return returnFalse();
			}
			food.interact(strings[1]);
			consumeTimer.markStart();
			return true;
		}

		return returnFalse();
	}

	private static boolean isNonZero(int param) {
		return param != 0;
	}

	private static boolean isZero(int param) {
		return param == 0;
	}

	private static boolean isLessOrEqual(int input1, int input2) {
		return input1 <= input2;
	}

	private static boolean isNull(Object input) {
		return input == null;
	}

	private static boolean isNotNull(Object input) {
		return input != null;
	}

	private boolean returnFalse()
	{
		return false;
	}

	// Decodes a Base64 string constant XOR-ed with a repeating key
	private static String xorDecrypt(String data, String key)
	{
		data = new String(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : data.toCharArray())
		{
			builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(builder);
	}

	// Decodes an encrypted string constant
	private static String decrypt(String data, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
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
