// Build tool (run with `java -cp asm.jar:asm-commons.jar tools/ArouterPatch.java IN.jar OUT.jar MODULE...`).
// Prepares arouter-api's classes.jar for this build, doing what Jetifier and the ARouter Gradle plugin do in a Gradle build:
//  1. maps the old support-library names it refers to (class references and string constants) to AndroidX;
//  2. makes LogisticsCenter.loadRouterMap() call register("...ARouter$$Root$$<module>") (and Providers, Interceptors)
//     for each MODULE, so ARouter.init() loads the kapt-generated route tables without scanning the dex.
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class ArouterPatch {
    /**
     * Each pair is a prefix in slash form. `map` checks the pairs in order and the first match
     * wins, so the annotation entry renames a whole package.
     */
    static final String[][] MAP = {
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},          // also FragmentActivity
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    /**
     * Tries each prefix in slash form, then in dotted form. This lets both internal names and
     * string constants be rewritten. For example, "android.support.annotation.NonNull" matches
     * "android.support.annotation." and becomes "androidx.annotation.NonNull". Input that matches
     * no prefix comes back unchanged.
     */
    static String map(String s) {
        for (String[] m : MAP) {
            if (s.startsWith(m[0])) return m[1] + s.substring(m[0].length());
            String dot = m[0].replace('/', '.');
            if (s.startsWith(dot)) return m[1].replace('/', '.') + s.substring(dot.length());
        }
        return s;
    }

    public static void main(String[] a) throws Exception {
        // Every argument after the input and output jar paths is a module name.
        List<String> modules = Arrays.asList(a).subList(2, a.length);
        Remapper remapper = new Remapper() {
            @Override public String map(String internalName) { return ArouterPatch.map(internalName); }
            // Overriding mapValue sends string constants through `map` as well; without it only
            // type names would change.
            @Override public Object mapValue(Object v) { return v instanceof String ? ArouterPatch.map((String) v) : super.mapValue(v); }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
            // Each entry is written under its own name. Non-class entries are copied byte for
            // byte.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] b = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // Flags 0 make ASM compute neither frames nor max stack, so the injected code
                    // must fix max stack itself in visitMaxs.
                    ClassWriter cw = new ClassWriter(0);
                    ClassVisitor cv = new ClassRemapper(cw, remapper);
                    // The injector sits in front of the remapper, so it sees the original names.
                    // Its own generated instructions then pass through the remapper, which leaves
                    // them as they are because they match no prefix.
                    if (e.getName().equals("com/alibaba/android/arouter/core/LogisticsCenter.class")) cv = inject(cv, modules);
                    new ClassReader(b).accept(cv, 0);
                    b = cw.toByteArray();
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(b);
            }
        }
    }

    static ClassVisitor inject(ClassVisitor next, List<String> modules) {
        return new ClassVisitor(Opcodes.ASM9, next) {
            @Override public MethodVisitor visitMethod(int acc, String name, String desc, String sig, String[] exc) {
                MethodVisitor mv = super.visitMethod(acc, name, desc, sig, exc);
                // Only the no-argument void loadRouterMap is changed; all other methods pass
                // through untouched.
                if (!name.equals("loadRouterMap") || !desc.equals("()V")) return mv;
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override public void visitInsn(int op) {
                        // Before every RETURN this emits three register calls per module. With the
                        // module "app", it calls register with ARouter$$Root$$app, then
                        // ARouter$$Providers$$app, then ARouter$$Interceptors$$app.
                        if (op == Opcodes.RETURN) {
                            for (String m : modules) for (String kind : new String[] {"Root", "Providers", "Interceptors"}) {
                                super.visitLdcInsn("com.alibaba.android.arouter.routes.ARouter$$" + kind + "$$" + m);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter",
                                        "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(op);
                    }
                    // Each pushed string is consumed at once by register, so one stack slot is
                    // enough.
                    @Override public void visitMaxs(int stack, int locals) { super.visitMaxs(Math.max(stack, 1), locals); }
                };
            }
        };
    }
}
