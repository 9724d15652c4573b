// Stand-in for Forge's PacketDistributor (Forge is not served here): only what this mod calls.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Who receives a packet. In the loopback (one client, one integrated server) see SimpleChannel.send. */
public class PacketDistributor<T> {
    /**
     * ALL has a Kind but no distributor here, unlike Forge's PacketDistributor.ALL.
     */
    public enum Kind { PLAYER, ALL, SERVER, TRACKING_ENTITY, TRACKING_ENTITY_AND_SELF }

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(Kind.PLAYER);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(Kind.SERVER);
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(Kind.TRACKING_ENTITY);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(Kind.TRACKING_ENTITY_AND_SELF);

    private final Kind kind;

    private PacketDistributor(Kind kind) {
        this.kind = kind;
    }

    public PacketTarget with(T target) {
        return new PacketTarget(kind, target);
    }

    public PacketTarget noArg() {
        return new PacketTarget(kind, null);
    }

    /** A distributor with its argument. */
    public static final class PacketTarget {
        private final Kind kind;
        private final Object target;

        PacketTarget(Kind kind, Object target) {
            this.kind = kind;
            this.target = target;
        }

        public Kind kind() {
            return kind;
        }

        public Object target() {
            return target;
        }

        @Override
        public String toString() {
            return kind + (target == null ? "" : "(" + target + ")");
        }
    }
}
