/*
 * Binds once, at class load, to the first candidate class that exposes a public static INSTANCE
 * field and a distanceSquaredWithSubLevels(Level, Position, Position) method. It then caches the
 * instance and method handles in static finals, so whether the bridge is available never changes
 * afterwards. The public helpers call those handles reflectively. Any failure becomes NaN or false
 * instead of an exception, so callers must handle those sentinels.
 */
package sh.rsap.aeronauticscompat.compat;

import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.core.Position;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

/**
 * Thin reflection bridge over Sable's companion API, resolved from the candidate class names below.
 *
 * <p>Exposes the sub-level-aware distance helper and, when present, the sub-level membership
 * check for entities.</p>
 */
public final class SableBridge {

    private static final Logger LOGGER = LogUtils.getLogger();

    private SableBridge() {}

    /**
     * Order matters: the loop stops at the first name that fully resolves, so earlier entries take
     * precedence.
     */
    private static final String[] CANDIDATE_FQNS = {
        "dev.ryanhcode.sable.companion.SableCompanion",
        "dev.ryanhcode.sable.SableCompanion",
    };

    private static final Object INSTANCE;
    private static final Method DIST_SQ_METHOD;
    private static final Method GET_CONTAINING_ENTITY_METHOD;

    static {
        Object inst = null;
        Method dist = null;
        Method getContainingEntity = null;
        String foundFqn = null;
        // Catching Throwable means a missing class, field or method, or a linkage error, just
        // moves on to the next candidate.
        for (String fqn : CANDIDATE_FQNS) {
            try {
                Class<?> cls = Class.forName(fqn);
                Field field = cls.getField("INSTANCE");
                field.setAccessible(true);
                inst = field.get(null);
                dist = cls.getMethod("distanceSquaredWithSubLevels",
                    Level.class,
                    Position.class,
                    Position.class);
                dist.setAccessible(true);
                // The membership check is optional; its absence does not disable the bridge.
                try {
                    // Looked up on the instance's runtime class rather than cls, so a public
                    // method declared only on a subclass is still found.
                    getContainingEntity = inst.getClass().getMethod("getContaining", Entity.class);
                    getContainingEntity.setAccessible(true);
                } catch (NoSuchMethodException ignored) {}
                foundFqn = fqn;
                break;
            } catch (Throwable ignored) {}
        }
        // Locals are copied into the finals after the loop because each static final must be
        // assigned exactly once.
        INSTANCE = inst;
        DIST_SQ_METHOD = dist;
        GET_CONTAINING_ENTITY_METHOD = getContainingEntity;
        if (INSTANCE != null && DIST_SQ_METHOD != null) {
            LOGGER.info("[AeronauticsCompat] SableBridge bound to {} (membership-check={})", foundFqn,
                    GET_CONTAINING_ENTITY_METHOD != null);
        } else {
            LOGGER.info("[AeronauticsCompat] SableBridge inactive (Sable not resolved).");
        }
    }

    public static boolean isAvailable() {
        return INSTANCE != null && DIST_SQ_METHOD != null;
    }

    public static double distanceSquaredWithSubLevels(Level level, Position a, Position b) {
        // NaN fails every ordered comparison, so a caller's check such as NaN < 64.0 reads as not
        // within range.
        if (!isAvailable()) return Double.NaN;
        try {
            // The cast unboxes the returned Double; a null return throws, is caught, and yields
            // NaN.
            return (double) DIST_SQ_METHOD.invoke(INSTANCE, level, a, b);
        } catch (Throwable t) {
            return Double.NaN;
        }
    }

    public static boolean isInSubLevel(Entity entity) {
        // Needs only the optional membership method, not isAvailable(). It reports true exactly
        // when a containing object is returned.
        if (entity != null && GET_CONTAINING_ENTITY_METHOD != null) {
            try {
                return GET_CONTAINING_ENTITY_METHOD.invoke(INSTANCE, entity) != null;
            } catch (Throwable t) {
                return false;
            }
        }
        return false;
    }
}
