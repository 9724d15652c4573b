// Stand-in for DataFixerUpper's Type (DataFixerUpper is not served here): only what this mod calls.
package com.mojang.datafixers.types;

/** Data-fixer type of a block entity (BlockEntityType.Builder.build(null) only). Created by S3; S1 owns this package. */
public abstract class Type<A> {
}
