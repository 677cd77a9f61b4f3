// Stand-in for the ParticleEffect library: it hands on to the world's particles.
package particleeffect;

import org.bukkit.Location;
import org.bukkit.Particle;

public enum ParticleEffect {
	DRIP_LAVA, FLAME, HEART;

	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		// Speed and range go unused here, unlike the library.
		center.getWorld().spawnParticle(Particle.valueOf(name()), center, amount, offsetX, offsetY, offsetZ);
	}
}
