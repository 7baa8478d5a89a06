// Stand-in for the mod loader's part in Mixin: a service over the class path that transforms each class loaded after boot().
package sh.rsap.aeronauticscompat;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

/**
 * Acts as Mixin's service and also as its class provider, bytecode provider and global property
 * store; boot casts the active service to this class, so it fails with ClassCastException if Mixin
 * picked another service.
 */
public class MixinLaunch extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {

    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    /**
     * Only classes defined by this loader are transformed, and all class and resource lookups go
     * through it.
     */
    private static final ClassLoader LOADER = MixinLaunch.class.getClassLoader();

    /**
     * The transformer is built before the agent is installed, since the agent's callback uses it
     * for every class loaded afterwards.
     */
    public static void boot() {
        MixinBootstrap.init();
        Mixins.addConfiguration("aeronauticscompat.mixins.json");
        IMixinTransformer transformer = ((MixinLaunch) MixinService.getService())
                .getInternal(IMixinTransformerFactory.class).createTransformer();
        // Attaches an instrumentation agent to the running JVM; the transformer is registered
        // without retransformation, so classes already loaded, this one included, stay as they
        // are.
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Null tells the JVM to keep the bytes; classes from any other loader, JDK ones
                // included, pass untouched.
                if (loader != LOADER) return null;
                // The JVM gives slash-separated internal names while Mixin takes dotted ones,
                // passed as both raw and transformed name since nothing is remapped.
                String dotted = name.replace('/', '.');
                return transformer.transformClassBytes(dotted, dotted, bytes);
            }
        });
    }

    @Override public String getName() { return "MixinLaunch"; }
    @Override public boolean isValid() { return true; }
    @Override public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, LOADER); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }

    @Override public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean transform) throws IOException { return getClassNode(name, transform, 0); }
    /**
     * Reads the class file as a resource, so a.b.C becomes a/b/C.class; the flags go straight to
     * ClassReader.accept, and the transform argument plays no part.
     */
    @Override
    public ClassNode getClassNode(String name, boolean transform, int flags) throws IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    record Key(String name) implements IPropertyKey {}
    /**
     * Each call makes a new Key, but record equality by name lets it find what an earlier Key of
     * the same name stored.
     */
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    /**
     * getOrDefault gives def only when the key is absent; a key stored with a null value yields
     * null.
     */
    @Override public <T> T getProperty(IPropertyKey key, T def) { return (T) PROPERTIES.getOrDefault(key, def); }
    /**
     * T is inferred as String here, so a stored value of another type throws ClassCastException on
     * return.
     */
    @Override public String getPropertyString(IPropertyKey key, String def) { return getProperty(key, def); }
}
