/*
 * Installs jars into the local repository from a reactor module built ahead of the projects it
 * serves, so their own resolution can later succeed. For each targeted project, execute builds a
 * collect request from its dependencies and dependencyManagement, and checkVersions compares the
 * selected graph with an untransformed one. The selected graph is then walked, and each jar node
 * that does not resolve is resolved again as aar with the same coordinates. Its classes.jar,
 * produced by extractClassesJar, is installed under the jar coordinates. On later runs such a jar
 * resolves, so nothing is extracted again.
 */
package com.zendemex.build.aar;

import org.apache.maven.RepositoryUtils;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.model.Dependency;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.ArtifactTypeRegistry;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.CollectRequest;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.installation.InstallRequest;
import org.eclipse.aether.resolution.ArtifactRequest;
import org.eclipse.aether.resolution.ArtifactResolutionException;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Gradle-published AndroidX POMs often reference AAR-only modules without &lt;type&gt;aar&lt;/type&gt;, so Maven looks for
 * a .jar that does not exist and dependency resolution fails before any mojo of that project runs. This goal runs in an
 * earlier reactor module: it collects the dependency graph of the target reactor projects (all scopes, with their
 * dependencyManagement), and for every jar-typed node whose .jar cannot be resolved but whose .aar can, it installs the
 * AAR's classes.jar (empty jar if none) into the local repository as that .jar. Afterwards normal resolution succeeds
 * and these classes are on the class path like any jar. Idempotent; cheap once done.
 */
@Mojo(name = "prepare", defaultPhase = LifecyclePhase.VALIDATE, aggregator = false, threadSafe = false)
public class AarPrepareMojo extends AbstractMojo {

    /**
     * Aether system used to collect graphs, resolve artifacts and install jars.
     */
    @Component
    private RepositorySystem repoSystem;

    /**
     * Shared by every call; checkVersions derives a copy with graph transformation turned off.
     */
    @Parameter(defaultValue = "${repositorySystemSession}", readonly = true, required = true)
    private RepositorySystemSession repoSession;

    @Parameter(defaultValue = "${session}", readonly = true, required = true)
    private MavenSession session;

    /**
     * The module running this goal; it is never a target and owns the staging folder.
     */
    @Parameter(defaultValue = "${project}", readonly = true, required = true)
    private MavenProject self;

    /** artifactIds of reactor projects to prepare; empty = every reactor project with packaging jar. */
    @Parameter
    private List<String> targets = new ArrayList<>();

