/*
 * Build step run by Maven at generate-sources (see pom.xml): Maven puts no AAR on a class path,
 * so this unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes),
 * moves the few libraries still built on the old com.android.support classes onto their AndroidX
 * names, and runs Debian's aapt over the app's and the libraries' resources to make R and the
 * resource package that Robolectric loads.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

import jdk.internal.org.objectweb.asm.ClassReader;
import jdk.internal.org.objectweb.asm.ClassWriter;
import jdk.internal.org.objectweb.asm.commons.ClassRemapper;
import jdk.internal.org.objectweb.asm.commons.Remapper;

/**
 * Runs once per build and takes the project folder as args[0]; the unmapped set is its only state
 * that outlives a single call.
 */
public class Prepare {
    /**
     * Passed to aapt with -I, so the app's resources can refer to the platform's android:
     * resources without packaging them.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "gr.callavex.ant1iwo";

    /** Old support class or package prefix -> AndroidX name; the longest matching prefix wins. */
    static final String[][] SUPPORT = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/accessibility/", "androidx/core/view/accessibility/"},
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/content/res/", "androidx/core/content/res/"},
        {"android/support/v4/content/LocalBroadcastManager", "androidx/localbroadcastmanager/content/LocalBroadcastManager"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/graphics/drawable/", "androidx/core/graphics/drawable/"},
        {"android/support/v4/graphics/", "androidx/core/graphics/"},
        {"android/support/v4/util/", "androidx/core/util/"},
        {"android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"},
        {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
        {"android/support/v4/util/LruCache", "androidx/collection/LruCache"},
        {"android/support/v4/os/", "androidx/core/os/"},
        {"android/support/v4/text/", "androidx/core/text/"},
        {"android/support/v4/widget/DrawerLayout", "androidx/drawerlayout/widget/DrawerLayout"},
        {"android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/app/DialogFragment", "androidx/fragment/app/DialogFragment"},
        {"android/support/v4/app/", "androidx/core/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/v7/widget/CardView", "androidx/cardview/widget/CardView"},
        {"android/support/v7/widget/", "androidx/appcompat/widget/"},
        {"android/support/v7/app/", "androidx/appcompat/app/"},
        {"android/support/v7/content/res/", "androidx/appcompat/content/res/"},
        {"android/support/v7/view/", "androidx/appcompat/view/"},
        {"android/support/media/", "androidx/exifinterface/media/"},
    };
    /**
     * Every support name that no SUPPORT prefix matched, gathered over all AARs; a TreeSet, so the
     * list printed at the end is sorted and shows each name once.
     */
    static final Set<String> unmapped = new TreeSet<>();

    /**
     * Maps one slash-separated internal name, the form used by class files and ASM. Example:
     * android/support/v4/util/ArrayMap matches both android/support/v4/util/ and
     * android/support/v4/util/ArrayMap; the longer prefix wins, giving
     * androidx/collection/ArrayMap.
     */
    static String toAndroidX(String name) {
        // Null and any name outside android/support/ come back unchanged, which is what the
        // remapper needs for every other class.
        if (name == null || !name.startsWith("android/support/")) return name;
        String[] best = null;
        // Entries without a trailing slash also match longer names, so
        // android/support/v4/app/FragmentManager starts with android/support/v4/app/Fragment and
        // becomes androidx/fragment/app/FragmentManager; only prefix length counts, not the order
        // of SUPPORT.
        for (String[] pair : SUPPORT)
            if (name.startsWith(pair[0]) && (best == null || pair[0].length() > best[0].length())) best = pair;
        // A support name with no rule is recorded and kept as it is, so the class is still written
        // and the gap shows in the build log.
        if (best == null) { unmapped.add(name); return name; }
        // Only the matched prefix is swapped; the rest of the name, including an inner-class
        // suffix such as $1, is kept.
        return best[1] + name.substring(best[0].length());
    }

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        Path libRes = target.resolve("aar-res");
        // Children are deleted before their folders, hence the reverse order, because File.delete
        // fails on a folder that is not empty; without this, files from an earlier run would stay
        // in the numbered folders that are reused.
        if (Files.exists(libRes)) {
            try (java.util.stream.Stream<Path> old = Files.walk(libRes)) {
                old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        // The app's own res is added first; aapt gives earlier -S folders precedence, so the app's
        // resources override the libraries' ones.
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        resDirs.add(base.resolve("src/main/res").toString());

        int index = 0;
        for (String aar : read(target.resolve("aars.txt"))) {
            // Each AAR gets its own folder (000, 001 and so on), so same-named resource files from
            // two libraries never overwrite each other.
            Path res = libRes.resolve(String.format("%03d", index++));
            // Decided only by the text of the path: a path containing /androidx/ or /com/google/
            // gives false, and any other path gives true.
            String pkg = unpack(Paths.get(aar), classes, res, !aar.contains("/androidx/") && !aar.contains("/com/google/"));
            // The app package is left out because aapt already makes the app's R from the
            // manifest; every other package gets its own R class.
            if (pkg != null && !pkg.equals(APP_PACKAGE)) packages.add(pkg);
            if (Files.isDirectory(res)) resDirs.add(res.toString());
        }
        for (String aar : read(target.resolve("test-aars.txt"))) unpack(Paths.get(aar), testClasses, null, false);
        if (!unmapped.isEmpty()) System.out.println("Prepare: support classes left as they are: " + unmapped);

        Path gen = Files.createDirectories(target.resolve("generated-sources/r"));
        Path apk = target.resolve("resources.ap_");
        // -f overwrites an existing output, and -m makes aapt write R.java into package folders
        // under the -J folder.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-I", FRAMEWORK, "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
        for (String dir : resDirs) { cmd.add("-S"); cmd.add(dir); }
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        cmd.add("-J"); cmd.add(gen.toString());
        cmd.add("-F"); cmd.add(apk.toString());
        // inheritIO sends aapt's output to the Maven log; a non-zero exit code throws and so fails
        // the build.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Robolectric reads this file from com/android/tools on the class path to find the
        // manifest, the resource package and the R package; writing it into target/classes puts it
        // on that path for the tests.
        Path config = Files.createDirectories(classes.resolve("com/android/tools")).resolve("test_config.properties");
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + apk,
                "android_custom_package=" + APP_PACKAGE));
    }

