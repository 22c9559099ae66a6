package app.melvovik.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking Zilyana",
	priority = 10)
public class AttackZilyanaTask extends Task
{
	private static String[] strings;

	private final NpcTracker npcTracker;
	private final RegionRoute route;

	static
	{
		strings = new String[1];
		strings[0] = decrypt("", "");
	}

	@Inject
	public AttackZilyanaTask(NpcTracker npcTracker, RegionRoute route)
	{
		this.npcTracker = npcTracker;
		this.route = route;
	}

	@Override
	public boolean run()
	{
		if (isZero(npcTracker.isLocalPlayerInArea() ? 1 : 0))
		{
			return false;
		}

		if (isZero(isNonZero(npcTracker.isTargetActive() ? 1 : 0) && !isZero(route.isCurrentFlagged() ? 1 : 0) ? 1 : 0))
		{
			return false;
		}

		if (isZero(Movement.isRunEnabled() ? 1 : 0))
		{
			Movement.toggleRun();
		}

		if (isNotNull(Players.getLocal().getInteracting()))
		{
			return false;
		}

		npcTracker.getTarget().getNpc().interact(strings[0]);
		sleep(3);
		return true;
	}

	private static boolean isZero(int param) {
		return param == 0;
	}

	private static boolean isNonZero(int param) {
		return param != 0;
	}

	private static boolean isNotNull(Object param) {
		return param != null;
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
