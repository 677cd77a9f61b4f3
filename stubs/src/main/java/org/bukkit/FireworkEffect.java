// Stand-in for Bukkit's FireworkEffect; builder() hands out the effect that it builds.
package org.bukkit;

public class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE
	}

	Color color;
	Type type = Type.BALL;

	public static FireworkEffect builder() {
		return new FireworkEffect();
	}

	public FireworkEffect withColor(Color color) {
		this.color = color;
		return this;
	}

	public FireworkEffect with(Type type) {
		this.type = type;
		return this;
	}

	public FireworkEffect build() {
		return this;
	}

	public String toString() {
		return type + " " + color;
	}
}