    /**
     * Reads a list of paths separated by File.pathSeparator. A missing file, or one that holds
     * only whitespace, gives an empty list, and the matching loop in main then does nothing.
     */
    static List<String> read(Path list) throws IOException {
        if (!Files.exists(list)) return Collections.emptyList();
        String text = new String(Files.readAllBytes(list), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? Collections.emptyList() : Arrays.asList(text.split(File.pathSeparator));
    }

    /**
     * Unpacks one AAR; returns its package. res == null leaves its resources out. Only libraries
     * built on the old support classes are moved to AndroidX: AndroidX and Play Services keep
     * some android.support names of their own on purpose.
     */
    static String unpack(Path aar, Path classes, Path res, boolean support) throws IOException {
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String name = entry.getName();
                if (entry.isDirectory()) continue;
                byte[] data = zip.getInputStream(entry).readAllBytes();
                if (name.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(data, StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                } else if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    // classes.jar and every jar under libs/ go into the same classes folder; if
                    // two jars hold the same class, the copy written last is kept.
                    unjar(data, classes, support);
                } else if (res != null && name.startsWith("res/")) {
                    // Only XML files are rewritten, since layouts and styles name support classes
                    // as dotted text; images and other files are copied as they are.
                    if (support && name.endsWith(".xml")) data = supportXml(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Path out = res.resolve(name.substring(4));
                    Files.createDirectories(out.getParent());
                    Files.write(out, data);
                }
            }
        }
        return pkg;
    }

    /**
     * Example: android.support.v7.widget.RecyclerView becomes
     * android/support/v7/widget/RecyclerView, maps to androidx/recyclerview/widget/RecyclerView
     * and is written back as androidx.recyclerview.widget.RecyclerView; a name with no rule comes
     * back unchanged and is added to unmapped.
     */
    static String supportXml(String xml) {
        Matcher m = Pattern.compile("android\\.support\\.[\\w.]+").matcher(xml);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, toAndroidX(m.group().replace('.', '/')).replace('/', '.'));
        m.appendTail(sb);
        return sb.toString();
    }

    static void unjar(byte[] jar, Path classes, boolean support) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/MANIFEST")) continue;
                byte[] data = in.readAllBytes();
                // The byte test skips parsing classes that cannot refer to any support name; class
                // files store names as bytes in the constant pool, so such a reference shows up as
                // plain text.
                if (support && entry.getName().endsWith(".class") && contains(data, "android/support/")) {
                    ClassReader reader = new ClassReader(data);
                    // Flag 0 makes ASM copy frames and stack sizes as the reader delivers them
                    // rather than compute them, which loads no other classes; renaming leaves
                    // their shape unchanged.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, new Remapper() {
                        @Override public String map(String name) { return toAndroidX(name); }
                    }), 0);
                    data = writer.toByteArray();
                }
                Path out = classes.resolve(entry.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, data);
            }
        }
    }

    /**
     * ISO-8859-1 maps each byte to exactly one char, so any byte array decodes, and ASCII text is
     * found wherever its bytes occur.
     */
    static boolean contains(byte[] data, String text) {
        return new String(data, StandardCharsets.ISO_8859_1).contains(text);
    }
}
