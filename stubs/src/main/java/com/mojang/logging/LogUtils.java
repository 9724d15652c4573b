// Stand-in for Mojang's LogUtils (Mojang's libraries is not served here): only what this mod calls.
// SKELETON: members not written yet.
package com.mojang.logging;

public class LogUtils {
}
