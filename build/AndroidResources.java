// Build step run by Maven before compiling: unpacks the AAR libraries (classes into target/classes, test-only
// AARs into target/test-classes), compiles the app's and the libraries' resources with aapt into
// target/resources.ap_, writes the R classes and the config that tells Robolectric where the resources are.

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Runs once per build as a standalone program: each step reads files the previous one wrote, so
 * the order inside main (unpack and patch, run aapt, read its symbols, write the R classes) must
 * be kept.
 */
public class AndroidResources {

    /**
     * Captures the first package="..." attribute found anywhere in the manifest text; a manifest
     * without one yields an empty package.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // args[0] is the Maven target directory and args[1] the package written as
        // android_custom_package; both must be given.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path gen = target.resolve("generated-sources/r");
        List<String> mainAars = readList(target.resolve("aars-main.txt"));
        List<String> testAars = readList(target.resolve("aars-test.txt"));
        // An AAR listed for both main and test is unpacked only once, into target/classes, so
        // test-classes never holds a second copy of its classes.
        testAars.removeAll(mainAars);

        List<String> aapt = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "--auto-add-overlay",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", "src/main/res"));
        // Keyed by library package in first-seen order; two AARs with the same package share one
        // set, so duplicate R.txt lines collapse and only one R class is written for that package.
        Map<String, Set<String>> librarySymbols = new LinkedHashMap<>();
        for (String aar : mainAars) {
            // The unpack directory is named after the AAR's file name, so two AARs with the same
            // file name write into the same directory.
            Path dir = target.resolve("aar").resolve(Paths.get(aar).getFileName().toString());
            String pkg = unpack(Paths.get(aar), dir, target.resolve("classes"));
            // Resources are patched before aapt runs, because aapt reads the library res
            // directories in place.
            if (Files.isDirectory(dir.resolve("res"))) {
                patchValues(dir);
                aapt.add("-S");
                aapt.add(dir.resolve("res").toString());
            }
            // R.txt is collected even when the AAR has no res directory, since the library's code
            // may still reference R fields.
            if (Files.exists(dir.resolve("R.txt"))) {
                librarySymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>()).addAll(Files.readAllLines(dir.resolve("R.txt")));
            }
        }
        for (String aar : testAars) {
            unpack(Paths.get(aar), target.resolve("aar").resolve(Paths.get(aar).getFileName().toString()),
                    target.resolve("test-classes"));
        }
        Files.createDirectories(gen);
        // --output-text-symbols makes aapt write target/R.txt, which the loop below reads; -m puts
        // the app's R.java under package directories inside gen.
        aapt.addAll(Arrays.asList("-A", "src/main/assets", "-m", "-J", gen.toString(),
                "--output-text-symbols", target.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        // waitFor blocks until aapt exits; a non-zero exit stops the build before a stale or
        // missing R.txt is read.
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Map<String, String> appSymbols = new LinkedHashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // Lines look like "int string app_name 0x7f0a0001", keyed as "string app_name"; the
            // limit of 4 keeps an int[] value such as "{ 0x7f010001, 0x7f010002 }" whole in
            // parts[3].
            String[] parts = line.split(" ", 4);
            appSymbols.put(parts[1] + " " + parts[2], line);
        }
        for (Map.Entry<String, Set<String>> library : librarySymbols.entrySet()) {
            // Each library R class gets the app's values, so library code and the merged resource
            // table agree on every id.
            writeR(gen, library.getKey(), library.getValue(), appSymbols);
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath()
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=" + args[1] + "\n");
    }

    private static List<String> readList(Path file) throws IOException {
        String text = Files.readString(file).trim();
        // A mutable list is returned because main calls removeAll on it; an empty or blank file
        // yields an empty list rather than one empty path.
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(java.io.File.pathSeparator)));
    }

    /** Unzips an AAR's res/ and R.txt into dir, its classes.jar and libs/*.jar into classes; returns its package. */
    private static String unpack(Path aar, Path dir, Path classes) throws IOException {
        String pkg = "";
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                String name = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry)) {
                    // Every class jar is expanded into the same directory, so a class present in
                    // two jars keeps the copy extracted last.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unzipClasses(in, classes);
                    } else if (name.startsWith("res/") || name.equals("R.txt")) {
                        Path out = dir.resolve(name);
                        Files.createDirectories(out.getParent());
                        Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    } else if (name.equals("AndroidManifest.xml")) {
                        // The manifest bytes are decoded with the platform default charset before
                        // the regex runs.
                        Matcher matcher = PACKAGE.matcher(new String(in.readAllBytes()));
                        pkg = matcher.find() ? matcher.group(1) : "";
                    }
                }
            }
        }
        return pkg;
    }

    private static void unzipClasses(InputStream jar, Path classes) throws IOException {
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if (!entry.isDirectory() && entry.getName().endsWith(".class")) {
                Path out = classes.resolve(entry.getName());
                Files.createDirectories(out.getParent());
                // Files.copy reads the ZipInputStream only up to the end of the current entry, so
                // each class file gets just its own bytes.
                Files.copy(zip, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites the aapt2-only forms in a library's values files and declares every id its R.txt names. */
    private static void patchValues(Path dir) throws IOException {
        try (var files = Files.walk(dir.resolve("res"))) {
            // Only XML files directly inside a values or values-qualified directory (for example
            // values-v21) are rewritten.
            for (Path file : (Iterable<Path>) files.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(file);
                // Example: <id name="x"/> becomes <item type="id" name="x"/>, and <attr
                // name="android:textSize" format="dimension"/> loses its format, whichever
                // attribute comes first.
                String patched = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                // Files are rewritten only when a pattern matched, so unchanged files keep their
                // timestamps.
                if (!patched.equals(text)) {
                    Files.writeString(file, patched);
                }
            }
        }
        if (Files.exists(dir.resolve("R.txt"))) {
            StringBuilder ids = new StringBuilder("<resources>\n");
            for (String line : Files.readAllLines(dir.resolve("R.txt"))) {
                String[] parts = line.split(" ");
                // For "int id foo 0x7f080001", parts[2] is "foo"; lines with fewer than three
                // fields or other types are skipped.
                if (parts.length > 2 && parts[1].equals("id")) {
                    ids.append("<item type=\"id\" name=\"").append(parts[2]).append("\"/>\n");
                }
            }
            Files.createDirectories(dir.resolve("res/values"));
            // Written after the walk above, so this generated file is never passed through the
            // rewrites.
            Files.writeString(dir.resolve("res/values/rtxt_ids.xml"), ids.append("</resources>\n"));
        }
    }

    /** Writes pkg.R with the symbols the library's R.txt names and the values aapt gave the app. */
    private static void writeR(Path gen, String pkg, Set<String> libraryLines, Map<String, String> appSymbols)
            throws IOException {
        // Keeps the order in which each resource type first appears, which fixes the order of
        // nested classes in the output.
        Map<String, StringBuilder> types = new LinkedHashMap<>();
        for (String line : libraryLines) {
            String[] parts = line.split(" ", 4);
            String app = parts.length > 2 ? appSymbols.get(parts[1] + " " + parts[2]) : null;
            // Library symbols that aapt did not assign for the app are left out of the generated
            // class.
            if (app == null) {
                continue;
            }
            String[] value = app.split(" ", 4);
            // The app line supplies every part: "int[] styleable Foo { 0x7f010001 }" becomes
            // public static final int[] Foo = { 0x7f010001 }; inside class styleable.
            String field = value[0].equals("int[]")
                    ? "        public static final int[] " + value[2] + " = " + value[3] + ";\n"
                    : "        public static final int " + value[2] + " = " + value[3] + ";\n";
            types.computeIfAbsent(value[1], k -> new StringBuilder()).append(field);
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> type : types.entrySet()) {
            java.append("    public static final class ").append(type.getKey()).append(" {\n")
                    .append(type.getValue()).append("    }\n");
        }
        // The package name maps to directories, so com.example.lib is written to
        // gen/com/example/lib/R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, java.append("}\n"));
    }
}
