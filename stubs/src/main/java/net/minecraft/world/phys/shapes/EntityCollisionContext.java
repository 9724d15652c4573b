// Stand-in for Minecraft's EntityCollisionContext (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    static final CollisionContext EMPTY = new EntityCollisionContext(null);

    protected EntityCollisionContext(@Nullable Entity entity) {
    }
}
