// Stand-in for the Bukkit server API (stubs/): a world, known to the server by its name.
package org.bukkit;

public class World {
}
