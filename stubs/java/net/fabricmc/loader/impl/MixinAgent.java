// Mixin host for the stand-in game: Java agent that applies the mods' mixins as classes load.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent implements ClassFileTransformer {
    private static final String SKIP = "(org/spongepowered|org/objectweb/asm|com/google/common|com/google/gson|net/fabricmc)/.*";

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        ModLoader.mixinConfigs().forEach(Mixins::addConfiguration);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        inst.addTransformer(new MixinAgent());
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader != ClassLoader.getSystemClassLoader() || name == null || redefined != null || name.matches(SKIP)) {
            return null;
        }
        try {
            String dotted = name.replace('/', '.');
            return HostMixinService.transformer.transformClassBytes(dotted, dotted, bytes);
        } catch (Throwable t) {
            // The JVM ignores a throw here: print it, and fail the class load with unreadable bytes.
            new IllegalStateException("Mixin failed on " + name, t).printStackTrace();
            return new byte[] {0};
        }
    }
}