    @Override
    public void execute() throws MojoExecutionException {
        // Staging folder under this module's build directory; each jar is written here before
        // install copies it into the local repository.
        File work = new File(self.getBuild().getDirectory(), "aar-jars");
        int installed = 0, checked = 0;
        for (MavenProject p : session.getProjects()) {
            if (p == self) continue;
            // With targets empty, every other project with packaging jar is taken; otherwise only
            // the listed artifactIds, whatever their packaging.
            if (targets.isEmpty() ? !"jar".equals(p.getPackaging()) : !targets.contains(p.getArtifactId())) continue;
            // Maps each Maven dependency type onto an Aether artifact type with its extension.
            ArtifactTypeRegistry types = repoSession.getArtifactTypeRegistry();
            CollectRequest req = new CollectRequest();
            // The root is the project itself, so the graph's children are its direct dependencies.
            req.setRootArtifact(RepositoryUtils.toArtifact(p.getArtifact()));
            req.setRepositories(p.getRemoteProjectRepositories());
            for (Dependency d : p.getDependencies()) req.addDependency(RepositoryUtils.toDependency(d, types));
            if (p.getDependencyManagement() != null)
                for (Dependency d : p.getDependencyManagement().getDependencies()) req.addManagedDependency(RepositoryUtils.toDependency(d, types));
            DependencyNode root;
            try {
                // Collection reads POMs only, so it succeeds even when a jar file does not exist.
                root = repoSystem.collectDependencies(repoSession, req).getRoot();
            } catch (Exception e) {
                throw new MojoExecutionException("collecting dependencies of " + p.getArtifactId() + " failed", e);
            }
            // Can stop the build before anything is installed when skew is found and
            // failOnVersionSkew is true.
            checkVersions(p, req, root);
            // Keyed by the artifact's string form and reset for each project, so each artifact is
            // resolved at most once per project however many parents it has.
            Set<String> seen = new HashSet<>();
            // pop takes from the head and addAll appends at the tail, so nodes are visited
            // breadth-first.
            Deque<DependencyNode> todo = new ArrayDeque<>(root.getChildren());
            while (!todo.isEmpty()) {
                DependencyNode n = todo.pop();
                todo.addAll(n.getChildren());
                Artifact a = n.getArtifact();
                // Only extension jar is checked; aar and other extensions pass through unresolved.
                if (a == null || !"jar".equals(a.getExtension()) || !seen.add(a.toString())) continue;
                checked++;
                try {
                    // A successful resolve means the jar is present locally or remotely, so
                    // nothing is installed.
                    repoSystem.resolveArtifact(repoSession, new ArtifactRequest(a, p.getRemoteProjectRepositories(), null));
                    continue;
                } catch (ArtifactResolutionException jarMissing) {
                    // fall through: try the AAR
                }
                // Same group, artifact, classifier and version; only the extension becomes aar.
                Artifact aar = new DefaultArtifact(a.getGroupId(), a.getArtifactId(), a.getClassifier(), "aar", a.getVersion());
                File aarFile;
                try {
                    aarFile = repoSystem.resolveArtifact(repoSession, new ArtifactRequest(aar, p.getRemoteProjectRepositories(), null)).getArtifact().getFile();
                } catch (ArtifactResolutionException e) {
                    // If neither form resolves, the build stops naming the artifact and the
                    // project needing it.
                    throw new MojoExecutionException("neither jar nor aar resolves for " + a + " (needed by " + p.getArtifactId() + ")", e);
                }
                try {
                    // Staging path is <groupId>/<artifactId>-<version>.jar; install places it
                    // under the jar's own coordinates in the local repository.
                    File jar = new File(work, a.getGroupId() + "/" + a.getArtifactId() + "-" + a.getVersion() + ".jar");
                    extractClassesJar(aarFile, jar);
                    InstallRequest ir = new InstallRequest();
                    // Aether artifacts are immutable: setFile returns a copy carrying the jar, and
                    // that copy is installed.
                    ir.addArtifact(a.setFile(jar));
                    repoSystem.install(repoSession, ir);
                    installed++;
                    getLog().info("installed classes.jar of " + aar + " as " + a);
                } catch (Exception e) {
                    throw new MojoExecutionException("installing classes.jar of " + aar + " failed", e);
                }
            }
        }
        // checked sums, over all projects, the distinct jar artifacts each one examined.
        getLog().info("aar:prepare checked " + checked + " jar-typed dependencies, installed " + installed + " AAR classes.jar as jar");
    }

    /** Fail on a Maven failure mode that Gradle never shows: */
    @Parameter(defaultValue = "true")
    private boolean failOnVersionSkew;

    /** groupId prefixes checked for version skew (AAR-publishing ecosystems). */
    @Parameter
    private List<String> skewGroupPrefixes = new ArrayList<>(Arrays.asList("androidx.", "com.google.android.", "com.google.dagger"));

