/*
 * Queues a shriek request per player and fires it on that player's next server-side end-of-tick,
 * launching a fading projectile from just below eye level along the look direction. shriek() only
 * records the UUID and onShriek() consumes it, so repeated calls before that tick produce one
 * shot.
 */
package me.lanvanex.yeetsheroes.ability.powers;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lanvanex.yeetsheroes.entity.client.custom.PhaseKeyframe;
import me.lanvanex.yeetsheroes.entity.custom.SonicShriekProjectileEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class SonicShriekAbility {

	/**
	 * Adding the same UUID again before its tick runs has no extra effect.
	 */
	private static final Set<UUID> shriekQueue = ConcurrentHashMap.newKeySet();

	private static final double RECOIL_FORCE = 0.075;

	private static final float SHRIEK_DAMAGE = 8.0f;
	private static final float SHRIEK_INACCURACY = 0.4f;
	private static final float SHRIEK_VELOCITY = 0.75f;

	public static void shriek(Player player) {
		shriekQueue.add(player.getUUID());
	}

	@SubscribeEvent
	public static void onShriek(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		if (event.player instanceof ServerPlayer sPlayer) {
			if (sPlayer.level() instanceof ServerLevel sLevel) {
				UUID uuid = sPlayer.getUUID();
				if (shriekQueue.contains(uuid)) {
					// The entry is removed before the air and wall check, so a blocked shriek is
					// dropped, not retried.
					shriekQueue.remove(uuid);

					if (!sPlayer.getEyeInFluidType().isAir() || sPlayer.isInWall()) return;

					SonicShriekProjectileEntity projectile = new SonicShriekProjectileEntity(sLevel, sPlayer, 25, new PhaseKeyframe(0, 0.333f, 0.333f, 0.02f, 0x80FF_FFFF, 0.90f))
						.damage(SHRIEK_DAMAGE).damageFades().deathFade();
					projectile.initKeyframes(
						new PhaseKeyframe(7, 2.5f, 2.5f, 0.08f, 0x50FF_FFFF, 0.90f),
						new PhaseKeyframe(5, 2.85f, 2.85f, 0.1f, 0x35FF_FFFF, 0.90f),
						new PhaseKeyframe(5, (float) Math.PI, (float) Math.PI, 0.1f, 0x00FF_FFFF, 0.90f));

					projectile.setPos(sPlayer.getX(), sPlayer.getEyeY() - 0.3d, sPlayer.getZ()); //Set projectile's position
					projectile.shoot(sPlayer.getLookAngle().x, sPlayer.getLookAngle().y, sPlayer.getLookAngle().z, SHRIEK_VELOCITY, SHRIEK_INACCURACY); //Shoot projectile with velocity & randomness

					sLevel.addFreshEntity(projectile);

					// Recoil applies only in the air, e.g. looking straight up adds (0, -0.075, 0)
					// to velocity.
					if (!sPlayer.onGround()) {
						Vec3 recoilDirection = sPlayer.getLookAngle().reverse();
						sPlayer.addDeltaMovement(new Vec3(recoilDirection.x * RECOIL_FORCE, recoilDirection.y * RECOIL_FORCE, recoilDirection.z * RECOIL_FORCE));
						// Flags the player so the changed velocity is sent to the client.
						sPlayer.hurtMarked = true;
						// Fall distance is cleared only while not falling faster than 0.66 per
						// tick, so a fast drop keeps its accumulated fall damage.
						if (sPlayer.getDeltaMovement().y >= -0.66) sPlayer.fallDistance = 0; // Resets old fall distance
					}
				}
			}
		}
	}

}
