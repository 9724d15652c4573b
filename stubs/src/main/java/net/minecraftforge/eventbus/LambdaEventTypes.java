// Stand-in for the part of Forge's event bus that finds a lambda listener's event type (Forge is not served here).
package net.minecraftforge.eventbus;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Reads the event type of a Consumer passed to addListener: walks to the caller's frame, reads the caller's class file,
 * and takes the last invokedynamic before the call; its LambdaMetafactory arguments name the instantiated parameter
 * type (e.g. FMLCommonSetupEvent for {@code this::commonSetup}). Returns null when that cannot be read.
 */
final class LambdaEventTypes {
    static Class<?> resolve(Object consumer) {
        String lambdaName = consumer.getClass().getName();
        int cut = lambdaName.indexOf("$$Lambda");
        // For a named class that implements Consumer<SomeEvent>, Forge reads the event type from
        // its generic interface. This stub returns null, so EventBus adds such a listener as a
        // trial listener.
        if (cut < 0) return null; // an ordinary class implementing Consumer
        String ownerName = lambdaName.substring(0, cut);
        Optional<StackWalker.StackFrame> frame = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(s -> s.filter(f -> f.getClassName().equals(ownerName)).findFirst());
        if (frame.isEmpty()) return null;
        StackWalker.StackFrame f = frame.get();
        try {
            String desc = instantiatedType(f.getDeclaringClass(), f.getMethodName(), f.getDescriptor(), f.getByteCodeIndex());
            if (desc == null || !desc.startsWith("(L")) return null;
            String cls = desc.substring(2, desc.indexOf(';')).replace('/', '.');
            return Class.forName(cls, false, f.getDeclaringClass().getClassLoader());
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    private static String instantiatedType(Class<?> owner, String method, String descriptor, int bci) throws IOException {
        String res = owner.getName().replace('.', '/') + ".class";
        ClassLoader cl = owner.getClassLoader() != null ? owner.getClassLoader() : ClassLoader.getSystemClassLoader();
        try (InputStream in = cl.getResourceAsStream(res)) {
            if (in == null) return null;
            DataInputStream d = new DataInputStream(in);
            d.readInt();
            d.readUnsignedShort();
            d.readUnsignedShort();
            int n = d.readUnsignedShort();
            Object[] cp = new Object[n]; // String for Utf8, int[] for references
            int[] tags = new int[n];
            for (int i = 1; i < n; i++) {
                int tag = d.readUnsignedByte();
                tags[i] = tag;
                switch (tag) {
                    case 1 -> cp[i] = d.readUTF();
                    case 3, 4 -> d.readInt();
                    case 5, 6 -> { d.readLong(); i++; }
                    case 7, 8, 16, 19, 20 -> cp[i] = new int[]{d.readUnsignedShort()};
                    case 9, 10, 11, 12, 17, 18 -> cp[i] = new int[]{d.readUnsignedShort(), d.readUnsignedShort()};
                    case 15 -> cp[i] = new int[]{d.readUnsignedByte(), d.readUnsignedShort()};
                    default -> throw new IOException("constant tag " + tag);
                }
            }
            d.readUnsignedShort();
            d.readUnsignedShort();
            d.readUnsignedShort();
            int ifaces = d.readUnsignedShort();
            for (int i = 0; i < ifaces; i++) d.readUnsignedShort();
            int fields = d.readUnsignedShort();
            for (int i = 0; i < fields; i++) {
                d.readUnsignedShort();
                d.readUnsignedShort();
                d.readUnsignedShort();
                skipAttributes(d);
            }
            byte[] code = null;
            int methods = d.readUnsignedShort();
            for (int i = 0; i < methods; i++) {
                d.readUnsignedShort();
                String name = (String) cp[d.readUnsignedShort()];
                String desc = (String) cp[d.readUnsignedShort()];
                int attrs = d.readUnsignedShort();
                for (int a = 0; a < attrs; a++) {
                    String an = (String) cp[d.readUnsignedShort()];
                    byte[] body = new byte[d.readInt()];
                    d.readFully(body);
                    if (an.equals("Code") && name.equals(method) && desc.equals(descriptor)) {
                        int len = ((body[4] & 0xff) << 24) | ((body[5] & 0xff) << 16) | ((body[6] & 0xff) << 8) | (body[7] & 0xff);
                        code = new byte[len];
                        System.arraycopy(body, 8, code, 0, len);
                    }
                }
            }
            Map<Integer, int[]> bootstraps = new HashMap<>();
            int classAttrs = d.readUnsignedShort();
            for (int a = 0; a < classAttrs; a++) {
                String an = (String) cp[d.readUnsignedShort()];
                int len = d.readInt();
                if (!an.equals("BootstrapMethods")) {
                    d.skipNBytes(len);
                    continue;
                }
                int count = d.readUnsignedShort();
                for (int b = 0; b < count; b++) {
                    int ref = d.readUnsignedShort();
                    int nargs = d.readUnsignedShort();
                    int[] entry = new int[nargs + 1];
                    entry[0] = ref;
                    for (int k = 0; k < nargs; k++) entry[k + 1] = d.readUnsignedShort();
                    bootstraps.put(b, entry);
                }
            }
            if (code == null) return null;
            int indy = lastInvokeDynamicBefore(code, bci);
            if (indy < 0) return null;
            int[] nat = (int[]) cp[((int[]) cp[indy])[1]];
            String samName = (String) cp[nat[0]];
            String siteDesc = (String) cp[nat[1]];
            if (!samName.equals("accept") || !siteDesc.endsWith(")Ljava/util/function/Consumer;")) return null;
            int[] bsm = bootstraps.get(((int[]) cp[indy])[0]);
            if (bsm == null || bsm.length < 4) return null;
            int[] handle = (int[]) cp[bsm[0]];
            int[] ref = (int[]) cp[handle[1]];
            String bsmOwner = (String) cp[((int[]) cp[ref[0]])[0]];
            if (!bsmOwner.equals("java/lang/invoke/LambdaMetafactory")) return null;
            int instantiated = bsm[3];
            if (tags[instantiated] != 16) return null;
            return (String) cp[((int[]) cp[instantiated])[0]];
        }
    }

    private static void skipAttributes(DataInputStream d) throws IOException {
        int attrs = d.readUnsignedShort();
        for (int a = 0; a < attrs; a++) {
            d.readUnsignedShort();
            d.skipNBytes(d.readInt());
        }
    }

    /** Returns the constant-pool index of the last invokedynamic that starts before bci, or -1. */
    private static int lastInvokeDynamicBefore(byte[] code, int bci) {
        int pc = 0;
        int last = -1;
        while (pc < code.length && pc < bci) {
            int op = code[pc] & 0xff;
            if (op == 0xba) last = ((code[pc + 1] & 0xff) << 8) | (code[pc + 2] & 0xff);
            pc += length(code, pc, op);
        }
        return last;
    }

    private static int length(byte[] code, int pc, int op) {
        if (op == 0xaa || op == 0xab) {
            int p = (pc + 4) & ~3;
            if (op == 0xaa) {
                int low = readInt(code, p + 4);
                int high = readInt(code, p + 8);
                return p - pc + 12 + (high - low + 1) * 4;
            }
            int pairs = readInt(code, p + 4);
            return p - pc + 8 + pairs * 8;
        }
        if (op == 0xc4) return (code[pc + 1] & 0xff) == 0x84 ? 6 : 4;
        if (op == 0x10 || op == 0x12 || (op >= 0x15 && op <= 0x19) || (op >= 0x36 && op <= 0x3a) || op == 0xa9 || op == 0xbc) return 2;
        if (op == 0x11 || op == 0x13 || op == 0x14 || op == 0x84 || (op >= 0x99 && op <= 0xa8) || (op >= 0xb2 && op <= 0xb8)
                || op == 0xbb || op == 0xbd || op == 0xc0 || op == 0xc1 || op == 0xc6 || op == 0xc7) return 3;
        if (op == 0xc5) return 4;
        if (op == 0xb9 || op == 0xba || op == 0xc8 || op == 0xc9) return 5;
        return 1;
    }

    private static int readInt(byte[] b, int p) {
        return ((b[p] & 0xff) << 24) | ((b[p + 1] & 0xff) << 16) | ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
    }
}