    /**
     * Maven picks the nearest version, Gradle the highest; and Maven treats G:A:jar and G:A:aar as two artifacts.
     * Reports every G:A whose selected version is lower than the highest one requested anywhere in the graph, or that
     * ends up selected at two versions (once as jar, once as aar), with a dependencyManagement snippet that fixes it.
     */
    private void checkVersions(MavenProject p, CollectRequest req, DependencyNode selectedRoot) throws MojoExecutionException {
        // Copy of the session without a graph transformer, so the graph keeps every requested
        // version, not only the nearest-wins picks.
        org.eclipse.aether.DefaultRepositorySystemSession raw = new org.eclipse.aether.DefaultRepositorySystemSession(repoSession);
        raw.setDependencyGraphTransformer(null);
        DependencyNode rawRoot;
        try {
            rawRoot = repoSystem.collectDependencies(raw, req).getRoot();
        } catch (Exception e) {
            throw new MojoExecutionException("raw collect failed", e);
        }
        // Generic ordering compares numerically, e.g. 1.10.0 above 1.9.0.
        org.eclipse.aether.util.version.GenericVersionScheme vs = new org.eclipse.aether.util.version.GenericVersionScheme();
        // TreeMaps keep warnings and the snippet sorted by groupId:artifactId.
        Map<String, org.eclipse.aether.version.Version> max = new TreeMap<>();
        Map<String, Set<String>> selected = new TreeMap<>();
        Map<String, String> scopes = new HashMap<>();
        Deque<DependencyNode> todo = new ArrayDeque<>(rawRoot.getChildren());
        // Identity set, since the untransformed graph can reach the same node object along several
        // paths; each is expanded once.
        Set<DependencyNode> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        while (!todo.isEmpty()) {
            DependencyNode n = todo.pop(); if (!visited.add(n)) continue; todo.addAll(n.getChildren());
            Artifact a = n.getArtifact(); if (a == null) continue;
            String ga = a.getGroupId() + ":" + a.getArtifactId();
            try {
                org.eclipse.aether.version.Version v = vs.parseVersion(a.getVersion());
                // Keeps the highest parsable version per G:A across all requests; unparsable
                // versions are ignored.
                if (!max.containsKey(ga) || max.get(ga).compareTo(v) < 0) max.put(ga, v);
            } catch (Exception ignored) { }
        }
        todo = new ArrayDeque<>(selectedRoot.getChildren());
        while (!todo.isEmpty()) {
            DependencyNode n = todo.pop(); todo.addAll(n.getChildren());
            Artifact a = n.getArtifact(); if (a == null) continue;
            String ga = a.getGroupId() + ":" + a.getArtifactId();
            // Entries look like "1.6.0(aar)", so one version taken as both jar and aar gives two
            // entries here.
            selected.computeIfAbsent(ga, k -> new TreeSet<>()).add(a.getVersion() + "(" + a.getExtension() + ")");
        }
        StringBuilder snippet = new StringBuilder();
        int problems = 0;
        for (Map.Entry<String, Set<String>> e : selected.entrySet()) {
            String ga = e.getKey();
            // Only G:As starting with a configured prefix are reported; e.g. androidx.core:core
            // matches "androidx.".
            if (skewGroupPrefixes.stream().noneMatch(ga::startsWith)) continue;
            Set<String> versions = new TreeSet<>();
            // Strips "(ext)"; e.g. {1.5.0(jar), 1.6.0(aar)} gives {1.5.0, 1.6.0}, size 2, which
            // counts as skew.
            for (String sv : e.getValue()) versions.add(sv.substring(0, sv.indexOf('(')));
            org.eclipse.aether.version.Version hi = max.get(ga);
            // KMP split: old 'x' (real classes) beside newer 'x-jvm'/'x-android' (Gradle aligns them via module metadata)
            for (String suffix : new String[]{"-jvm", "-android"}) {
                // A selected -jvm or -android twin raises hi when higher; e.g. x at 1.0 beside
                // x-jvm 1.3 sets hi to 1.3, so x is reported low.
                Set<String> twin = selected.get(ga + suffix);
                if (twin == null) continue;
                for (String tv : twin) try {
                    org.eclipse.aether.version.Version t = vs.parseVersion(tv.substring(0, tv.indexOf('(')));
                    if (hi == null || hi.compareTo(t) < 0) hi = t;
                } catch (Exception ignored) { }
            }
            boolean low = false;
            // low when any selected version parses below hi; with hi null nothing is low.
            for (String v : versions) try { if (hi != null && vs.parseVersion(v).compareTo(hi) < 0) low = true; } catch (Exception ignored) { }
            // Reported when selected at several versions or below the highest requested.
            if (versions.size() > 1 || low) {
                problems++;
                getLog().warn("version skew in " + p.getArtifactId() + ": " + ga + " selected " + e.getValue() + ", highest requested " + hi);
                String[] g = ga.split(":");
                // Two entries per G:A, default type and type aar, because Maven keys them
                // separately; both pin hi.
                for (String t : new String[]{"", "<type>aar</type>"})
                    snippet.append("      <dependency><groupId>").append(g[0]).append("</groupId><artifactId>").append(g[1])
                           .append("</artifactId><version>").append(hi).append("</version>").append(t).append("</dependency>\n");
            }
        }
        if (problems > 0) {
            getLog().warn("pin these in <dependencyManagement> (jar and aar keys) to get Gradle's highest-version result:\n" + snippet);
            // Thrown only after every skewed G:A is logged, so one run lists them all.
            if (failOnVersionSkew) throw new MojoExecutionException(problems + " dependencies resolve differently from Gradle (see warnings); pin them or set failOnVersionSkew=false");
        }
    }

    private static void extractClassesJar(File aar, File out) throws IOException {
        // Group subfolders of the staging folder may not exist yet.
        Files.createDirectories(out.getParentFile().toPath());
        try (ZipFile z = new ZipFile(aar)) {
            ZipEntry e = z.getEntry("classes.jar");
            if (e != null) {
                try (InputStream in = z.getInputStream(e)) {
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } else {
                // Without classes.jar the jar holds only a META-INF/ entry, so the coordinate
                // resolves but adds no classes.
                try (JarOutputStream jos = new JarOutputStream(new FileOutputStream(out))) {
                    jos.putNextEntry(new ZipEntry("META-INF/"));
                    jos.closeEntry();
                }
            }
        }
    }
}
