// Stand-in for Forge's EventBus (Forge is not served here): the plain dispatcher behind IEventBus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Dispatches by the event's runtime type, supertypes included, HIGHEST to LOWEST priority, registration order within a
 * priority. Generic events also match on their type argument. Canceled events skip listeners that do not receiveCanceled.
 */
public class EventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Object, Boolean> registered = new IdentityHashMap<>();
    private long order;

    public EventBus(String name) {
        this.name = name;
    }

    private final class Listener {
        final Class<?> eventType;
        final Type genericFilter; // null: any
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> call;
        final long seq = order++;
        final boolean trial; // type unknown: try it and learn from the cast (see addListener)
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        Listener(Object owner, Class<?> eventType, Type genericFilter, EventPriority priority, boolean receiveCanceled,
                 Consumer<Event> call, boolean trial) {
            this.eventType = eventType;
            this.genericFilter = genericFilter;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.call = call;
            this.trial = trial;
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) return false;
            if (trial && rejected.contains(event.getClass())) return false;
            if (genericFilter != null && event instanceof GenericEvent<?> g) {
                return genericFilter.equals(g.getGenericType());
            }
            return true;
        }
    }

    @Override
    public synchronized void register(Object target) {
        if (registered.containsKey(target)) return;
        registered.put(target, Boolean.TRUE);
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method m : allMethods(type)) {
            if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
            boolean isStatic = Modifier.isStatic(m.getModifiers());
            if (isClass != isStatic) {
                if (isClass) {
                    throw new IllegalArgumentException("Expected @SubscribeEvent method " + m + " to be static: registered as a class on " + name);
                }
                continue; // an object registers its instance methods only
            }
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event");
            }
            m.setAccessible(true);
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            Class<?> eventType = m.getParameterTypes()[0];
            Type filter = null;
            if (GenericEvent.class.isAssignableFrom(eventType) && m.getGenericParameterTypes()[0] instanceof ParameterizedType pt) {
                Type arg = pt.getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType inner) arg = inner.getRawType();
                if (!(arg instanceof WildcardType)) filter = arg;
            }
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(target, eventType, filter, ann.priority(), ann.receiveCanceled(), e -> invoke(m, receiver, e), false));
        }
    }

    private static List<Method> allMethods(Class<?> type) {
        List<Method> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Collections.addAll(out, c.getDeclaredMethods());
        }
        return out;
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        Class<?> type = LambdaEventTypes.resolve(consumer);
        if (type != null && Event.class.isAssignableFrom(type)) {
            add(consumer, type, null, priority, false, false);
        } else {
            // Forge throws IllegalStateException when it cannot resolve a lambda's event type;
            // this stub instead adds the consumer as a trial listener that every posted Event
            // reaches. In post, a ClassCastException whose top stack frame is EventBus comes from
            // the lambda's own cast, because the lambda class's frames do not appear in the trace.
            // That event class is then recorded as rejected and skipped on later posts. Any other
            // ClassCastException is rethrown.
            add(consumer, Event.class, null, priority, false, true);
        }
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        // Forge's addListener refuses a GenericEvent type and wants addGenericListener; this stub
        // accepts it with a null filter, so the listener receives the event for any type argument.
        add(consumer, eventType, null, priority, receiveCanceled, false);
    }

    @SuppressWarnings("unchecked")
    private synchronized void add(Consumer<?> consumer, Class<?> type, Type filter, EventPriority priority, boolean receiveCanceled, boolean trial) {
        Consumer<Event> call = (Consumer<Event>) consumer;
        listeners.add(new Listener(consumer, type, filter, priority, receiveCanceled, call, trial));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching;
        synchronized (this) {
            matching = new ArrayList<>();
            for (Listener l : listeners) {
                if (l.accepts(event)) matching.add(l);
            }
        }
        matching.sort(Comparator.comparingInt((Listener l) -> l.priority.ordinal()).thenComparingLong(l -> l.seq));
        for (Listener l : matching) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.trial) {
                try {
                    l.call.accept(event);
                } catch (ClassCastException cce) {
                    // thrown by the lambda's own cast (no frame of the listener's body): this listener wants another type
                    StackTraceElement[] st = cce.getStackTrace();
                    if (st.length > 0 && st[0].getClassName().equals(EventBus.class.getName())) {
                        l.rejected.add(event.getClass());
                        continue;
                    }
                    throw cce;
                }
            } else {
                l.call.accept(event);
            }
        }
        return event.isCanceled();
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
