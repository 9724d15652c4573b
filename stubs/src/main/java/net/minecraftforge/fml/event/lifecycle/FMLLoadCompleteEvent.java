// Stand-in for Forge's FMLLoadCompleteEvent (Forge is not served here): fired last by the stand-in loader.
package net.minecraftforge.fml.event.lifecycle;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {
}
