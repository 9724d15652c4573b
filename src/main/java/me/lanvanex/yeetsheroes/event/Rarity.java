/*
 * Six rarity tiers with integer weights, rarest first; the weights add up to 100.
 */
package me.lanvanex.yeetsheroes.event;

public enum Rarity {
    MYTHIC(1),
    LEGENDARY(4),
    EPIC(7),
    RARE(14),
    UNCOMMON(25),
    COMMON(49);

    private final int weight;

    Rarity(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }
}
