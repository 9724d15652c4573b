// Stand-in for Forge's Channel (Forge is not served here): only the version test that ChannelBuilder takes.
package net.minecraftforge.network;

public class Channel {
    @FunctionalInterface
    public interface VersionTest {
        enum Status { PRESENT }

        boolean accepts(Status status, int version);
    }
}
