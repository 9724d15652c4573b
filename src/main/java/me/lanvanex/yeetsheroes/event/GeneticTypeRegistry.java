package me.lanvanex.yeetsheroes.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class GeneticTypeRegistry {
    private static final Map<String, GeneticType> TYPES = new HashMap<>();

    private static String normalizeName(String name) {
        return name.toLowerCase().replaceAll("[-_]", "");
    }

    /**
     * Registers or updates a GeneticType. If a type with the same name already exists,
     * it will be replaced with the new parameters.
     *
     * @param name The unique name/ID for the genetic type
     * @param groupId The ID of the ability group
     * @param firstJoinChance The chance for first trigger
     * @return The newly created or updated GeneticType
     */
    public static GeneticType replaceOrCreate(String name, int groupId, float firstJoinChance) {
        return replaceOrCreate(name, groupId, firstJoinChance, false, 1f / 10f);
    }

    /**
     * Registers or updates a GeneticType. If a type with the same name already exists,
     * it will be replaced with the new parameters.
     *
     * @param name The unique name/ID for the genetic type
     * @param groupId The ID of the ability group
     * @param firstJoinChance The chance for first trigger
     * @param extractable Whether this genetic type is extractable
     * @return The newly created or updated GeneticType
     */
    public static GeneticType replaceOrCreate(String name, int groupId, float firstJoinChance, boolean extractable) {
        return replaceOrCreate(name, groupId, firstJoinChance, extractable, 1f / 10f);
    }

    /**
     * Registers or updates a GeneticType. If a type with the same name already exists,
     * it will be replaced with the new parameters.
     *
     * @param name The unique name/ID for the genetic type
     * @param groupId The ID of the ability group
     * @param firstJoinChance The chance for first trigger
     * @param injectionChance The chance for genetic injection success
     * @return The newly created or updated GeneticType
     */
    public static GeneticType replaceOrCreate(String name, int groupId, float firstJoinChance, float injectionChance) {
        return replaceOrCreate(name, groupId, firstJoinChance, false, injectionChance);
    }

    /**
     * Registers or updates a GeneticType. If a type with the same name already exists,
     * it will be replaced with the new parameters.
     *
     * @param name The unique name/ID for the genetic type
     * @param groupId The ID of the ability group
     * @param firstJoinChance The chance for first trigger
     * @param extractable Whether this genetic type is extractable
     * @param injectionChance The chance for genetic injection success
     * @return The newly created or updated GeneticType
     */
    public static GeneticType replaceOrCreate(String name, int groupId, float firstJoinChance, boolean extractable, float injectionChance) {
        name = normalizeName(name);
        if (exists(name)) {
            // Remove old type
            GeneticType oldType = TYPES.remove(name);
            System.out.println("Replacing existing GeneticType '" + name + "' (old: groupId=" + oldType.groupId() + ", firstJoinChance=" + oldType.firstJoinChance() + ", extractable=" + oldType.extractable() + ", injectionChance=" + oldType.injectionChance() + ") with new: groupId=" + groupId + ", firstJoinChance=" + firstJoinChance + ", extractable=" + extractable + ", injectionChance=" + injectionChance);
        }
        
        // Create and add new type
        GeneticType newType = new GeneticType(name, groupId, firstJoinChance, extractable, injectionChance);
        TYPES.put(name, newType);
        return newType;
    }

    /**
     * Gets or creates a GeneticType with the specified parameters.
     * If a type with the same name already exists with different parameters, throws an exception.
     *
     * @param name The unique name/ID for the genetic type
     * @param groupId The ID of the ability group
     * @param firstJoinChance The chance to trigger
     * @return The existing or newly created GeneticType
     * @throws IllegalArgumentException if a type with the same name exists but has different parameters
     */
    public static GeneticType getOrCreate(String name, int groupId, float firstJoinChance) {
        return getOrCreate(name, groupId, firstJoinChance, false, 1f/10f);
    }

    /**
     * Gets or creates a GeneticType with the specified parameters.
     * If a type with the same name already exists with different parameters, throws an exception.
     *
     * @param name The unique name/ID for the genetic type
     * @param groupId The ID of the ability group
     * @param firstJoinChance The chance to trigger
     * @param extractable Whether this genetic type is extractable
     * @return The existing or newly created GeneticType
     * @throws IllegalArgumentException if a type with the same name exists but has different parameters
     */
    public static GeneticType getOrCreate(String name, int groupId, float firstJoinChance, boolean extractable) {
        return getOrCreate(name, groupId, firstJoinChance, extractable, 1f/10f);
    }

    /**
     * Gets or creates a GeneticType with the specified parameters.
     * If a type with the same name already exists with different parameters, throws an exception.
     *
     * @param name The unique name/ID for the genetic type
     * @param groupId The ID of the ability group
     * @param firstJoinChance The chance to trigger
     * @param injectionChance The chance for genetic injection success
     * @return The existing or newly created GeneticType
     * @throws IllegalArgumentException if a type with the same name exists but has different parameters
     */
    public static GeneticType getOrCreate(String name, int groupId, float firstJoinChance, float injectionChance) {
        return getOrCreate(name, groupId, firstJoinChance, false, injectionChance);
    }

    /**
     * Gets or creates a GeneticType with the specified parameters.
     * If a type with the same name already exists with different parameters, throws an exception.
     *
     * @param name The unique name/ID for the genetic type
     * @param groupId The ID of the ability group
     * @param firstJoinChance The chance to trigger
     * @param extractable Whether this genetic type is extractable
     * @param injectionChance The chance for genetic injection success
     * @return The existing or newly created GeneticType
     * @throws IllegalArgumentException if a type with the same name exists but has different parameters
     */
    public static GeneticType getOrCreate(String name, int groupId, float firstJoinChance, boolean extractable, float injectionChance) {
        name = normalizeName(name);
        GeneticType newType = new GeneticType(name, groupId, firstJoinChance, extractable, injectionChance);
        if (exists(name)) {
            GeneticType existing = TYPES.get(name);
            if (!existing.equals(newType)) {
                throw new IllegalArgumentException(
                    "GeneticType '" + name + "' already registered with different parameters\n" +
                    "Existing: " + existing + "\n" +
                    "New: " + newType);
            }
            return existing;
        }
        // If it doesn't exist, register it
        TYPES.put(name, newType);
        return newType;
    }

    /**
     * Checks if a genetic type exists by name.
     *
     * @param name The name of the genetic type
     * @return true if the type exists, false otherwise
     */
    public static boolean exists(String name) {
        return TYPES.containsKey(normalizeName(name));
    }

    /**
     * Checks if a genetic type exists with the given groupId.
     *
     * @param groupId The group ID to check
     * @return true if a type exists with the given groupId, false otherwise
     */
    public static boolean existsByGroupId(int groupId) {
        return TYPES.values().stream()
                .anyMatch(type -> type.groupId() == groupId);
    }

    /**
     * Gets a genetic type by name.
     *
     * @param name The name of the genetic type
     * @return The genetic type, or null if not found
     */
    public static GeneticType get(String name) {
        return TYPES.getOrDefault(normalizeName(name), null);
    }

    /**
     * Gets all registered types.
     *
     * @return All registered types
     */
    public static Iterable<GeneticType> getAll() {
        return TYPES.values();
    }

    /**
     * Gets all group IDs from registered types.
     *
     * @return A set of all group IDs
     */
    public static Set<Integer> getAllGroupIds() {
        return TYPES.values().stream()
                .map(GeneticType::groupId)
                .collect(Collectors.toSet());
    }

    /**
     * Gets all extractable group IDs.
     *
     * @return A set of extractable group IDs
     */
    public static Set<Integer> getExtractableGroupIds() {
        return TYPES.values().stream()
                .filter(GeneticType::extractable)
                .map(GeneticType::groupId)
                .collect(Collectors.toSet());
    }

    /**
     * Gets all unextractable group IDs.
     *
     * @return A set of unextractable group IDs
     */
    public static Set<Integer> getUnextractableGroupIds() {
        return TYPES.values().stream()
                .filter(type -> !type.extractable())
                .map(GeneticType::groupId)
                .collect(Collectors.toSet());
    }

    /**
     * Gets the injection chance for a specific group ID.
     * If the group ID doesn't exist, returns the default 0.1f.
     *
     * @param groupId The group ID to check
     * @return The injection chance for the group, or 0.1f if not found
     */
    public static float getInjectionChance(int groupId) {
        return TYPES.values().stream()
                .filter(type -> type.groupId() == groupId)
                .findFirst()
                .map(GeneticType::injectionChance)
                .orElse(0.1f);
    }

    /**
     * Checks if a specific group ID is extractable.
     *
     * @param groupId The group ID to check
     * @return true if the group is extractable, false otherwise
     */
    public static boolean isExtractable(int groupId) {
        return TYPES.values().stream()
                .filter(type -> type.groupId() == groupId)
                .findFirst()
                .map(GeneticType::extractable)
                .orElse(false);
    }
}
