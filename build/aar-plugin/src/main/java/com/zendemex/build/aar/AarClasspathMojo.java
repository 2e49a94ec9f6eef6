package com.zendemex.build.aar;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.DefaultArtifact;
import org.apache.maven.artifact.handler.ArtifactHandler;
import org.apache.maven.artifact.handler.DefaultArtifactHandler;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * For every artifact of type "aar" in the project's resolved closure (all scopes):
 * unpack classes.jar, libs/*.jar, res/, assets/, AndroidManifest.xml, R.txt to target/aar/&lt;g&gt;/&lt;a&gt;-&lt;v&gt;/,
 * then point the artifact's file at classes.jar and give it a jar-like handler (addedToClasspath=true), so
 * maven-compiler-plugin, kotlin-maven-plugin (incl. kapt) and surefire put it on their class paths with the
 * artifact's own scope. libs/*.jar become extra synthetic artifacts with the same scope.
 * Writes target/aar/aars.tsv: scope, groupId:artifactId:version, package, dir  (in resolution order).
 */
@Mojo(name = "classpath", defaultPhase = LifecyclePhase.INITIALIZE,
      requiresDependencyResolution = ResolutionScope.TEST, threadSafe = true)
public class AarClasspathMojo extends AbstractMojo {

    /**
     * Injected current project; execute reads its resolved artifact set and may replace it.
     */
    @Parameter(defaultValue = "${project}", readonly = true, required = true)
    private MavenProject project;

    /**
     * Each artifact's folder is <groupId>/<artifactId>-<baseVersion> below this, with
     * -<classifier> appended in the AAR branch; aars.tsv sits directly here.
     */
    @Parameter(defaultValue = "${project.build.directory}/aar", required = true)
    private File outputDirectory;

    /**
     * Captures the first package="..." value, allowing whitespace around '='; e.g. package = "a.b"
     * yields a.b.
     */
    private static final Pattern PKG = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    @Override
    public void execute() throws MojoExecutionException {
        try {
            // Created up front so aars.tsv is written, possibly empty, even when no AAR is found.
            Files.createDirectories(outputDirectory.toPath());
            List<String> lines = new ArrayList<>();
            // LinkedHashSet keeps resolution order, which the index lines follow, and gives the
            // loop its own snapshot before setResolvedArtifacts replaces the project's set.
            Set<Artifact> resolved = new LinkedHashSet<>(project.getArtifacts());
            List<Artifact> extra = new ArrayList<>();
            int n = 0;
            for (Artifact a : resolved) {
                // An artifact without a resolved file has nothing to unpack.
                if (a.getFile() == null) continue;
                if (!"aar".equals(a.getType())) {
                    // jar-typed reference whose jar was made from an AAR by aar:prepare: keep the jar, but unpack the
                    // AAR's res/manifest for aapt (the .aar sits next to the jar in the local repository)
                    File sibling = new File(a.getFile().getParentFile(), a.getFile().getName().replaceAll("\\.jar$", ".aar"));
                    // Only foo-1.0.jar with an existing foo-1.0.aar in the same folder qualifies.
                    if (!a.getFile().getName().endsWith(".jar") || !sibling.isFile()) continue;
                    File dir = new File(outputDirectory, a.getGroupId() + "/" + a.getArtifactId() + "-" + a.getBaseVersion());
                    // The artifact keeps its jar; only res, manifest and the other listed entries
                    // are wanted from the AAR.
                    unpack(sibling, dir);
                    // Index columns: scope, groupId:artifactId:baseVersion, manifest package
                    // (empty string when absent), absolute folder.
                    lines.add(a.getScope() + "\t" + a.getGroupId() + ":" + a.getArtifactId() + ":" + a.getBaseVersion() + "\t" + pkgOf(dir) + "\t" + dir.getAbsolutePath());
                    n++;
                    continue;
                }
                // The classifier keeps two classifiers of one AAR in separate folders.
                File dir = new File(outputDirectory, a.getGroupId() + "/" + a.getArtifactId() + "-" + a.getBaseVersion()
                        + (a.getClassifier() == null ? "" : "-" + a.getClassifier()));
                // A file not ending in .aar is not unpacked; the folder is read as it already
                // stands.
                if (a.getFile().getName().endsWith(".aar")) unpack(a.getFile(), dir);
                String pkg = pkgOf(dir);
                File classes = new File(dir, "classes.jar");
                // Without classes.jar the artifact keeps its original file and handler.
                if (classes.isFile()) {
                    a.setFile(classes);
                    a.setArtifactHandler(handler(a.getArtifactHandler()));
                }
                File libs = new File(dir, "libs");
                // listFiles returns null when libs does not exist, hence the check below.
                File[] jars = libs.listFiles((d, name) -> name.endsWith(".jar"));
                if (jars != null) {
                    // Sorted so synthetic artifacts are added in the same order on every build.
                    Arrays.sort(jars);
                    for (File j : jars) {
                        // The synthetic artifactId joins the AAR's artifactId, two underscores and
                        // the jar name without ".jar"; e.g. foo with libs/bar.jar gives foo__bar,
                        // with the AAR's group, base version and scope.
                        DefaultArtifact x = new DefaultArtifact(a.getGroupId(), a.getArtifactId() + "__" + j.getName().replace(".jar", ""),
                                a.getBaseVersion(), a.getScope(), "jar", null, handler(null));
                        x.setFile(j);
                        // Given its file and marked resolved directly, since the jar exists only
                        // in the unpacked folder.
                        x.setResolved(true);
                        extra.add(x);
                    }
                }
                lines.add(a.getScope() + "\t" + a.getGroupId() + ":" + a.getArtifactId() + ":" + a.getBaseVersion() + "\t" + pkg + "\t" + dir.getAbsolutePath());
                n++;
            }
            // The project's set is replaced only when libs jars exist, with every synthetic
            // artifact after the originals.
            if (!extra.isEmpty()) {
                Set<Artifact> all = new LinkedHashSet<>(resolved);
                all.addAll(extra);
                project.setResolvedArtifacts(all);
            }
            // Rewritten in full on each run.
            Files.write(new File(outputDirectory, "aars.tsv").toPath(), lines, StandardCharsets.UTF_8);
            getLog().info("AAR class path: " + n + " AARs (+" + extra.size() + " libs/*.jar) -> " + outputDirectory);
        } catch (IOException e) {
            throw new MojoExecutionException("AAR unpacking failed", e);
        }
    }

