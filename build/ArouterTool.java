// Build step for ARouter on a plain JVM, with ASM:
//  jetify  - as Android's Jetifier does for an AndroidX app: ARouter's support-library classes become AndroidX's, in the
//            API's classes and in the route compiler (whose jar keeps only its route and interceptor processors: the first
//            commit's $$ARouter$$Autowired files stand for what the third one would write);
//  register - as ARouter's register plugin does: ARouter reads its route tables from the APK's dex files, which a JVM run has
//            not got, so LogisticsCenter.loadRouterMap() gets a register() call for each table that the compiler wrote.
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;

/**
 * Rewrites ARouter class files with ASM in one of two modes, chosen by main. jetify sends each
 * ARouter class under the classes directory, and each class in the compiler jar, through remap. It
 * writes the classes back in place and the jar to a new file. register lists the route table
 * classes under the routes package and replaces the body of LogisticsCenter.loadRouterMap with one
 * register call per table, in sorted order. register only sees tables already written, so it must
 * run after the route compiler.
 */
public class ArouterTool {
    /**
     * Keys and values are internal names with slashes, the form the Remapper receives for types;
     * mapValue converts them to and from dotted form for string constants.
     */
    static final Map<String, String> ANDROIDX = Map.of(
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
            "android/support/annotation/NonNull", "androidx/annotation/NonNull",
            "android/support/annotation/Nullable", "androidx/annotation/Nullable",
            "android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi");

    /**
     * "jetify" takes three paths: the classes directory, the compiler jar to read and the jar to
     * write. Any other first argument runs register on args[1].
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("jetify")) jetify(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
        else register(Paths.get(args[1]));
    }

    static byte[] remap(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        // Flags 0 keep the reader's frames and max values as they are, which works because the
        // remapper only renames types and leaves the instructions unchanged.
        ClassWriter writer = new ClassWriter(0);
        reader.accept(new ClassRemapper(writer, new Remapper() {
            @Override
            public String map(String name) {
                return ANDROIDX.getOrDefault(name, name);
            }

            @Override
            public Object mapValue(Object value) {
                if (value instanceof String) {
                    // Handles class names held as dotted strings:
                    // "android.support.annotation.NonNull" becomes "androidx.annotation.NonNull".
                    // Strings not in the table fall through to the default handling.
                    String name = ANDROIDX.get(((String) value).replace('.', '/'));
                    if (name != null) return name.replace('/', '.');
                }
                return super.mapValue(value);
            }
        }), 0);
        return writer.toByteArray();
    }

    static void jetify(Path classes, Path compilerIn, Path compilerOut) throws Exception {
        // Files.walk fails if the arouter package directory is absent; otherwise each .class file
        // below it is overwritten with its remapped bytes.
        try (var files = Files.walk(classes.resolve("com/alibaba/android/arouter"))) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                Files.write(f, remap(Files.readAllBytes(f)));
            }
        }
        try (JarFile in = new JarFile(compilerIn.toFile());
             JarOutputStream out = new JarOutputStream(new FileOutputStream(compilerOut.toFile()))) {
            for (JarEntry e : Collections.list(in.entries())) {
                // Directory entries are dropped, so the output jar holds only file entries.
                if (e.isDirectory()) continue;
                byte[] data = in.getInputStream(e).readAllBytes();
                if (e.getName().endsWith(".class")) data = remap(data);
                // The jar's processor list is replaced with these two names, so javac's service
                // lookup loads only those processors.
                if (e.getName().equals("META-INF/services/javax.annotation.processing.Processor")) {
                    data = ("com.alibaba.android.arouter.compiler.processor.RouteProcessor\n"
                            + "com.alibaba.android.arouter.compiler.processor.InterceptorProcessor\n").getBytes();
                }
                out.putNextEntry(new JarEntry(e.getName()));
                out.write(data);
            }
        }
    }

    static void register(Path classes) throws Exception {
        Path center = classes.resolve("com/alibaba/android/arouter/core/LogisticsCenter.class");
        List<String> tables = new ArrayList<>();
        // listFiles returns null when the routes directory is missing; the loop then sees no
        // files, and loadRouterMap gets only the flag store.
        File[] routes = classes.resolve("com/alibaba/android/arouter/routes").toFile().listFiles();
        for (File f : routes == null ? new File[0] : routes) {
            String n = f.getName();
            // Only Root, Interceptors and Providers tables with one $-free suffix match.
            // "ARouter$$Root$$app.class" matches; "ARouter$$Group$$user.class" does not.
            if (n.matches("ARouter\\$\\$(Root|Interceptors|Providers)\\$\\$[^$]+\\.class")) {
                // Drops the six characters of ".class" and adds the package, giving
                // "com.alibaba.android.arouter.routes.ARouter$$Root$$app".
                tables.add("com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6));
            }
        }
        // Sorting fixes the call order, so the same tables always produce the same bytecode.
        Collections.sort(tables);
        ClassReader reader = new ClassReader(Files.readAllBytes(center));
        // COMPUTE_MAXS lets ASM size the stack and locals of the new body, which has no branches
        // and so needs no frames.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                // Other methods are copied unchanged; any method named loadRouterMap gets the new
                // body, whatever its descriptor.
                if (!name.equals("loadRouterMap")) return super.visitMethod(access, name, desc, sig, ex);
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                mv.visitCode();
                // Stores false into registerByPlugin before the register calls; with no tables,
                // this store is all the method does.
                mv.visitInsn(Opcodes.ICONST_0);
                mv.visitFieldInsn(Opcodes.PUTSTATIC, "com/alibaba/android/arouter/core/LogisticsCenter", "registerByPlugin", "Z");
                for (String table : tables) {
                    mv.visitLdcInsn(table);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter", "register", "(Ljava/lang/String;)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                // Returning null makes the reader skip the old body, so only the instructions
                // written above reach the class.
                return null;
            }
        }, 0);
        Files.write(center, writer.toByteArray());
        System.out.println("ARouter route tables registered: " + tables);
    }
}
