/*
 * Declares item tag keys in the "yeetsheroes" namespace for cybernetic augments, one per body
 * area: head, torso, hands, arms and legs. Code can test items against these keys, while which
 * items belong to each tag is set by tag data loaded at runtime, not here.
 */
package me.lanvanex.yeetsheroes.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModItemTags {
    // augment
    public static final TagKey<Item> CYBERNETIC_HEAD = createTag("cybernetic_head");
    public static final TagKey<Item> CYBERNETIC_TORSO = createTag("cybernetic_torso");
    public static final TagKey<Item> CYBERNETIC_HANDS = createTag("cybernetic_hands");
    public static final TagKey<Item> CYBERNETIC_ARMS = createTag("cybernetic_arms");
    public static final TagKey<Item> CYBERNETIC_LEGS = createTag("cybernetic_legs");

    /**
     * Example: "cybernetic_legs" becomes the tag key yeetsheroes:cybernetic_legs in the item
     * registry.
     */
    private static TagKey<Item> createTag(String name) {
        return ItemTags.create(ResourceLocation.fromNamespaceAndPath("yeetsheroes", name));
    }
}
