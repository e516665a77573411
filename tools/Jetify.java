// Build tool (run with `java -cp "<jetifier jars>" tools/Jetify.java LIB...`; tools/android-libs.sh passes target/android/tools/jetifier/*).
// Does what Jetifier does in a Gradle build (android.enableJetifier=true): rewrites each library (AAR or jar) that refers to
// the old support library (android.support.*) to AndroidX, in place: class references and string constants in its classes,
// class names in its res XML (layouts, menus) and manifest. Uses Jetifier's own processor and default mapping
// (com.android.tools.build.jetifier:jetifier-processor). Libraries without support-library references are left as they are,
// and so are AndroidX's own (they declare androidx.* classes), as the Android Gradle plugin skips them.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.*;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                /* reversedMode */ false, /* rewritingSupportLib */ false, /* useFallbackIfTypeIsMissing */ true,
                /* stripSignatures */ true, /* skipLibsWithAndroidXReferences */ true, /* dataBindingVersion */ null);
        Set<FileMapping> mappings = new LinkedHashSet<>();
        for (String a : args) {
            File in = new File(a).getAbsoluteFile();
            if (isAndroidX(in)) continue;
            mappings.add(new FileMapping(in, new File(in.getParentFile(), "jetified-" + in.getName())));
        }
        // copyUnmodifiedLibsAlso = false: only changed libraries are written out
        processor.transform2(mappings, false, false);
        for (FileMapping m : mappings) {
            if (m.getTo().exists()) {
                Files.move(m.getTo().toPath(), m.getFrom().toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("jetify: " + m.getFrom().getName() + " mapped to AndroidX");
            }
        }
    }

    /** True when the library (a jar, or an AAR's classes.jar) declares classes in androidx.* itself. */
    static boolean isAndroidX(File lib) throws IOException {
        try (ZipFile z = new ZipFile(lib)) {
            ZipEntry inner = z.getEntry("classes.jar");
            InputStream in = inner != null ? z.getInputStream(inner) : new FileInputStream(lib);
            try (ZipInputStream zin = new ZipInputStream(in)) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) if (e.getName().startsWith("androidx/")) return true;
            }
        }
        return false;
    }
}
