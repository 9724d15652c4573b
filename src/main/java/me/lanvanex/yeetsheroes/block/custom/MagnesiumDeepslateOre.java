/*
 * Deepslate variant of magnesium ore that adds nothing, passing the XP range and properties
 * straight to MagnesiumOre.
 */
package me.lanvanex.yeetsheroes.block.custom;

import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class MagnesiumDeepslateOre extends MagnesiumOre {
    public MagnesiumDeepslateOre(IntProvider pXpRange, BlockBehaviour.Properties pProperties) {
        super(pXpRange, pProperties);
    }
}
