/*
 * Record of a genetic type: its name, group id, first-join and injection chances, and whether it
 * can be extracted.
 */
package me.lanvanex.yeetsheroes.event;

public record GeneticType(String name, int groupId, float firstJoinChance, boolean extractable, float injectionChance) {
}
