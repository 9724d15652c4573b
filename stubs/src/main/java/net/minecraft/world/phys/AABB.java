// Stand-in for Minecraft's AABB (Minecraft is not served here): only what this mod calls.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.x, a.y, a.z, b.x, b.y, b.z);
    }

    public AABB expandTowards(Vec3 v) {
        return expandTowards(v.x, v.y, v.z);
    }

    public AABB expandTowards(double dx, double dy, double dz) {
        double x1 = minX, y1 = minY, z1 = minZ, x2 = maxX, y2 = maxY, z2 = maxZ;
        if (dx < 0) x1 += dx; else if (dx > 0) x2 += dx;
        if (dy < 0) y1 += dy; else if (dy > 0) y2 += dy;
        if (dz < 0) z1 += dz; else if (dz > 0) z2 += dz;
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    public AABB inflate(double dx, double dy, double dz) {
        return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public AABB inflate(double d) {
        return inflate(d, d, d);
    }

    public AABB deflate(double d) {
        return inflate(-d);
    }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public AABB move(BlockPos p) {
        return move(p.getX(), p.getY(), p.getZ());
    }

    public boolean intersects(AABB o) {
        return intersects(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ);
    }

    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
        return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1;
    }

    public boolean contains(Vec3 v) {
        return contains(v.x, v.y, v.z);
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    public double getXsize() { return maxX - minX; }

    public Vec3 getCenter() {
        return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
    }

    /** Point where the segment from -> to first enters this box (slab method), empty if it misses. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] t = new double[1];
        t[0] = 1.0;
        Direction face = clipFace(from, to, t);
        if (face == null) return Optional.empty();
        return Optional.of(from.add(to.subtract(from).scale(t[0])));
    }

    /** The nearest of the boxes (moved to pos) that the segment from -> to enters, or null. */
    @javax.annotation.Nullable
    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double[] t = {1.0};
        Direction face = null;
        for (AABB b : boxes) {
            Direction f = b.move(pos).clipFace(from, to, t);
            if (f != null) face = f;
        }
        if (face == null) return null;
        return new BlockHitResult(from.add(to.subtract(from).scale(t[0])), face, pos, false);
    }

    /** Face hit by the segment and (in t[0]) the fraction along it; null if the segment misses or starts inside. */
    Direction clipFace(Vec3 from, Vec3 to, double[] t) {
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        double best = t[0];
        Direction face = null;
        double[][] planes = {
                {dx, from.x, minX, -1}, {dx, from.x, maxX, 1},
                {dy, from.y, minY, -1}, {dy, from.y, maxY, 1},
                {dz, from.z, minZ, -1}, {dz, from.z, maxZ, 1}};
        Direction[] faces = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
        for (int i = 0; i < 6; i++) {
            double d = planes[i][0];
            // Minecraft skips an axis whose delta lies within 1.0E-7 of zero; this stub skips only
            // an exact zero.
            if (d == 0) continue;
            // only faces the ray approaches from outside
            if (planes[i][3] < 0 ? d <= 0 : d >= 0) continue;
            double tt = (planes[i][2] - planes[i][1]) / d;
            // Minecraft requires the fraction to be strictly above 0 and the other two coordinates
            // strictly inside the 1.0E-7 margin; here a hit at fraction 0 or exactly on the margin
            // also counts.
            if (tt < 0 || tt >= best) continue;
            Vec3 p = new Vec3(from.x + dx * tt, from.y + dy * tt, from.z + dz * tt);
            int axis = i / 2;
            boolean inside = (axis == 0 || (p.x >= minX - 1.0E-7 && p.x <= maxX + 1.0E-7))
                    && (axis == 1 || (p.y >= minY - 1.0E-7 && p.y <= maxY + 1.0E-7))
                    && (axis == 2 || (p.z >= minZ - 1.0E-7 && p.z <= maxZ + 1.0E-7));
            if (inside) {
                best = tt;
                face = faces[i];
            }
        }
        t[0] = best;
        return face;
    }

    @Override
    public boolean equals(Object o) {
        // Minecraft compares each field with Double.compare, so there NaN equals NaN and 0.0
        // differs from -0.0; == here does the opposite.
        return o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ);
    }

    @Override
    public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
