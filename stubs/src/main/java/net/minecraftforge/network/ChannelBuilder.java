// Stand-in for Forge's ChannelBuilder (Forge is not served here): only what this mod calls.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;

public class ChannelBuilder {
    private final ResourceLocation name;
    private int version;
    private Channel.VersionTest clientAccepted = (status, v) -> true;
    private Channel.VersionTest serverAccepted = (status, v) -> true;

    private ChannelBuilder(ResourceLocation name) {
        this.name = name;
    }

    public static ChannelBuilder named(ResourceLocation name) {
        return new ChannelBuilder(name);
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        this.version = version;
        return this;
    }

    public ChannelBuilder clientAcceptedVersions(Channel.VersionTest test) {
        this.clientAccepted = test;
        return this;
    }

    public ChannelBuilder serverAcceptedVersions(Channel.VersionTest test) {
        this.serverAccepted = test;
        return this;
    }

    /** One process: both sides run this mod's channel, so both version tests must accept its own version. */
    public SimpleChannel simpleChannel() {
        // Forge tests the remote version on connecting; this stub tests its own here.
        if (!clientAccepted.accepts(Channel.VersionTest.Status.PRESENT, version)
                || !serverAccepted.accepts(Channel.VersionTest.Status.PRESENT, version)) {
            throw new IllegalStateException("Channel " + name + " rejects its own protocol version " + version);
        }
        return new SimpleChannel(name);
    }
}
