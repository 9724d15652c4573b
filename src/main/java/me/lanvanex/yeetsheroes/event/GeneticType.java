package me.lanvanex.yeetsheroes.event;

/**
 * A genetic type: the ability group it unlocks, its chance on first join,
 * whether it can be extracted, and its chance to take when injected.
 */
public record GeneticType(String name, int groupId, float firstJoinChance, boolean extractable, float injectionChance) {
}
