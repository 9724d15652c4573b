// Stand-in for Minecraft's EntityCollisionContext (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    static final CollisionContext EMPTY = new EntityCollisionContext(null);

    @Nullable
    private final Entity entity;

    protected EntityCollisionContext(@Nullable Entity entity) {
        this.entity = entity;
    }

    @Override
    public boolean isDescending() {
        return entity != null && entity.isShiftKeyDown();
    }

    @Nullable
    public Entity getEntity() {
        return entity;
    }
}
