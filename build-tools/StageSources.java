import java.io.IOException;
import java.nio.file.*;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The staged compile: copies the source files and folders named in compiled-sources.txt (one path a line,
 * relative to the repository root; '#' starts a comment) into the app's staging folder, which is all the app
 * module compiles. The list only grows; once every source compiles it goes away and the app compiles src/main/java.
 * It also empties the app's classes folder, so that no class of a source that left the list lingers there.
 * usage: java StageSources.java <repoRoot> <listFile> <stagingDir> <classesDir>
 */
public class StageSources {
    public static void main(String[] args) throws IOException {
        Path root = Paths.get(args[0]), out = Paths.get(args[2]), base = root.resolve("src/main/java");
        for (Path dir : new Path[]{out, Paths.get(args[3])})
            if (Files.exists(dir)) try (Stream<Path> w = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) w.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
            }
        int n = 0;
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            line = line.replaceAll("#.*", "").trim();
            if (line.isEmpty()) continue;
            Path src = root.resolve(line);
            if (!Files.exists(src)) throw new NoSuchFileException(line);
            try (Stream<Path> w = Files.walk(src)) {
                for (Path p : (Iterable<Path>) w.filter(Files::isRegularFile)::iterator) {
                    Path dest = out.resolve(base.relativize(p).toString());
                    Files.createDirectories(dest.getParent());
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                    n++;
                }
            }
        }
        System.out.println("StageSources: staged " + n + " files");
    }
}
