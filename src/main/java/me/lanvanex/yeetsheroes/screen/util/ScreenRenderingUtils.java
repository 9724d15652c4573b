package me.lanvanex.yeetsheroes.screen.util;

public class ScreenRenderingUtils {
}
