/*
 * Registers the mod's four entity types through one deferred register under the "yeetsheroes"
 * namespace. Each field holds a handle whose supplier builds its EntityType only when Forge fires
 * the registry event, so no handle may be resolved before then. register must be handed the mod
 * event bus during mod setup, before that event, or none of these types get registered.
 */
package me.lanvanex.yeetsheroes.entity;

import me.lanvanex.yeetsheroes.entity.custom.CaptainAmericaShieldProjectileEntity;
import me.lanvanex.yeetsheroes.entity.custom.MissileProjectileEntity;
import me.lanvanex.yeetsheroes.entity.custom.SeatEntity;
import me.lanvanex.yeetsheroes.entity.custom.SonicShriekProjectileEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities
{
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "yeetsheroes");

    /**
     * The sized values are hitbox width and height in blocks, so the missile box is half a block
     * each way. updateInterval(1) sends position updates to tracking clients every tick, which
     * keeps fast movement smooth. The build string repeats the registry path.
     */
    public static final RegistryObject<EntityType<MissileProjectileEntity>> MISSILE =
            ENTITY_TYPES.register("missile",
                    () -> EntityType.Builder.<MissileProjectileEntity>of(MissileProjectileEntity::new, MobCategory.MISC)
                            .sized(0.5f, 0.5f)
                            .updateInterval(1)
                            .build("missile")
            );

    /**
     * The shield's box is a full block wide but only 0.4 tall, giving it a flat shape.
     */
    public static final RegistryObject<EntityType<CaptainAmericaShieldProjectileEntity>> CAPTAIN_AMERICA_SHIELD =
            ENTITY_TYPES.register("captain_america_shield",
                    () -> EntityType.Builder.<CaptainAmericaShieldProjectileEntity>of(CaptainAmericaShieldProjectileEntity::new, MobCategory.MISC)
                            .sized(1.0f, 0.4f)
                            .updateInterval(1)
                            .build("captain_america_shield")
            );

    public static final RegistryObject<EntityType<SonicShriekProjectileEntity>> SONIC_SHRIEK =
            ENTITY_TYPES.register("sonic_shriek",
                    () -> EntityType.Builder.<SonicShriekProjectileEntity>of(SonicShriekProjectileEntity::new, MobCategory.MISC)
                            .sized(0.5f, 0.5f)
                            .updateInterval(1)
                            .build("sonic_shriek")
            );

    /**
     * The registry path here is "seat_entity", not the field name. No updateInterval is set, so
     * the builder's default applies.
     */
    public static final RegistryObject<EntityType<SeatEntity>> SEAT =
            ENTITY_TYPES.register("seat_entity",
                    () -> EntityType.Builder.<SeatEntity>of(SeatEntity::new, MobCategory.MISC)
                            .sized(0.5f, 0.5f)
                            .build("seat_entity")
            );

    /**
     * Attaches the deferred register to the given bus so its entries are added when the registry
     * event fires.
     */
    public static void register(IEventBus eventBus)
    {
        ENTITY_TYPES.register(eventBus);
    }
}
