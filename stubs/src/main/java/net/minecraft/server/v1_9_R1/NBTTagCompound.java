// Stand-in for the server's NBT compound, holding int tags.
package net.minecraft.server.v1_9_R1;

import java.util.HashMap;

public class NBTTagCompound extends HashMap<String, Integer> {
	public void setInt(String key, int value) {
		put(key, value);
	}
}
