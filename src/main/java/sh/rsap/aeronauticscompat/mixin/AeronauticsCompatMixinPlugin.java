/*
 * Gates each mixin on the presence of marker classes, probing them as class-file resources on the
 * plugin's own class loader. onLoad only logs what it detects. The gating itself happens in
 * shouldApplyMixin, which probes again for each mixin. Mixins not listed in REQUIREMENTS always
 * apply. The remaining hooks are no-ops or return null, so the config file's own settings stand.
 */
package sh.rsap.aeronauticscompat.mixin;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Per-mixin gate: a mixin is applied only when its required third-party mods are present.
 * Default is unconditional. The compat mixins below opt in via
 * the {@link #REQUIREMENTS} map keyed by the mixin's fully-qualified class name.
 */
public class AeronauticsCompatMixinPlugin implements IMixinConfigPlugin {

    /**
     * This first marker is required by every entry in REQUIREMENTS.
     */
    private static final String SABLE = "dev.ryanhcode.sable.sound.SoundInstanceDelegated";
    private static final String ETCHED = "gg.moonflower.etched.api.sound.StopListeningSound";
    private static final String WATERFRAMES = "me.srrapero720.waterframes.WaterFrames";
    private static final String CITADEL = "com.github.alexthe666.citadel.server.entity.pathfinding.raycoms.AdvancedPathNavigate";

    /**
     * Keys must match mixin class names exactly. A renamed mixin would silently fall through to
     * the unconditional default.
     */
    private static final Map<String, String[]> REQUIREMENTS = Map.of(
        "sh.rsap.aeronauticscompat.mixin.etched.EtchedStopListeningSoundMixin",
            new String[]{ SABLE, ETCHED },
        "sh.rsap.aeronauticscompat.mixin.waterframes.WaterFramesSableDistanceMixin",
            new String[]{ SABLE, WATERFRAMES },
        "sh.rsap.aeronauticscompat.mixin.citadel.CitadelAdvancedPathNavigateMixin",
            new String[]{ SABLE, CITADEL }
    );

    @Override
    public void onLoad(String mixinPackage) {
        ClassLoader cl = AeronauticsCompatMixinPlugin.class.getClassLoader();
        // This is diagnostic output only; none of these results are stored or reused for gating.
        System.out.println("[AeronauticsCompat] Mod detection: sable=" + resolves(SABLE, cl)
                + " etched=" + resolves(ETCHED, cl)
                + " waterframes=" + resolves(WATERFRAMES, cl)
                + " citadel=" + resolves(CITADEL, cl));
    }

    @Override
    public String getRefMapperConfig() { return null; }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        String[] markers = REQUIREMENTS.get(mixinClassName);
        if (markers == null) return true;
        ClassLoader cl = AeronauticsCompatMixinPlugin.class.getClassLoader();
        // Every marker must resolve; the first one that is missing rejects the mixin.
        for (String marker : markers) {
            if (!resolves(marker, cl)) return false;
        }
        return true;
    }

    private static boolean resolves(String fqn, ClassLoader cl) {
        // For example, "a.b.C" becomes "a/b/C.class". Looking up the resource checks presence
        // without loading or initializing the class.
        String resource = fqn.replace('.', '/') + ".class";
        return cl.getResource(resource) != null;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    @Override
    public List<String> getMixins() { return null; }

    @Override
    public void preApply(String targetClassName, ClassNode classNode, String mixinClassName, IMixinInfo mixinInfo) {}

    @Override
    public void postApply(String targetClassName, ClassNode classNode, String mixinClassName, IMixinInfo mixinInfo) {}
}
