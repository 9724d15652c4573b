// Stand-in for Minecraft's HolderSet (Minecraft is not served here): only what this mod calls.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    int size();

    Holder<T> get(int index);

    @SafeVarargs
    static <T> HolderSet.Direct<T> direct(Holder<T>... contents) {
        return new Direct<>(Arrays.asList(contents));
    }

    class Direct<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;

        protected Direct(List<? extends Holder<T>> contents) {
            this.contents = List.copyOf(contents);
        }

        @Override
        public int size() {
            return contents.size();
        }

        @Override
        public Holder<T> get(int index) {
            return contents.get(index);
        }

        @Override
        public Iterator<Holder<T>> iterator() {
            return contents.iterator();
        }
    }

    class Named<T> extends Direct<T> {
        private final TagKey<T> key;

        /**
         * Contents are fixed at construction here, unlike Minecraft, where a named set is created
         * from its owner and tag key and gets its contents bound later.
         */
        public Named(TagKey<T> key, List<? extends Holder<T>> contents) {
            super(contents);
            this.key = key;
        }

        public TagKey<T> key() {
            return key;
        }
    }
}
