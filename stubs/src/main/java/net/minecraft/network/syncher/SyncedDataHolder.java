// Stand-in for Minecraft's SyncedDataHolder (Minecraft is not served here): only what this mod calls.
package net.minecraft.network.syncher;

// Told when a synched value changes (if the entity implements it).
public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}