    /**
     * Returns the manifest's package, or the empty string when the manifest or its package
     * attribute is missing.
     */
    private static String pkgOf(File dir) throws IOException {
        File manifest = new File(dir, "AndroidManifest.xml");
        if (manifest.isFile()) {
            Matcher m = PKG.matcher(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8));
            if (m.find()) return m.group(1);
        }
        return "";
    }

    /**
     * Builds a new handler each call: type aar, but extension jar, language java and added to the
     * class path, without bundled dependencies.
     */
    private static ArtifactHandler handler(ArtifactHandler orig) {
        DefaultArtifactHandler h = new DefaultArtifactHandler("aar");
        h.setExtension("jar");
        h.setLanguage("java");
        h.setAddedToClasspath(true);
        h.setIncludesDependencies(false);
        return h;
    }

    /** Unpack only when the aar is newer than the stamp (cheap on rebuilds). */
    private static void unpack(File aar, File dir) throws IOException {
        // The stamp is written only after every entry is copied, so an interrupted unpack leaves
        // no stamp and runs again.
        File stamp = new File(dir, ".stamp");
        // An .aar whose modification time is not newer than the stamp counts as already unpacked.
        if (stamp.isFile() && stamp.lastModified() >= aar.lastModified()) return;
        // The old folder goes first so entries missing from a newer AAR do not linger.
        if (dir.exists()) deleteTree(dir.toPath());
        Files.createDirectories(dir.toPath());
        try (ZipFile z = new ZipFile(aar)) {
            Enumeration<? extends ZipEntry> en = z.entries();
            while (en.hasMoreElements()) {
                ZipEntry e = en.nextElement();
                String name = e.getName();
                // Only these entries are extracted; anything else in the archive is skipped.
                boolean want = name.equals("classes.jar") || name.equals("AndroidManifest.xml") || name.equals("R.txt")
                        || (name.startsWith("libs/") && name.endsWith(".jar")) || name.startsWith("res/") || name.startsWith("assets/");
                // Names containing ".." are skipped, since they could resolve to a path above dir.
                if (!want || e.isDirectory() || name.contains("..")) continue;
                File out = new File(dir, name);
                // Parents are created per entry, as the archive need not list directory entries
                // first.
                Files.createDirectories(out.getParentFile().toPath());
                try (InputStream in = z.getInputStream(e)) {
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Files.write(stamp.toPath(), new byte[0]);
    }

    /**
     * The reverse sort puts children before their parents, so each directory is already empty when
     * its delete runs.
     */
    private static void deleteTree(Path p) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(p)) {
            s.sorted(Comparator.reverseOrder()).forEach(q -> q.toFile().delete());
        }
    }
}
